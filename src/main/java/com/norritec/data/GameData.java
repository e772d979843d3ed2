/*
 * Holds the state of one game session (scores, levels, sound flag, mode) and saves per-mode values
 * in the private "pref" SharedPreferences file. The mode's ordinal, 0 for practice and 1 for
 * challenge, indexes each two-element key array, so each indexed Pref_ method reads or writes the
 * key for the current mode. Change_GameMode switches the mode and then reloads the high score and
 * last highest level for the new mode. Instances are Parcelable, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.norritec.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

//To store current game data, highscore ,level
public class GameData implements Parcelable {
    /**
     * Declaration order matters, because ordinals are written to parcels and index the two-element
     * key arrays. A third constant would index past those arrays.
     */
    public enum GAME_MODE {
        MODE_PRACTICE,
        MODE_CHALLENGE
    }

    public int highScore = 0;
    public int currentScore = 0;
    public int currentGameLevel = 1;
    public int LastHighestlevel = 1;
    public boolean bSoundOn = true;
    /**
     * Set only by a constructor or Change_GameMode, with no default. The Pref_ methods call
     * ordinal() on it, so it must be set before any of them run.
     */
    private GAME_MODE gameMode ;

    public GameData(GAME_MODE gamemode) {
        gameMode=gamemode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(highScore);
        dest.writeInt(currentScore);
        dest.writeInt(currentGameLevel);
        dest.writeInt(LastHighestlevel);
        dest.writeInt(bSoundOn ? 1 : 0);
        // This field order must match the Parcel constructor exactly, because parcels carry no
        // field names.
        dest.writeInt(gameMode.ordinal());
    }

    public GameData(Parcel source) {
        highScore = source.readInt();
        currentScore = source.readInt();
        currentGameLevel = source.readInt();
        LastHighestlevel = source.readInt();
        // Any stored value other than 1 reads back as sound off.
        bSoundOn = (source.readInt() == 1);
        int tmp = source.readInt();
        // Ordinal 0 restores practice; any other value restores challenge.
        if (tmp == 0) gameMode = GAME_MODE.MODE_PRACTICE;
        else gameMode = GAME_MODE.MODE_CHALLENGE;
    }

    public static final Parcelable.Creator<GameData> CREATOR = new Creator<GameData>() {
        @Override
        public GameData createFromParcel(Parcel in) {
            return new GameData(in);
        }

        @Override
        public GameData[] newArray(int size) {
            return new GameData[size];
        }
    };

    /**
     * Loads the saved high score (default 0) and last highest level (default 1) for the current
     * mode. The current score and current level are left unchanged.
     */
    public void init(Context context) {
        set_highScore(Pref_Get_HighScore(context));

        set_LastHighestlevel(Pref_Get_LastHighestlevel(context));
        Log.v("puzzle", "Mode=" + get_GameMode());
        Log.v("puzzle", "highscore=" + highScore);
        Log.v("puzzle", "level=" + LastHighestlevel);
    }

    public int get_GameMode() {
        return gameMode.ordinal();
    }

    public GAME_MODE get_GameModeType() {
        return gameMode;
    }

    public String get_GameMode_String()
    {
        String strMode= gameMode == GAME_MODE.MODE_PRACTICE? "Practice": "Challenge";
        return strMode;
    }
    public boolean Is_ChallengeMode() {
        if (gameMode == GAME_MODE.MODE_CHALLENGE) return true;
        else return false;
    }

    /**
     * The mode must be set before init, so that init reads the new mode's keys.
     */
    public void Change_GameMode(Context context, GAME_MODE mode) {
        gameMode = mode;
        init(context);
    }

    public int get_highScore() {
        return highScore;
    }

    public int get_currentScore() {
        return currentScore;
    }

    public void set_highScore(int score) {
        highScore = score;
    }

    public void set_currentScore(int score) {
        currentScore = score;
    }

    //get game level
    public int get_gameLevel() {
        return currentGameLevel;
    }

    public int get_LastHighestlevel() {
        return LastHighestlevel;
    }

    //set game level
    public void set_gameLevel(int level) {
        currentGameLevel = level;
    }

    //Set LastHighestlevel level
    public void set_LastHighestlevel(int level) {
        LastHighestlevel = level;
    }

    public boolean Get_SoundEffectOn() {
        return bSoundOn;
    }

    public void Set_SoundEffectOn(boolean bOn) {
        bSoundOn = bOn;
    }



    public void Pref_Save_GameData_Score(Context context, int score) {
        String strKey_score[] = {"GAME_SCORE_PRACTICE", "GAME_SCORE"};
        // Practice (ordinal 0) writes "GAME_SCORE_PRACTICE"; challenge (1) writes "GAME_SCORE".
        int gameModeIndex = get_GameMode();
        // All values live in the private "pref" file. commit writes synchronously before
        // returning.
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt(strKey_score[gameModeIndex], score).commit();
    }

    public int Pref_Load_GameData_Score(Context context) {
        String strKey_score[] = {"GAME_SCORE_PRACTICE", "GAME_SCORE"};
        // Returned when nothing was saved for this mode.
        int DefaultValue = 1;
        int gameModeIndex = get_GameMode();

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(strKey_score[gameModeIndex], DefaultValue);
    }
    public void Pref_Save_GameData_Level(Context context, int level) {
        String strKey_level[] = {"GAME_LEVEL_PRACTICE", "GAME_LEVEL"};
        int gameModeIndex = get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt(strKey_level[gameModeIndex], level).commit();
    }

    public int Pref_Load_GameData_Level(Context context) {
        String strKey_level[] = {"GAME_LEVEL_PRACTICE", "GAME_LEVEL"};
        // Returned when nothing was saved. GameDataEx.LoadGame treats a loaded level of 0 as
        // having no previous game.
        int DefaultValue = 0;
        int gameModeIndex = get_GameMode();

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(strKey_level[gameModeIndex], DefaultValue);
    }

    public void Pref_Save_GameData_HighNumber(Context context, int highnumber) {
        String strKey_number[] = {"GAME_HIGH_NUMBER_PRACTICE", "GAME_HIGH_NUMBER"};
        int gameModeIndex = get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt(strKey_number[gameModeIndex], highnumber).commit();
    }

    public int Pref_Load_GameData_HighNumber(Context context) {
        String strKey_number[] = {"GAME_HIGH_NUMBER_PRACTICE", "GAME_HIGH_NUMBER"};
        // -1 is returned when no highest number was saved for this mode.
        int DefaultValue = -1;
        int gameModeIndex = get_GameMode();

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(strKey_number[gameModeIndex], DefaultValue);
    }

    public void Pref_Save_GameData_Puzzle(Context context, String strPuzzle) {
        // Unlike the other values, this key has no per-mode variant, so both modes share one
        // stored puzzle string.
        String strKey_puzzle = "GAME_PUZZLE";
        get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putString(strKey_puzzle, strPuzzle).commit();
    }

    public String Pref_Load_GameData_Puzzle(Context context) {
        String strKey_puzzle = "GAME_PUZZLE";
        // An empty string comes back when no puzzle was saved.
        String DefaultValue = "";
        get_GameMode();

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getString(strKey_puzzle, DefaultValue);
    }

    //Save/Load last Highest level
    public void Pref_Set_LastHighestlevel(Context context, int level) {
        // Per-mode key for the highest level reached. init reads it back through
        // Pref_Get_LastHighestlevel.
        String strKey[] = {"LAST_GAME_LEVEL_PRACTICE", "LAST_GAME_LEVEL"};
        int gameModeIndex = get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt(strKey[gameModeIndex], level).commit();
    }

    public int Pref_Get_LastHighestlevel(Context context) {
        String strKey[] = {"LAST_GAME_LEVEL_PRACTICE", "LAST_GAME_LEVEL"};
        int DefaultValue = 1;
        int gameModeIndex = get_GameMode();

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(strKey[gameModeIndex], DefaultValue);
    }

    //Save/Load high score for each mode
    public void Pref_Set_HighScore(Context context, int score) {
        // Per-mode high-score key. init reads it back through Pref_Get_HighScore.
        String strKey[] = {"HIGH_SCORE_PRACTICE", "HIGH_SCORE"};
        int gameModeIndex = get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt(strKey[gameModeIndex], score).commit();
    }

    public int Pref_Get_HighScore(Context context) {
        String strKey[] = {"HIGH_SCORE_PRACTICE", "HIGH_SCORE"};
        int DefaultValue = 0;
        int gameModeIndex = get_GameMode();
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(strKey[gameModeIndex], DefaultValue);
    }


}
