/*
 * Holds small helpers. They check connectivity and decide when to show the rate and more-apps
 * prompts, using counters kept in Pref_common and Pref. They also split path strings on "/" and
 * ".", parse numbers with a fallback, copy a file and ask the media scanner to index paths. The
 * prompt helpers read a counter, sometimes change it and save it back, so each call to them
 * changes what the next call returns.
 */
package com.norritec.misc;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {
    public static boolean IsInternetAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        } else
            return true;
    }

    /**
     * While the app is not rated, a launch count that is not a multiple of the constant is
     * incremented and stored, and the method returns false. On a multiple, the count is left as it
     * is, so the prompt keeps coming back until RateDialog_Usercancelled moves the count on. With
     * no internet on a multiple, the method returns false without incrementing, so the next call
     * asks again.
     */
    public static boolean IsShowRateDialog(Context ctx) {
        final String TAG = "Util:";
        boolean bInternet = IsInternetAvailable(ctx);
        boolean bRateApp = Pref_common.Get_RatedApp(ctx);
        int launchCnt = Pref_common.Get_launchCount(ctx);

        Log.v(TAG, "bRate=" + bRateApp + " launchCnt=" + launchCnt);
        if (bRateApp == false) {
            //only ask when the launch count is a multiple of 3
            if (launchCnt % CMyConst.RATE_PROMPT_EVERY_LAUNCH_COUNT != 0) {
                launchCnt++;
                Pref_common.Set_launchCount(ctx, launchCnt);
                return false;
            }

            if (bInternet == true) {
                return true;
            } else {
                return false;
            }
        }//rate=false
        return false;
    }


    /**
     * Moves the launch count off the current multiple, so IsShowRateDialog returns false for the
     * next several calls.
     */
    public static void RateDialog_Usercancelled(Context ctx) {
        final String TAG ="Util:";
        int launchCnt = Pref_common.Get_launchCount(ctx);
        launchCnt++;
        Pref_common.Set_launchCount(ctx, launchCnt);
        Log.v(TAG, "rate dialog cancel , launchCnt=" + launchCnt);
    }


    /**
     * Uses the last dot, so "a.tar.gz" gives "gz", and "readme" gives "".
     */
    public static String GetFileExtension(String strFilename) {
        String strExt = "";
        int idx;
        idx = strFilename.lastIndexOf(".");
        if (idx != -1) {
            strExt = strFilename.substring(idx + 1);
        }
        return strExt;
    }

    /**
     * "a.tar.gz" gives "a.tar". A name with no dot comes back unchanged.
     */
    public static String GetFileNameWOExtension(String strFilename) {
        String filenameWOExt = strFilename;
        int idx = strFilename.lastIndexOf(".");

        if (idx != -1) {
            filenameWOExt = strFilename.substring(0, idx);
        }
        return filenameWOExt;
    }

    /**
     * "/sd/x.png" gives "x.png". With no "/" it returns "" rather than the input.
     */
    public static String GetFilenameFromPathname(String strPathname) {
        String strFilename = "";
        int pos;

        pos = strPathname.lastIndexOf("/");

        if (pos != -1) {
            strFilename = strPathname.substring(pos + 1, strPathname.length());
        }
        return strFilename;
    }

    /**
     * "/sd/x.png" gives "/sd". A name with no "/" gives "".
     */
    public static String GetPathFromFullPathname(String strFilename) {
        String strPath = "";
        int idx;
        idx = strFilename.lastIndexOf("/");
        if (idx != -1) {
            strPath = strFilename.substring(0, idx);
        }
        return strPath;
    }


    /**
     * "/a/b" gives "/a". "/a" gives "/" because the root slash is kept when idx is 0. A path with
     * no "/" is returned unchanged.
     */
    public static String Up_Folder(String strPath) {
        String strReturnPath = strPath;
        int idx = strPath.lastIndexOf("/");

        if (idx != -1) {
            if (idx != 0) {
                strReturnPath = strPath.substring(0, idx);
            } else {
                strReturnPath = strPath.substring(0, 1);
            }
        }
        return strReturnPath;
    }

    /**
     * The overload is chosen by the type of the default. Text that does not parse, such as "12a"
     * or a value out of int range, returns iDefault.
     */
    public static int TryParse(String strInput, int iDefault) {
        int iReturn = iDefault;
        try {
            iReturn = Integer.parseInt(strInput);
        } catch (NumberFormatException e) {
        }
        return iReturn;
    }

    public static long TryParse(String strInput, long lDefault) {
        long lReturn = lDefault;
        try {
            lReturn = Long.parseLong(strInput);
        } catch (NumberFormatException e) {
        }
        return lReturn;
    }

    public static float TryParse(String strInput, float fDefault) {
        float fReturn = fDefault;
        try {
            fReturn = Float.parseFloat(strInput);
        } catch (NumberFormatException e) {
        }
        return fReturn;
    }


    //======================= File Copy Routine =================================================
    public static int CopyFile_Stream(File fileSrc, File fileDst) {
        // read returns -1 at end of stream, so the loop ends there. FileOutputStream truncates an
        // existing destination.
        byte[] buf = new byte[1024];
        int len;
        int iRet = -1;

        try {
            InputStream in = new FileInputStream(fileSrc);
            OutputStream out = new FileOutputStream(fileDst);

            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // Reached only when the copy and both close calls succeed, so callers can treat 0 as
            // success and -1 as any failure.
            iRet = 0;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return iRet;
    }

    //========================= Filescan ====================================================

    public static void callMediaScanner(Context context, String[] paths) {
        // A null MIME array lets the scanner work out each file's type itself. The callback runs
        // once per scanned path and only logs.
        MediaScannerConnection.scanFile(context, paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }


    //for every 4th check, return true
    public static boolean IsShowMoreApp(Context ctx) {
        final int MOREAPP_CHECK = 4;
        // The counter is incremented and saved before the check. On a fresh install the stored
        // default of 1 becomes 2, so calls return false, false, then true when the count reaches
        // 4, and true again at 8.
        int MoreappCount = Pref.Get_MoreAppCount(ctx);
        MoreappCount++;
        Pref.Set_MoreAppCount(ctx, MoreappCount);

        if ((MoreappCount % MOREAPP_CHECK) == 0) {
            return true;
        } else {
            return false;
        }
    }


}
