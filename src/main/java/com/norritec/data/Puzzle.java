package com.norritec.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

/**
 * The 5x5 board of one level: -1 is an empty cell. Swipes slide and merge the tiles, and the last
 * tile placed is remembered so that an undo can place it again.
 */
public class Puzzle implements Parcelable {
	final int LEFT_DIR = 1;
	final int RIGHT_DIR = 2;
	final int TOP_DIR = 3;
	final int BOTTOM_DIR = 4;

	/**
	 * Rows as they are before a left swipe; the debug patterns of the other sides are these rows
	 * turned toward that side.
	 */
	static final int[][] PATTERN1 = { { 2, 2, 2, -1, -1 }, { 2, 2, 2, 2, -1 }, { 4, -1, 4, 8, 8 },
			{ -1, -1, -1, -1, 2 }, { -1, 4, -1, 2, -1 } };
	static final int[][] PATTERN2 = { { 2, 4, 8, 16, 32 }, { 8, 8, 16, 16, -1 }, { -1, 4, 4, 4, 4 },
			{ 16, -1, -1, -1, 16 }, { 2, 4, 2, 4, 2 } };

	int level;
	int[][] puzzle_array = new int[5][5];
	boolean[][] combineArray = new boolean[5][5];
	int randomIndex = -1;
	int randomValue = -1;
	int scoreDelta;
	int moveCount;
	Random rnd = new Random();

	public Puzzle(int level) {
		this.level = level;
		Reset();
	}

	public Puzzle(Parcel source) {
		level = source.readInt();
		puzzle_array = IntArray.to_2d(5, source.createIntArray());
		combineArray = BoolArray.to_2d(5, source.createBooleanArray());
		randomIndex = source.readInt();
		randomValue = source.readInt();
		scoreDelta = source.readInt();
		moveCount = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(level);
		dest.writeIntArray(IntArray.to_1d(puzzle_array));
		dest.writeBooleanArray(BoolArray.to_1d(combineArray));
		dest.writeInt(randomIndex);
		dest.writeInt(randomValue);
		dest.writeInt(scoreDelta);
		dest.writeInt(moveCount);
	}

	public static final Parcelable.Creator<Puzzle> CREATOR = new Parcelable.Creator<Puzzle>() {
		public Puzzle createFromParcel(Parcel in) {
			return new Puzzle(in);
		}

		public Puzzle[] newArray(int size) {
			return new Puzzle[size];
		}
	};

	/**
	 * The goal tile of a level: 2048 for level 1, doubling up to 65536 for level 6.
	 */
	public static int GetMaxNumber_ByLevel(int level) {
		return 2048 << (level - 1);
	}

	/**
	 * Returns the board itself, not a copy.
	 */
	public int[][] GetPuzzle() {
		return puzzle_array;
	}

