/*
 * Runs the game's start screen. Its buttons and menu items lead to the level screen, the
 * scoreboard, the help pages and the exit flow, and a level picked in the spinner is recorded as
 * the highest level reached. On create it sets up the shared app data, may ask for a rating and,
 * when the preference allows, checks for promotions. That check reads discount.json from the
 * private folder into the shared discount list; if the list stays empty and the device is online,
 * DownloadTask fetches and saves the file and Finish_Download_JSON_Handler2 reloads it and opens
 * the discount page. bUserRequest_CheckPrompt separates automatic checks from menu requests: a
 * menu request also reports a missing connection and opens the page even when there are no
 * entries.
 */
package com.norritec.number2048;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.norritec.discount.Activity_discount;
import com.norritec.discount.DiscountData;
import com.norritec.discount.Util_File;
import com.norritec.discount.Util_app;
import com.norritec.discount.Util_json;
import com.norritec.game.ActivityLevel;
import com.norritec.menu.CMenu;
import com.norritec.misc.CSDCard;
import com.norritec.misc.MyDialog;
import com.norritec.misc.Pref;
import com.norritec.misc.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivityMain extends Activity {
    Button btn_debug;

    Myapp app;
    /**
     * The activity itself is kept as the context so that dialogs and intents built inside
     * listeners can use it.
     */
    Context context = this;
    Spinner spinner_level;

    ProgressDialog mProgressDialog;
    /**
     * Request code for the first help page; onActivityResult matches it to start a game once the
     * help pages end with RESULT_OK.
     */
    final int ACT_HELP1 = 1000;
    String TAG = "PUZZLE1";
    DiscountData discountData = null;
    /**
     * False for the automatic check on create. CheckPromotion_Handler sets it true and nothing
     * resets it, so every later check from this activity behaves as a user request.
     */
    boolean bUserRequest_CheckPrompt = false;

    public void GetViews() {
        spinner_level = (Spinner) findViewById(R.id.spinner_level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GetViews();

        app = (Myapp) context.getApplicationContext();


        if (CSDCard.isSDExist()) {
            CSDCard.createDirIfNotExists("Number2048");
        }
        // Init builds the game data that SpinnerLevelSet and the other Myapp calls use, so it runs
        // before the spinner listener is registered.
        app.Init(context);


        spinner_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 never sets a level; any other position is used directly as the level
                // number, so picking position 3 passes level 3 on.
                if (position != 0) {
                    int level = position;
                    SpinnerLevelSet(level);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (Util.IsShowRateDialog(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.app_name))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(getString(R.string.RATE_DESC))
                    .setPositiveButton(context.getResources().getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    CMenu.Rate(context);
                                }
                            })
                    .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Util.RateDialog_Usercancelled(context);
                        }
                    })
                    .setCancelable(true)
                    .show();
        }

        // The same config.txt path is handed to the media scanner twice, and the scan result is
        // only logged.
        String sPath2 = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        String path[] = {sPath2, sPath2};
        callMediaScanner(path);
        // Created before the promotion check because DownloadTask.onPreExecute shows this dialog.
        mProgressDialog = new ProgressDialog(context);
        if (Pref.Get_ShowSalesPromption(app, context)) {
            Check_Json_file_promption();
        }

        // Hands the application-wide app list, which other screens share, to Util_app.
        Util_app.Add_appData_array(app.appArray);

    }

    /**
     * Myapp.Set_LastHighestlevel only raises the stored value: with 5 stored, picking 3 leaves 5,
     * while picking 7 stores and saves 7.
     */
    public void SpinnerLevelSet(int level) {
        Log.v(TAG, "Set the new highest level=" + level);
        app.Set_LastHighestlevel(context, level);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_promotion, 0, getString(R.string.CHECK_PROMOTION)).setIcon(R.drawable.icon_promo);
        menu.add(0, R.id.menu_about, 0, getString(R.string.ABOUT)).setIcon(R.drawable.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_level:
                spinner_level.performClick();   //show the spinner
                break;
            case R.id.menu_about:
                CMenu.About(context);
                result = super.onOptionsItemSelected(item);
                break;
            case R.id.menu_promotion:
                CheckPromotion_Handler();
                result = super.onOptionsItemSelected(item);
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void OnBtnGameStart_Click(View v) {
        Intent intent = new Intent(context, ActivityLevel.class);
        startActivity(intent);
    }

    public void OnBtnScoreboard_Click(View v) {
        Intent i = new Intent(context, Activity_scoreboard.class);
        startActivity(i);
    }

    public void OnBtnHowToPlay_Click(View v) {
        Intent intent = new Intent(context, Activity_help1.class);
        // Started for a result so that finishing both help pages leads straight into the game
        // through onActivityResult.
        startActivityForResult(intent, ACT_HELP1);
    }

    public void OnBtnExit_Click(View v) {
        back_handler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, including the RESULT_CANCELED that the help page sets on create, does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACT_HELP1: {
                    Log.v(TAG, "activity help1 return");
                    OnBtnGameStart_Click(null);
                }
                break;
            }

        }

    }


    public void callMediaScanner(String[] path) {
        MediaScannerConnection.scanFile(this,
                path,
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }

    /**
     * Clears the shared list first so the size test counts only entries loaded by this call. If no
     * entries are found and there is no connection, it returns quietly unless the user asked, in
     * which case a no-internet message appears.
     */
    public void Check_Json_file_promption() {

        app.discountArray.clear();
        String strPrivateJSONFile = app.getPrivateFolder(context) + "/" + "discount.json";
        if (CSDCard.IsSDFile_Exist_FullPath(strPrivateJSONFile)) {
            String strData = Util_json.ReadString_FromJSON_File(strPrivateJSONFile);
            Util_json.Put_JSON_toArrayList(app, strData);
        }
        if (app.discountArray.size() != 0) {    //show the promption page
            Intent i = new Intent(context, Activity_discount.class);
            startActivity(i);
        } else {
            if (!Util.IsInternetAvailable(context)) {
                if (bUserRequest_CheckPrompt) {  //if user request to show prompt , show "no internet" message
                    MyDialog.MessageBox(context, getString(R.string.app_name), getString(R.string.NO_INTERNET));
                }
                return;
            }
            // The AsyncTask downloads off the UI thread; its onPostExecute then calls
            // Finish_Download_JSON_Handler2 on the UI thread.
            DownloadTask task = new DownloadTask();
            task.execute(new String[]{""});
        }
    }

    /**
     * Runs after each download. If no file exists, as after a failed or empty download, nothing is
     * shown even when the user asked. Otherwise an automatic check opens the discount page only
     * when entries were parsed, and a user request opens it regardless.
     */
    public void Finish_Download_JSON_Handler2() {
        String strPrivateJSONFile = app.getPrivateFolder(context) + "/" + "discount.json";
        if (CSDCard.IsSDFile_Exist_FullPath(strPrivateJSONFile)) {  //download completed
            String strData = Util_json.ReadString_FromJSON_File(strPrivateJSONFile);
            Util_json.Put_JSON_toArrayList(app, strData);
            if (bUserRequest_CheckPrompt == false) { //not user request.Try to avoid bothering
                if (app.discountArray.size() != 0) {    //if arraylist has data, show promption page
                    Intent i = new Intent(context, Activity_discount.class);
                    startActivity(i);
                }
            } else {  //user request
                Intent i = new Intent(context, Activity_discount.class);
                startActivity(i);
            }
        }
    }


    public void OnBtn_Debug_Click(View v) {
        Intent i = new Intent(context, Activity_discount.class);
        startActivity(i);
    }

    /**
     * Marks the check as user-requested before running it, which changes both the offline message
     * and when the page opens.
     */
    public void CheckPromotion_Handler() {
        bUserRequest_CheckPrompt = true;
        Check_Json_file_promption();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event of Back is consumed here, so the default back handling that
        // would close the activity does not run; every other event goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_BACK: {
                    back_handler();
                }
                return true;
            }

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Shared by the Exit button and the Back key: depending on Util.IsShowMoreApp, it shows either
     * the exit dialog or the more-apps page.
     */
    public void back_handler() {
        //Exit confirm
        if (!Util.IsShowMoreApp(context)) {
            MyDialog.ExitDialog(app, context);
        } else {
            CMenu.MoreApp(context);
        }

    }


    //JSON download Thread
    private class DownloadTask extends AsyncTask<String, Integer, Void> {

        int size = 0;
        int idx = 0;
        int totalIdx = 0;
        long lElapse;
        long lStart;
        /**
         * Collects the downloaded text line by line; its length decides whether a file is written.
         */
        StringBuilder sbJSON = new StringBuilder();

        protected void onPreExecute() {

            size = 0;

            mProgressDialog.setTitle("Loading ...");
            mProgressDialog.setMessage("");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            lStart = System.currentTimeMillis();
            // Emptied before each run so the length check in doInBackground sees only this
            // download.
            sbJSON.delete(0, sbJSON.length());

        }

        /**
         * Runs on a worker thread and writes discount.json only when text was read, so a failed
         * download leaves any existing file as it was.
         */
        protected Void doInBackground(String... params) {

            Read_Remote_JSON_File();


            if (sbJSON.length() != 0) { //Read contents suessfully
                String strPathname = app.getPrivateFolder(context) + "/" + "discount.json";
                Util_File.WriteFile(context, strPathname, sbJSON);

            }
            return null;
        }


        /**
         * Reads the whole response with readLine and rejoins the lines with \r\n endings.
         */
        public void Read_Remote_JSON_File() {
            try {

                URL url = new URL("https://promo.example/uploads/discount.json");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(url.openStream()));


                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    sbJSON.append(inputLine + "\r\n");
                }
                in.close();

            } catch (MalformedURLException e) {
                // Errors are only logged.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A read that breaks off leaves sbJSON empty, so no partial file is written.
                sbJSON.delete(0, sbJSON.length());
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Back on the UI thread, a zero-length discount.json is deleted so the existence checks
         * treat it as missing; the handler then reloads the file and may show promotions.
         */
        protected void onPostExecute(Void result) {
            lElapse = System.currentTimeMillis() - lStart;
            mProgressDialog.dismiss();
            Log.v("puzzle", "Download JSON completed !");


            String strFile = app.getPrivateFolder(context) + "/" + "discount.json";
            if (CSDCard.IsSDFile_Exist_FullPath(strFile)) {
                File f = new File(strFile);
                if (f.length() == 0) {
                    f.delete();
                }
            }

            //JSON file download finished
            Finish_Download_JSON_Handler2();
        }
    }
}
