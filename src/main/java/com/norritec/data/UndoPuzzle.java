/*
 * Holds a snapshot of a 5 by 5 grid with its score and high score, filled by AddData and carried
 * across Parcels as score, high score, then the grid flattened through IntArray, read back in that
 * order.
 */
package com.norritec.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UndoPuzzle implements Parcelable {
	int score;
	int highscore;
	int[][] puzzle_array = new int[5][5];

	public UndoPuzzle() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(score);
		dest.writeInt(highscore);
		dest.writeIntArray(IntArray.to_1d(puzzle_array));
	}

	public UndoPuzzle(Parcel source) {
		score = source.readInt();
		highscore = source.readInt();
		puzzle_array = IntArray.to_2d(5, source.createIntArray());
	}

	/**
	 * Copies cell by cell, so the snapshot does not follow later changes to the caller's array;
	 * array needs at least 5 rows of 5 or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public void AddData(int[][] array, int score, int highscore) {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				puzzle_array[i][j] = array[i][j];
			}
		}

		this.score = score;
		this.highscore = highscore;
	}

	/**
	 * Returns the stored array itself, so edits by the caller change this snapshot.
	 */
	public int[][] GetPuzzle() {
		return this.puzzle_array;
	}

	public int GetScore() {
		return this.score;
	}

	public int GetHighScore() {
		return this.highscore;
	}

	public static final Parcelable.Creator<UndoPuzzle> CREATOR = new Parcelable.Creator<UndoPuzzle>() {
		public UndoPuzzle createFromParcel(Parcel in) {
			return new UndoPuzzle(in);
		}

		public UndoPuzzle[] newArray(int size) {
			return new UndoPuzzle[size];
		}
	};
}
