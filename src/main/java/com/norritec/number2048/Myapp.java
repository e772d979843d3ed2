/*
 * Holds state shared by every screen: one GameData for the current game mode, plus the discount
 * and app lists used by the promotion pages. Most methods pass straight through to GameData. Init
 * has to run first, and the main screen calls it on create; until then gamedata is null and any of
 * those methods would throw a NullPointerException. The score and level setters only raise the
 * stored value, and onSaveInstanceState and Restore_state pack and unpack all three fields in a
 * Bundle under matching keys.
 */
package com.norritec.number2048;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.norritec.data.GameData;
import com.norritec.discount.DiscountData;
import com.norritec.discount.appData;

import java.util.ArrayList;

public class Myapp extends Application {
    GameData gamedata;
    public ArrayList<DiscountData> discountArray = new ArrayList<>();
    public ArrayList<appData> appArray = new ArrayList<>();

    /**
     * Starts in practice mode and replaces any GameData from an earlier call.
     */
    public void Init(Context context) {
        gamedata = new GameData(GameData.GAME_MODE.MODE_PRACTICE);
        gamedata.init(context);
    }

    public void Change_GameMode(Context context, GameData.GAME_MODE gameMode) {
        gamedata.Change_GameMode(context, gameMode);
    }

    public GameData.GAME_MODE Get_GameModeType() {
        return gamedata.get_GameModeType();
    }

    public String Get_GameMode_String() {
        return gamedata.get_GameMode_String();
    }

    public boolean Is_ChallengeMode() {
        return gamedata.Is_ChallengeMode();
    }


    /**
     * Keeps only a score at least as high as the current one: with 1200 held, 800 is ignored and
     * 1500 is passed to set_highScore. Unlike Set_LastHighestlevel, it does not call the save
     * method.
     */
    public void Set_GameHighScore(int new_highscore) {
        if (new_highscore >= gamedata.highScore) {
            gamedata.set_highScore(new_highscore);
        }

    }

    public int Get_GameHighScore() {
        return gamedata.get_highScore();
    }

    public void Save_HighScore(Context context) {
        gamedata.Pref_Set_HighScore(context, gamedata.get_highScore());
    }

    public void Save_LastHighestlevel(Context context) {
        gamedata.Pref_Set_LastHighestlevel(context, gamedata.get_LastHighestlevel());
    }

    /**
     * Unlike the score, a raised level is written to preferences at once, and an equal level is
     * written again.
     */
    public void Set_LastHighestlevel(Context context, int new_level) {
        if (new_level >= gamedata.get_LastHighestlevel()) {
            gamedata.set_LastHighestlevel(new_level);
            Save_LastHighestlevel(context);
        }

    }

    public int Get_LastHighestlevel() {
        return gamedata.get_LastHighestlevel();
    }

    public boolean Get_SoundEffectOn() {
        return gamedata.bSoundOn;
    }


    public void Set_SoundEffectOn(boolean bNewval) {
        gamedata.bSoundOn = bNewval;
    }

    public void Pref_Save_GameData_Level(Context context, int level) {
        gamedata.Pref_Save_GameData_Level(context, level);
    }

    public void Pref_Save_GameData_Score(Context context, int score) {
        gamedata.Pref_Save_GameData_Score(context, score);
    }


    public void Pref_Save_GameData_HighNumber(Context context, int highnumber) {
        gamedata.Pref_Save_GameData_HighNumber(context, highnumber);
    }


    public void Pref_Save_GameData_Puzzle(Context context, String str_all) {
        gamedata.Pref_Save_GameData_Puzzle(context, str_all);
    }


    public int Pref_Load_GameData_Level(Context context) {
        return gamedata.Pref_Load_GameData_Level(context);
    }

    public int Pref_Load_GameData_Score(Context context) {
        return gamedata.Pref_Load_GameData_Score(context);
    }


    public int Pref_Load_GameData_HighNumber(Context context) {
        return gamedata.Pref_Load_GameData_HighNumber(context);
    }


    public String Pref_Load_GameData_Puzzle(Context context) {
        return gamedata.Pref_Load_GameData_Puzzle(context);
    }


    /**
     * The same folder that ActivityMain creates on external storage.
     */
    public String getSD_AppFolder() {
        return Environment.getExternalStorageDirectory().toString() + "/" + "Number2048";
    }


    /**
     * The internal files directory where the promotion code keeps discount.json.
     */
    public String getPrivateFolder(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }


    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("myapp_gamedata", gamedata);
        savedInstanceState.putParcelableArrayList("discountArray", discountArray);
        savedInstanceState.putParcelableArrayList("appArray", appArray);

    }

    /**
     * The keys must match those in onSaveInstanceState, because Bundle returns null for a missing
     * key and that would leave these fields null.
     */
    public void Restore_state(Bundle savedState) {
        Log.v("puzzle", "myapp:Restore_state()");

        gamedata = savedState.getParcelable("myapp_gamedata");
        discountArray = savedState.getParcelableArrayList("discountArray");
        appArray = savedState.getParcelableArrayList("appArray");

    }
}
