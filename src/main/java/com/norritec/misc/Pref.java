/*
 * Keeps game and promotion settings for the app. The game-score keys live only in the "pref"
 * SharedPreferences file. The more-app counter and the sales-promotion flag are read from and
 * written to a config.txt file when CSDCard.isSDExist() reports external storage, and to the same
 * SharedPreferences file otherwise. A value written under one storage state is not seen after that
 * state changes, because each call checks the state again and uses only the matching store.
 */
package com.norritec.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.norritec.number2048.Myapp;

public class Pref {

    //1) Clear all SharedPreference data used by game
    public static void ClearAll_GameDataPref(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().remove("GAME_SCORE").commit();
        settings.edit().remove("GAME_LEVEL").commit();
        settings.edit().remove("GAME_HIGH_NUMBER").commit();
        settings.edit().remove("GAME_PUZZLE").commit();
        settings.edit().remove("GAME_SCORE_PRACTICE").commit();
        settings.edit().remove("GAME_LEVEL_PRACTICE").commit();
        settings.edit().remove("GAME_HIGH_NUMBER_PRACTICE").commit();
        settings.edit().remove("LAST_GAME_LEVEL_PRACTICE").commit();
        settings.edit().remove("HIGH_SCORE_PRACTICE").commit();
        settings.edit().remove("LAST_GAME_LEVEL").commit();
        settings.edit().remove("HIGH_SCORE").commit();
    }

    /**
     * Returns 1 when the key has never been written, so a first call to Util.IsShowMoreApp starts
     * counting from 1.
     */
    public static int Get_MoreAppCount(Context ctx) {
        int moreAppCount = 0;
        String strKey = "MoreappCount";
        // This path is built from the external storage root plus a fixed folder. The
        // sales-promotion methods below use myapp.getSD_AppFolder() instead.
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            moreAppCount = ConfigFile.GetValue_Int(ctx, strFullConfigFile, strKey, 1);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            moreAppCount = pref.getInt(strKey, 1);
        }
        return moreAppCount;
    }

    /**
     * Writes to whichever store Get_MoreAppCount would read under the same storage state, so a
     * get, increment and set sequence stays in one store.
     */
    public static void Set_MoreAppCount(Context ctx, int moreAppCount) {
        String strKey = "MoreappCount";
        String strFullConfigFile = Environment.getExternalStorageDirectory().toString() + "/" + "Number2048" + "/" + "config.txt";
        if (CSDCard.isSDExist()) {
            ConfigFile.SetValue_int(ctx, strFullConfigFile, strKey, moreAppCount);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            pref.edit().putInt(strKey, moreAppCount).commit();
        }
    }

    /**
     * Defaults to true, so promotions are shown until Set_ShowSalesPromption stores false.
     */
    public static boolean Get_ShowSalesPromption(Myapp myapp, Context ctx) {
        boolean value = true;
        String strKey = "ShowSalesPromotion";
        String strFullConfigFile = myapp.getSD_AppFolder() + "/" + "config.txt";

        if (CSDCard.isSDExist()) {
            value = ConfigFile.GetValue_boolean(ctx, strFullConfigFile, strKey, true);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            value = pref.getBoolean(strKey, true);
        }
        return value;
    }

    public static void Set_ShowSalesPromption(Myapp myapp, Context ctx, boolean bShow) {
        String strKey = "ShowSalesPromotion";
        String strFullConfigFile = myapp.getSD_AppFolder() + "/" + "config.txt";


        if (CSDCard.isSDExist()) {
            ConfigFile.SetValue_boolean(ctx, strFullConfigFile, strKey, bShow);
        } else {
            final SharedPreferences pref = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
            pref.edit().putBoolean(strKey, bShow).commit();
        }
    }


}
