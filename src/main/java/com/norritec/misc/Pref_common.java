/*
 * Stores the launch counter and the rated-app flag that Util uses to decide when to prompt for a
 * rating, along with list sorting choices. The launch counter and rated flag go to
 * Number2048/config.txt on external storage when CSDCard.isSDExist() is true, and to the "pref"
 * SharedPreferences file otherwise. The sorting keys always use SharedPreferences. The storage
 * check runs on every call, so a reader and a writer agree only while that state stays the same.
 */
package com.norritec.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class Pref_common {


    /**
     * Returns 1 when nothing is stored yet. Util.IsShowRateDialog and
     * Util.RateDialog_Usercancelled both read this value, add one and write it back through
     * Set_launchCount.
     */
    public static int Get_launchCount(Context ctx) {
        int launchCount = 0;
        String strKey = "LaunchCount";
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            launchCount = ConfigFile.GetValue_Int(ctx, strFullConfigFile, strKey, 1);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            launchCount = pref.getInt(strKey, 1);
        }
        return launchCount;
    }

    public static void Set_launchCount(Context ctx, int launchCount) {
        String strKey = "LaunchCount";
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            ConfigFile.SetValue_int(ctx, strFullConfigFile, strKey, launchCount);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            pref.edit().putInt(strKey, launchCount).commit();
        }
    }

    /**
     * Defaults to false, so the rate prompt stays possible until Set_RatedApp(ctx, true) is
     * called.
     */
    public static boolean Get_RatedApp(Context ctx) {
        boolean bRateApp = false;
        String strKey = "RateApp";
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            bRateApp = ConfigFile.GetValue_boolean(ctx, strFullConfigFile, strKey, false);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            bRateApp = pref.getBoolean(strKey, false);
        }
        return bRateApp;
    }

    public static void Set_RatedApp(Context ctx, boolean bRateApp) {
        String strKey = "RateApp";
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            ConfigFile.SetValue_boolean(ctx, strFullConfigFile, strKey, bRateApp);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            pref.edit().putBoolean(strKey, bRateApp).commit();
        }
    }


    /**
     * Returns 0 when unset. The int is stored as given, with no range check here.
     */
    public static int Get_SortingPref(Context ctx) {
        final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getInt("SortingPref", 0);
    }

    public static void Set_SortingPref(Context ctx, int sortingPref) {
        SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putInt("SortingPref", sortingPref).commit();
    }

    /**
     * Reads "SortingAssending", which Set_SortingOrder writes. Defaults to true.
     */
    public static boolean Get_SortingOrder(Context ctx) {
        final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getBoolean("SortingAssending", true);
    }

    /**
     * commit() writes synchronously, so a Get_SortingOrder call that follows reads the new value.
     */
    public static void Set_SortingOrder(Context ctx, boolean bSortAssending) {
        SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putBoolean("SortingAssending", bSortAssending).commit();

    }

}