	public void SetPuzzle(int[][] array) {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				puzzle_array[i][j] = array[i][j];
			}
		}
	}

	public void Reset() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				puzzle_array[i][j] = -1;
				combineArray[i][j] = false;
			}
		}
		randomIndex = -1;
	}

	/**
	 * Level 1 starts empty; a later level starts with the goal tile of the level before it.
	 */
	public void PutLevelValue(int level) {
		if (level > 1) {
			Put_value(rnd.nextInt(25), GetMaxNumber_ByLevel(level - 1));
		}
	}

	/**
	 * Puts count new tiles, a 2 or now and then a 4, in random empty cells. GetRandomIndex is -1
	 * when no empty cell was left.
	 */
	public void Random_value(int count) {
		for (int n = 0; n < count; n++) {
			ArrayList<Integer> emptyCells = new ArrayList<Integer>();
			for (int idx = 0; idx < 25; idx++) {
				if (puzzle_array[idx / 5][idx % 5] == -1) {
					emptyCells.add(idx);
				}
			}
			if (emptyCells.size() == 0) {
				randomIndex = -1;
				return;
			}
			Put_value(emptyCells.get(rnd.nextInt(emptyCells.size())), (rnd.nextInt(10) == 0) ? 4 : 2);
		}
	}

	/**
	 * Puts the tile recorded before an undo back in its cell. Should that cell be taken (another
	 * swipe than before), a random tile is placed instead, so no tile is overwritten.
	 */
	public void Random_value_withUndo(int index, int value) {
		if (index < 0 || puzzle_array[index / 5][index % 5] != -1) {
			Random_value(1);
		} else {
			Put_value(index, value);
		}
	}

	private void Put_value(int index, int value) {
		puzzle_array[index / 5][index % 5] = value;
		randomIndex = index;
		randomValue = value;
	}

	public int GetRandomIndex() {
		return randomIndex;
	}

	public int Get_Random_value() {
		return randomValue;
	}

	public int Get_ScoreDelte_AfterSwipe() {
		return scoreDelta;
	}

	public int Get_MoveCount_AfterSwipe() {
		return moveCount;
	}

	public boolean[][] GetCombineArray() {
		return combineArray;
	}

	public void MoveToLeft_Handler() {
		Move_Handler(LEFT_DIR);
	}

	public void MoveToRight_Handler() {
		Move_Handler(RIGHT_DIR);
	}

	public void MoveToTop_Handler() {
		Move_Handler(TOP_DIR);
	}

	public void MoveToBottom_Handler() {
		Move_Handler(BOTTOM_DIR);
	}

	/**
	 * Cell {row, column} of line k (a row or a column), position i counted from the side the tiles
	 * slide to.
	 */
	private int[] Cell(int direction, int k, int i) {
		switch (direction) {
		case LEFT_DIR:
			return new int[] { k, i };
		case RIGHT_DIR:
			return new int[] { k, 4 - i };
		case TOP_DIR:
			return new int[] { i, k };
		default:
			return new int[] { 4 - i, k };
		}
	}

	/**
	 * Slides every line toward one side. Equal tiles that meet merge, nearest the side first, and
	 * a merged tile does not merge again in the same swipe.
	 */
	private void Move_Handler(int direction) {
		scoreDelta = 0;
		moveCount = 0;
		for (int k = 0; k < 5; k++) {
			int[] line = { -1, -1, -1, -1, -1 };
			boolean[] merged = new boolean[5];
			int n = 0;
			for (int i = 0; i < 5; i++) {
				int[] rc = Cell(direction, k, i);
				int value = puzzle_array[rc[0]][rc[1]];
				if (value == -1) {
					continue;
				}
				if (n > 0 && line[n - 1] == value && !merged[n - 1]) {
					line[n - 1] = value * 2;
					merged[n - 1] = true;
					scoreDelta += value * 2;
					moveCount++;
				} else {
					if (n != i) {
						moveCount++;
					}
					line[n++] = value;
				}
			}
			for (int i = 0; i < 5; i++) {
				int[] rc = Cell(direction, k, i);
				puzzle_array[rc[0]][rc[1]] = line[i];
				combineArray[rc[0]][rc[1]] = merged[i];
			}
		}
	}

	public boolean IsWin() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (puzzle_array[i][j] >= GetMaxNumber_ByLevel(level)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * No empty cell and no two equal neighbours in any row or column.
	 */
	public boolean IsGameOver() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				int value = puzzle_array[i][j];
				if (value == -1 || (j < 4 && value == puzzle_array[i][j + 1])
						|| (i < 4 && value == puzzle_array[i + 1][j])) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Dark text on the two pale tiles (2 and 4), white on every darker one.
	 */
	public int GetTextColor(int value) {
		return (value == 2 || value == 4) ? 0xFF776E65 : 0xFFFFFFFF;
	}

	// ======================== debug patterns ========================
	private void Generate_Pattern(int direction, int[][] rows) {
		for (int k = 0; k < 5; k++) {
			for (int i = 0; i < 5; i++) {
				int[] rc = Cell(direction, k, i);
				puzzle_array[rc[0]][rc[1]] = rows[k][i];
			}
		}
	}

	public void Generate_Custom1() {
		SetPuzzle(new int[][] { { 2, 4, 8, 16, 32 }, { 64, 128, 256, 512, 1024 }, { -1, -1, -1, -1, -1 },
				{ 2, -1, -1, -1, 2 }, { -1, -1, -1, -1, -1 } });
	}

	public void Generate_Left1() {
		Generate_Pattern(LEFT_DIR, PATTERN1);
	}

	public void Generate_Left2() {
		Generate_Pattern(LEFT_DIR, PATTERN2);
	}

	public void Generate_Right1() {
		Generate_Pattern(RIGHT_DIR, PATTERN1);
	}

	public void Generate_Right2() {
		Generate_Pattern(RIGHT_DIR, PATTERN2);
	}

	public void Generate_Top1() {
		Generate_Pattern(TOP_DIR, PATTERN1);
	}

	public void Generate_Top2() {
		Generate_Pattern(TOP_DIR, PATTERN2);
	}

	public void Generate_Bottom1() {
		Generate_Pattern(BOTTOM_DIR, PATTERN1);
	}

	public void Generate_Bottom2() {
		Generate_Pattern(BOTTOM_DIR, PATTERN2);
	}

	/**
	 * One full line of equal tiles: each swipe along it merges pairs only once.
	 */
	public void Generate_line1() {
		Reset();
		for (int j = 0; j < 5; j++) {
			puzzle_array[2][j] = 2;
		}
	}

	public void Generate_Test1() {
		SetPuzzle(new int[][] { { 2, 2, 4, 4, 8 }, { 4, -1, 4, -1, 8 }, { 8, 8, 8, -1, 16 },
				{ -1, 16, -1, 16, -1 }, { 32, 32, 64, 64, 128 } });
	}

	/**
	 * Two tiles of half this level's goal side by side: one swipe along the row wins.
	 */
	public void Generate_finish() {
		Reset();
		puzzle_array[0][0] = GetMaxNumber_ByLevel(level) / 2;
		puzzle_array[0][1] = GetMaxNumber_ByLevel(level) / 2;
	}

	/**
	 * 2 and 4 in a checkerboard: a full board where no move is left.
	 */
	public void Generate_gameover() {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				puzzle_array[i][j] = ((i + j) % 2 == 0) ? 2 : 4;
			}
		}
	}
}
