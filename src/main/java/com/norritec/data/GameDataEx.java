/*
 * Saves and restores an in-progress 5x5 puzzle. SaveGame writes the level, the score, the largest
 * cell value and the grid as a comma-separated string through the app object's Pref_ methods, and
 * LoadGame reads them back into this object's fields. bValid records whether a saved game was
 * found. The Parcelable methods carry the same fields and flatten the grid with IntArray.
 */
package com.norritec.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norritec.misc.Util;
import com.norritec.number2048.Myapp;

//To store previously saved game data
public class GameDataEx implements Parcelable {
    int level;
    int score;
    int highest_number;
    boolean bValid;     //true if prev game is on
    /**
     * The size is 5x5 because SaveGame, LoadGame and the parcel constructor all hard-code that
     * size.
     */
    int puzzle[][] = new int[5][5];

    public GameDataEx() {
        level = 1;
        bValid = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(score);
        dest.writeInt(highest_number);
        dest.writeInt(bValid ? 1 : 0);
        // Flattened row-major so it can be written as one int array; the reader rebuilds the grid
        // in rows of 5.
        dest.writeIntArray(IntArray.to_1d(puzzle));
    }

    public GameDataEx(Parcel source) {
        level = source.readInt();
        score = source.readInt();
        highest_number = source.readInt();
        bValid = (source.readInt() == 1);
        puzzle = IntArray.to_2d(5, source.createIntArray());
    }

    public static final Parcelable.Creator<GameDataEx> CREATOR = new Creator<GameDataEx>() {
        @Override
        public GameDataEx createFromParcel(Parcel in) {
            return new GameDataEx(in);
        }

        @Override
        public GameDataEx[] newArray(int size) {
            return new GameDataEx[size];
        }
    };

    /**
     * Writes only to preferences; this object's own fields are left unchanged.
     */
    public void SaveGame(Myapp app, Context context, int level, int puzzle[][], int score) {
        app.Pref_Save_GameData_Level(context, level);
        app.Pref_Save_GameData_Score(context, score);

        // Starts at -1, so a grid of all zeros saves 0 as the highest number.
        int number = -1; //find highest number
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (puzzle[i][j] > number) number = puzzle[i][j];
            }
        }
        app.Pref_Save_GameData_HighNumber(context, number);

        // Joins 25 values row-major, with a comma after every one but the last cell (4,4). A top
        // row of 2,0,0,0,4 starts the string "2,0,0,0,4,".
        String strAll = "", str;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                str = String.format("%d", puzzle[i][j]);

                if (!((i == 4) && (j == 4))) {
                    str = str + ",";
                }
                strAll = strAll + str;
            }
        }
        Log.v("PUZZLE1", "Save game=" + strAll);
        app.Pref_Save_GameData_Puzzle(context, strAll);
    }

    public void LoadGame(Myapp app, Context context) {
        level = app.Pref_Load_GameData_Level(context);
        // A level of 0 is the default when nothing was saved, so it marks the absence of a
        // previous game.
        if (level == 0) bValid = false;
        else bValid = true;
        score = app.Pref_Load_GameData_Score(context);
        highest_number = app.Pref_Load_GameData_HighNumber(context);

        String strPuzzle = app.Pref_Load_GameData_Puzzle(context);
        String items[] = strPuzzle.split(",");
        int s1 = items.length;
        int i, j;
        // Every cell is reset to -1 first, so cells missing from a short string stay -1.
        for (i = 0; i < 5; i++) {
            for (j = 0; j < 5; j++) puzzle[i][j] = -1;
        }
        for (int index = 0; index < s1; index++) {

            // Items map row-major: index 7 gives row 1, column 2.
            i = index / 5;
            j = index % 5;
            // -1 is passed as TryParse's fallback value.
            puzzle[i][j] = Util.TryParse(items[index], -1);
        }
    }

    public int[][] Get_puzzle() {
        return puzzle;
    }

    public int GetLevel() {
        return level;
    }

    public int GetScore() {
        return score;
    }

    public int Get_HighNumber() {
        return highest_number;
    }

    public boolean IsPrevSavedGameDataEx_onLoad() {
        return bValid;
    }
}
