/*
 * Runs one level of a sliding-number game on a 5x5 grid of text views. It turns swipes into moves
 * on a Puzzle object and redraws the board after each one. A swipe goes from onTouchEvent to
 * Move_CommonHandler, which stores a snapshot for undo, asks the puzzle to move and adds the score
 * delta. It then ends the level, ends the game, or places one new number through OnBtnGen_Click.
 * Undo keeps one board snapshot and one record of a placed number, and after an undo the next
 * placement reuses that recorded cell and value. Save, load, restart and exit go through dialogs,
 * and the instance-state bundle carries the puzzle, the scores and both undo lists across
 * recreation.
 */
package com.norritec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norritec.data.GameDataEx;
import com.norritec.data.IntArray;
import com.norritec.data.Puzzle;
import com.norritec.data.UndoNumber;
import com.norritec.data.UndoPuzzle;
import com.norritec.menu.CMenu;
import com.norritec.misc.MyDialog;
import com.norritec.misc.Pref;
import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

import java.util.ArrayList;
import java.util.Random;

public class ActivityGame extends Activity {

	final String TAG = "PUZZLE1";
	final String TAG2 = "PUZZLE2";
	/**
	 * Cells in row-major order: index i * 5 + j is row i, column j. GetViews fills it in the order
	 * of its id table, and Show_puzzle, OnBtnGen_Click and Resize_Button_intoScreen all rely on
	 * that mapping.
	 */
	TextView[] tvArray = new TextView[25];
	int iCur_Score;
	int iHigh_Score;
	Context context = this;
	Button btn_undo;
	/**
	 * Three animations are used: the scale animation on the newly placed cell, the move animation
	 * on cells the puzzle reports as combined, and the delta animation on the score-delta text,
	 * whose listener clears that text when it ends.
	 */
	Animation animationScale;
	Animation animationMove;

	Animation animationDelta;

	Myapp app;

	Spinner spinner_debug;
	TextView tv_score;
	TextView tv_highscore;
	TextView tv_scoredelta;
	TextView tv_level;
	TextView tv_mode;

	/**
	 * Measured in the pixel coordinates of MotionEvent.getX/getY. A release within 50 of the press
	 * on both axes is ignored.
	 */
	private static final int SWIPE_THRESHOLD = 50;
	/**
	 * Press point (x1, y1) and release point (x2, y2) of the current gesture. They are also
	 * written to and read from the instance-state bundle.
	 */
	float x1, x2, y1, y2;

	final int MAX_NUM = 25;
	/**
	 * Holds the grid last fetched from the puzzle by Show_puzzle. A cell value of -1 means an
	 * empty cell.
	 */
	int puzzle_array[][] = new int[5][5];

	/**
	 * Direction codes accepted by Move_CommonHandler. Any other value makes no move but still
	 * stores an undo snapshot.
	 */
	final int LEFT_DIR = 1;
	final int RIGHT_DIR = 2;
	final int TOP_DIR = 3;
	final int BOTTOM_DIR = 4;

	/**
	 * Set from the "LEVEL" intent extra, and stays 0 when the intent has no extras. Level 6 gets
	 * the game-finished message, and finishing any level stores level + 1 through the app object.
	 */
	int level;

	// seperate puzzle from other logic
	Puzzle puzzle;

	// random generator
	Random rnd;

	// Sound Pool
	boolean bSoundOn = true;
	/**
	 * Set to true by any load-complete callback, whatever its status. SoundEffect1 plays nothing
	 * until then.
	 */
	boolean bSoundPoolLoaded = false;
	private SoundPool soundPool;
	private int soundID1;
	private int soundID2;

	/**
	 * Request code for the load screen; onActivityResult acts only on this code with RESULT_OK.
	 */
	final int ACTIVITY_LOAD_GAME = 1000;

	// undo data
	ArrayList<UndoPuzzle> undoPuzzleArray = new ArrayList<UndoPuzzle>();
	/**
	 * Each list holds at most one entry: the code removes the old entry before adding a new one.
	 */
	ArrayList<UndoNumber> undoNumberArray = new ArrayList<UndoNumber>();
	/**
	 * Set by OnBtnUndo_Click. The next OnBtnGen_Click then puts back the last recorded number
	 * instead of a random one, and clears the flag.
	 */
	boolean bUndoFlag = false;

	/** * Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("puzzle", "ActivityGame:onCreate( )");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must run before any use of tvArray or the text views, since ResetGame_Handler,
		// Show_puzzle and Restore_state all write to them.
		GetViews();
		app = (Myapp) context.getApplicationContext();

		Bundle bundle = getIntent().getExtras();
		Log.v("puzzle", "ActivityGame:pass bundle( ) "
				+ ((bundle == null) ? "null" : "hasValue"));
		Log.v("puzzle", "ActivityGame:pass savedInstanceState( ) "
				+ ((savedInstanceState == null) ? "null" : "hasValue"));

		if (bundle != null) {
			level = bundle.getInt("LEVEL");
		}

		// A fresh puzzle is always built here. On recreation, Restore_state then replaces it with
		// the one stored in the bundle.
		puzzle = new Puzzle(level);

		if (savedInstanceState != null) {
			Restore_state(savedInstanceState);
		} else {

			// Fresh start: two random numbers are placed, the current score starts at 0 and the
			// high score is read from the app object.
			ResetGame_Handler();
			Show_puzzle();

			iCur_Score = 0;
			iHigh_Score = app.Get_GameHighScore();
			ShowScore();
			tv_level.setText("Level " + level + " : "
					+ Puzzle.GetMaxNumber_ByLevel(level));

		
			tv_mode.setText(app.Get_GameMode_String());
			// In challenge mode the undo button is removed from the layout. Restore_state repeats
			// this check after recreation.
			if (app.Is_ChallengeMode()) {
				btn_undo.setVisibility(View.GONE);
			}

			bUndoFlag = false;
		}

		Log.v("puzzle", "ActivityGame:pass Init_Debug_Spinner( )");
		Init_Debug_Spinner();
		// Sizes the 25 cells from the screen width. It needs the views found by GetViews.
		Resize_Button_intoScreen();

		animationScale = AnimationUtils.loadAnimation(this, R.anim.scale);
		animationMove = AnimationUtils.loadAnimation(this, R.anim.move);
		animationDelta = AnimationUtils.loadAnimation(this, R.anim.delta);

		animationDelta.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationEnd(Animation arg0) {
				tv_scoredelta.setText("");
			}
		});

		// Debug patterns: each position matches an entry in Init_Debug_Spinner's list, so the two
		// must keep the same order. Position 0 and any unknown position only redraw the board.
		spinner_debug.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				switch (position) {
				case 1:
					puzzle.Generate_Custom1(); // custom pattern
					break;
				case 2:
					puzzle.Generate_Left1();
					break;
				case 3:
					puzzle.Generate_Left2();
					break;
				case 4:
					puzzle.Generate_Right1();
					break;
				case 5:
					puzzle.Generate_Right2();
					break;
				case 6:
					puzzle.Generate_Top1();
					break;
				case 7:
					puzzle.Generate_Top2();
					break;
				case 8:
					puzzle.Generate_Bottom1();
					break;
				case 9:
					puzzle.Generate_Bottom2();
					break;
				case 10:
					puzzle.Generate_line1();
					break;
				case 11:
					puzzle.Generate_Test1();
					break;
				case 12:
					puzzle.Generate_finish();
					break;
				case 13:
					puzzle.Generate_gameover();
					break;
				case 14:
					// Wipes the stored game data kept in preferences; the current board is left as
					// is and redrawn.
					Pref.ClearAll_GameDataPref(context); // clear all pref
															// data
					break;
				default:
					break;
				}
				Show_puzzle();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Read from the app setting after any restore, so it replaces the value Restore_state took
		// from the bundle.
		bSoundOn = app.Get_SoundEffectOn();

		// Sound Pool
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						bSoundPoolLoaded = true;
					}
				});
		// soundID1 is played after a move that scores nothing, soundID2 after a move that scores.
		soundID1 = soundPool.load(this, R.raw.test1_m, 1);
		soundID2 = soundPool.load(this, R.raw.score, 1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded samples. The pool is not used after this point.
		soundPool.release();
	}

	public void displayInterstitial() {
	}

	public void ShowScore() {
		tv_score.setText("" + iCur_Score);
		tv_highscore.setText("" + iHigh_Score);
	}

	/**
	 * The list index is the switch position in the spinner listener, e.g. index 12 runs
	 * Generate_finish and index 14 clears the stored game data.
	 */
	public void Init_Debug_Spinner() {
		ArrayList<String> mylist = new ArrayList<String>();
		mylist.add("Debug select -->"); // 0
		mylist.add("custom pattern 1"); // 1
		mylist.add("test left 1"); // 2
		mylist.add("test left 2"); // 3
		mylist.add("test right 1"); // 4
		mylist.add("test right 2"); // 5
		mylist.add("test top 1"); // 6
		mylist.add("test top 2"); // 7
		mylist.add("test bottom 1"); // 8
		mylist.add("test bottom 2"); // 9
		mylist.add("test line 1"); // 10
		mylist.add("test pattern 1"); // 11
		mylist.add("finish pattern"); // 12
		mylist.add("Game over pattern"); // 13
		mylist.add("Clear gamedata in Pref");

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, mylist);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_debug.setAdapter(spinnerArrayAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.id.menu_setting, 0, "Setting");

		menu.add(0, R.id.menu_about, 0, getString(R.string.ABOUT));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the pattern item reports the event as handled here. Every other item, including
		// setting and about, still reaches super.onOptionsItemSelected after its action.
		boolean bRet = false;
		int id = item.getItemId();
		if (id == R.id.menu_pattern) {
			spinner_debug.performClick(); // auto select the spinner
			bRet = true;
		} else if (id == R.id.menu_more_app) {
			CMenu.MoreApp(context);
		} else if (id == R.id.menu_about) {
			CMenu.AboutDialog(context);
		} else if (id == R.id.menu_rate) {
			CMenu.Rate(context);
		} else if (id == R.id.menu_setting) {
			// The dialog cannot be cancelled by back or an outside tap, so the user must pick ON
			// or OFF.
			new AlertDialog.Builder(context)
					.setTitle("")
					.setMessage("Sound effect")
					.setPositiveButton("ON",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									SetSoundEffect(true);
									dialog.cancel();
								}
							})

					.setNegativeButton("OFF",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									SetSoundEffect(false);
									dialog.cancel();
								}
							}).setCancelable(false).show();

		}
		return bRet ? true : super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the choice in the app object for later games and in bSoundOn for this one.
	 */
	public void SetSoundEffect(boolean bOn) {
		app.Set_SoundEffectOn(bOn);
		bSoundOn = bOn;
	}

	/**
	 * Detects a swipe between touch down and touch up and moves the puzzle in
	 * the dominant direction.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		float diffX, diffY;

		// Only press and release matter; move events fall through. The method returns false on
		// every path.
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			x1 = touchevent.getX();
			y1 = touchevent.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			x2 = touchevent.getX();
			y2 = touchevent.getY();

			diffX = x2 - x1;
			diffY = y2 - y1;
			// Example: press at (100, 300), release at (40, 320) gives diffX = -60 and diffY = 20.
			// Not both are under 50, and |diffX| > |diffY|, so LEFT_DIR is used. When |diffX|
			// equals |diffY|, the vertical branch is taken.
			if (Math.abs(diffX) < SWIPE_THRESHOLD
					&& Math.abs(diffY) < SWIPE_THRESHOLD) {
				return false; // no enough move at all
			}

			// check x and y direction
			if (Math.abs(diffX) > Math.abs(diffY)) {
				// moving in X dir
				if (diffX > 0) {
					Move_CommonHandler(RIGHT_DIR);
				} else {
					Move_CommonHandler(LEFT_DIR);
				}
			} else {
				// moving in Y dir
				if (diffY > 0) {
					Move_CommonHandler(BOTTOM_DIR);
				} else {
					Move_CommonHandler(TOP_DIR);
				}
			}
			break;
		}

		}
		return false;
	}

	public void Move_CommonHandler(int direction) {
		// create undo data before move
		if (undoPuzzleArray.size() == 1) { // always save 1 undo level only
			undoPuzzleArray.remove(0);
		}
		Log.v(TAG, "Add undo puzzle ");
		UndoPuzzle undoPuzzle = new UndoPuzzle();
		undoPuzzle
				.AddData(puzzle.GetPuzzle(), iCur_Score, iHigh_Score);
		undoPuzzleArray.add(undoPuzzle);

		// do move here
		switch (direction) {
		case LEFT_DIR:
			puzzle.MoveToLeft_Handler();
			break;
		case RIGHT_DIR:
			puzzle.MoveToRight_Handler();
			break;
		case TOP_DIR:
			puzzle.MoveToTop_Handler();
			break;
		case BOTTOM_DIR:
			puzzle.MoveToBottom_Handler();
			break;
		default:
			break;
		}

		// Both values come from the puzzle's last move. The delta is the points gained, and the
		// count is used only to detect a move that changed nothing.
		int iDelta = puzzle.Get_ScoreDelte_AfterSwipe();
		int iCount = puzzle.Get_MoveCount_AfterSwipe();


		iCur_Score += iDelta;

		// update high score
		if (iCur_Score > iHigh_Score) {
			iHigh_Score = iCur_Score;
		}
		ShowScore();

		// The delta text shows e.g. "+16", and the delta animation's end listener clears it.
		if (iDelta != 0) {
			tv_scoredelta.setText("+" + iDelta);
			tv_scoredelta.startAnimation(animationDelta);
		}

		// On a win the board is redrawn before the dialog opens, and both undo lists are cleared
		// so no step back is possible after the level ends.
		if (puzzle.IsWin()) {
			Show_puzzle();
			GameFinish_Handler();

			undoPuzzleArray.clear(); // clear undo arraylist
			undoNumberArray.clear();
		} else {
			// Game over is checked here before any new number is placed. OnBtnGen_Click checks it
			// again after placement.
			if (puzzle.IsGameOver()) {
				undoPuzzleArray.clear(); // clear undo arraylist
				undoNumberArray.clear();
				GameOver_Handler();
			} else {
				// Nothing moved and nothing scored, so no sound plays and no new number is added.
				if ((iCount == 0) && (iDelta == 0)) {
					return;
				}
			
				SoundEffect1(iCount,iDelta);
				OnBtnGen_Click(null);
			}
		}

	}

	/**
	 * Plays only when sound is enabled and a sample has loaded. The rate is 0.8 for soundID1 on a
	 * non-scoring move and 0.75 for soundID2 on a scoring move, both at full volume with no loop.
	 */
	public void SoundEffect1(int iCount, int iDelta) {

		if ((bSoundOn == true) && (bSoundPoolLoaded == true)) {
			if (iDelta == 0) {
				soundPool
						.play(soundID1, 1.0f, 1.0f, 0, 0, 0.8f);
			} else {
				soundPool.play(soundID2, 1.0f, 1.0f, 0, 0, 0.75f);
			}
		}

	}

	private void GameFinish_Handler() {

		// Level 6 gets the game-finished text and every other level the level-completed text. Both
		// dialogs lead to finish_change_level_and_exit.
		if (level != 6) {
			new AlertDialog.Builder(context)
					.setTitle("")
					.setIcon(R.drawable.ic_launcher)
					.setMessage("Level " + level + " is completed ")
					.setPositiveButton(
							context.getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish_change_level_and_exit();
								}
							}).setCancelable(false).show();
		} else {
			new AlertDialog.Builder(context)
					.setTitle("")
					.setIcon(R.drawable.ic_launcher)
					.setMessage("Congratulation ! You have finished the game !")
					.setPositiveButton(
							context.getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish_change_level_and_exit();
								}
							}).setCancelable(false).show();
		}

	}

	/**
	 * Raises the level by one and stores it through the app object before saving the high score
	 * and closing. Example: finishing level 3 stores 4.
	 */
	public void finish_change_level_and_exit() {
		level++;
		app.Set_LastHighestlevel(context, level);
		ExitAndSave();
	}

	/**
	 * The only way out of the dialog is OK, which saves the high score and closes the activity.
	 */
	private void GameOver_Handler() {
		new AlertDialog.Builder(context).setTitle("")
				.setIcon(R.drawable.ic_launcher).setMessage("Game over !!! ")
				.setPositiveButton(context.getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ExitAndSave();

							}
						}).setCancelable(false).show();
	}

	/**
	 * Generate new number in puzzle OR restore old number from Undo data
	 * 
	 * @param v
	 */
	public void OnBtnGen_Click(View v) {

		// Undo path: if a recorded number exists, it is put back at its recorded cell, then
		// removed. With no record, a random number is placed as usual.
		if (bUndoFlag == true) {
			bUndoFlag = false;
			if (undoNumberArray.size() == 0) {
				puzzle.Random_value(1);
			} else {
				UndoNumber undoNumber = undoNumberArray
						.get(undoNumberArray.size() - 1);
				puzzle.Random_value_withUndo(
						undoNumber.Get_random_location(),
						undoNumber.Get_random_value());
				undoNumberArray.remove(undoNumberArray.size() - 1); // remove
																	// one undo
																	// data
				Log.v(TAG,
						"Restore puzzle["
								+ undoNumber.Get_random_location()
								+ "] = "
								+ undoNumber.Get_random_value()
								+ " in undo array");

			}

		} else
			puzzle.Random_value(1);

		// save undo data

		if (undoNumberArray.size() == 1) {
			undoNumberArray.remove(0);
		}
		Log.v(TAG, "Add undo data idx & number");
		UndoNumber undoNumber = new UndoNumber();
		undoNumber.Set_random_loc_and_value(puzzle.GetRandomIndex(),
				puzzle.Get_Random_value());
		undoNumberArray.add(undoNumber);

		Log.v(TAG, "Save puzzle[" + puzzle.GetRandomIndex() + "] = "
				+ puzzle.Get_Random_value() + " in undo array");

		// Checked after placement, since the new number can fill the last empty cell and leave no
		// move.
		boolean bNoMove = puzzle.IsGameOver();
		if (bNoMove == false) {
			Show_puzzle();

			// Cells flagged by the puzzle as combined get the move animation, using the same i * 5
			// + j mapping as tvArray.
			boolean[][] combineArray = puzzle.GetCombineArray();

			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					if (combineArray[i][j] == true) {
						tvArray[i * 5 + j].startAnimation(animationMove);
					}
				}
			}

			int idx = puzzle.GetRandomIndex();
			// An index of -1 skips the scale animation; any other index must be within 0..24.
			if (idx != -1) {
				tvArray[idx].startAnimation(animationScale);
			}

		} else {
			Show_puzzle();
			GameOver_Handler();
		}
	}

	// reset button handler
	public void OnBtnReset_Click(View v) {

		new AlertDialog.Builder(context).setTitle("")
				.setIcon(R.drawable.ic_launcher).setMessage("Are you sure to restart the game ?")
				.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							// Confirming restarts the same level and keeps the high score. Cancel
							// leaves the game unchanged.
							public void onClick(DialogInterface dialog, int id) {
								ResetGame_Handler();
							}
						})

				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						}).setCancelable(false).show();
	}

	public void LoadGame_Handler_Ask() {
		// The stored game is loaded here only to check that one exists. The actual load happens in
		// LoadGame_Handler after the load screen returns RESULT_OK.
		GameDataEx gameData = new GameDataEx();
		gameData.LoadGame(app, context);
		if (gameData.IsPrevSavedGameDataEx_onLoad() == false) {
			MyDialog.MessageBox(context, "Load game", "No game data !");
		} else {
			Intent i = new Intent(context, Activity_loadgame.class);
			startActivityForResult(i, ACTIVITY_LOAD_GAME);
		}
	}

	public void ResetGame_Handler() {
		// Order matters: the board is cleared, the level value is set, then two random numbers are
		// placed. The score resets, the high score is kept, and all undo data is dropped.
		puzzle.Reset();
		puzzle.PutLevelValue(level);
		puzzle.Random_value(2);

		Show_puzzle();
		iCur_Score = 0;
		ShowScore();
		tv_scoredelta.setText("");

		bUndoFlag = false;
		undoNumberArray.clear();
		undoPuzzleArray.clear(); // clear undo arraylist
	}

	public void Show_puzzle() {
		// Redraws every cell from the puzzle's grid. The cell text colour comes from the puzzle.
		puzzle_array = puzzle.GetPuzzle();

		for (int i = 0; i < 5;) {
			String str = "";
			for (int j = 0; j < 5;) {

				int iVal = puzzle_array[i][j];
				tvArray[i * 5 + j].setTextColor(puzzle.GetTextColor(iVal));
				// Values 2 to 65536 each select their own border drawable, and -1 selects the
				// empty one. Any other value keeps the cell's previous background.
				switch (iVal) {
				case -1:
					tvArray[i * 5 + j].setBackgroundResource(R.drawable.border);
					break;
				case 2:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border01);
					break;
				case 4:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border02);
					break;
				case 8:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border03);
					break;
				case 16:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border04);
					break;
				case 32:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border05);
					break;
				case 64:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border06);
					break;
				case 128:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border07);
					break;
				case 256:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border08);
					break;
				case 512:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border09);
					break;
				case 1024:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border10);
					break;
				case 2048:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border11);
					break;
				case 4096:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border12);
					break;
				case 8192:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border13);
					break;
				case 16384:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border14);
					break;
				case 32768:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border15);
					break;
				case 65536:
					tvArray[i * 5 + j]
							.setBackgroundResource(R.drawable.border16);
					break;
				default:
					break;
				}
				String temp;

				// Besides setting the cell text, each row is logged in fixed-width columns.
				// Example: a row starting 2, -1, 4 logs "    2 |       |     4 | ".
				if (iVal == -1) {
					tvArray[i * 5 + j].setText("");
					temp = "     ";
				} else {
					tvArray[i * 5 + j].setText("" + iVal);
					temp = String.format("%5d", iVal);
				}

				str += temp + " | ";
				j++;
			}
			Log.v(TAG2, str);
			i++;
		}
		Log.v(TAG2, "-------------------------------");
	}

	public void GetViews() {

		int[] tvID = { R.id.tv_num01, R.id.tv_num02, R.id.tv_num03,
				R.id.tv_num04, R.id.tv_num05, R.id.tv_num06, R.id.tv_num07,
				R.id.tv_num08, R.id.tv_num09, R.id.tv_num10, R.id.tv_num11,
				R.id.tv_num12, R.id.tv_num13, R.id.tv_num14, R.id.tv_num15,
				R.id.tv_num16, R.id.tv_num17, R.id.tv_num18, R.id.tv_num19,
				R.id.tv_num20, R.id.tv_num21, R.id.tv_num22, R.id.tv_num23,
				R.id.tv_num24, R.id.tv_num25 };

		int i = 0;
		// Copies the 25 ids in order, so tv_num01 becomes index 0 (row 0, column 0) and tv_num25
		// becomes index 24 (row 4, column 4).
		for (int j = 0; j < tvID.length;) {
			tvArray[i++] = (TextView) findViewById(tvID[j++]);
		}

		spinner_debug = (Spinner) findViewById(R.id.spinner_debug);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_highscore = (TextView) findViewById(R.id.tv_highscore);
		tv_scoredelta = (TextView) findViewById(R.id.tv_scoredelta);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_mode = (TextView) findViewById(R.id.tv_mode);

		btn_undo = (Button) findViewById(R.id.btn_undo);

	}

	public void Resize_Button_intoScreen() {
		// Get DPI for x and y
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The DPI values are only logged; sizing uses the pixel width and density alone.
		float hDPI = dm.xdpi;
		float vDPI = dm.xdpi;

		// Get Display pixel size
		Display disp = getWindowManager().getDefaultDisplay();
		int dispwidth = disp.getWidth(); // deprecated
		int dispheight = disp.getHeight(); // deprecated

		final float scale = getResources().getDisplayMetrics().density;
		Log.v(TAG, "DPI=" + hDPI + "x" + vDPI);
		Log.v(TAG, "display =" + dispwidth + "x" + dispheight);
		Log.v(TAG, "scale =" + scale);

		// each cell takes a fifth of 90% of the screen width
		int iMaxDP = (int) ((float) (0.9 * dispwidth) / 5);
		Log.v(TAG, "iMaxDP=" + iMaxDP);

		LinearLayout.LayoutParams lparams;

		// One LayoutParams object is shared by all 25 cells, so all cells are the same size.
		lparams = new LinearLayout.LayoutParams(iMaxDP, iMaxDP);

		for (int i = 0; i < MAX_NUM;) {
			tvArray[i].setLayoutParams(lparams);
			// Text size in dip is a quarter of the cell's size in dip. Example: 194 px at density
			// 3.0 gives 194 / 3 / 4 ≈ 16.2 dip.
			tvArray[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, iMaxDP / scale
					/ 4);
			i++;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// Only the back key's press is intercepted: it opens the exit dialog and the event is
			// consumed. Every other event goes to the default dispatch.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				ExitDialog();

				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Confirming exits through ExitAndSave, so the high score is stored. Cancel only closes the
	 * dialog.
	 */
	public void ExitDialog() {
		new AlertDialog.Builder(context).setTitle("")
				.setIcon(R.drawable.ic_launcher).setMessage("Exit the game ?")
				.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ExitAndSave();
							}
						})

				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						}).setCancelable(false).show();

	}

	public void ExitAndSave() {
		// The high score is written through the app object only when it beats the stored one. The
		// current board is not saved here.
		int prev_highScore = app.Get_GameHighScore();
		if (iHigh_Score > prev_highScore) {
			app.Set_GameHighScore(iHigh_Score); // save high score
			app.Save_HighScore(context);
			Log.v(TAG, "Save high score =" + iHigh_Score);
		}

		finish();
	}

	public void OnBtnMenu_Click(View v) {

		View myView = getLayoutInflater().inflate(R.layout.menu_item, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select");
		builder.setView(myView);
		builder.setCancelable(true);

		final AlertDialog alertDialog = builder.create();

		Button btnLoad = (Button) myView.findViewById(R.id.btnLoad);
		Button btnSave = (Button) myView.findViewById(R.id.btnSave);
		Button btnRestart = (Button) myView.findViewById(R.id.btnRestart);
		Button btnExit = (Button) myView.findViewById(R.id.btnExit);

		// In challenge mode the load and save buttons are removed, so only restart and exit
		// remain.
		if (app.Is_ChallengeMode()) {
			btnLoad.setVisibility(View.GONE); // disable load
			btnSave.setVisibility(View.GONE); // disable save game in challenge
												// mode
		}

		// Each button closes the menu dialog first, then runs its own flow, which may open another
		// dialog.
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				SaveGame_Handler_Ask();
			}
		});
		btnLoad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				LoadGame_Handler_Ask();
			}
		});
		btnRestart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				OnBtnReset_Click(null);

			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				ExitDialog();
			}
		});
		alertDialog.show();

	}

	/**
	 * Save Game
	 */
	public void SaveGame_Handler_Ask() {
		GameDataEx gameData = new GameDataEx();

		// The existing save is loaded only to check for it and describe it. Example message part:
		// "(Level 3, score=1520, largest number=256)".
		gameData.LoadGame(app, context);
		// if previous save data exist , ask whether overwrite
		boolean bHasPreGameData = gameData.IsPrevSavedGameDataEx_onLoad();
		Log.v(TAG, "Has previous game data = "
				+ (bHasPreGameData ? "1" : "0"));
		if (bHasPreGameData == false) {
			// no exist, do save directly
			SaveGame_Handler();
		} else {

			int glevel = gameData.GetLevel();
			int gCur_Score = gameData.GetScore();
			int gHigh_number = gameData.Get_HighNumber();

			String s = String.format(
					"(Level %d, score=%d, largest number=%d)",
					glevel, gCur_Score, gHigh_number
			);
			String strMsg = "Previous game data\r\n";
			strMsg += s + " exist.\r\n\r\nDo you want to overwrite it ?";

			// prev game data exist, need confirm to overwrite
			new AlertDialog.Builder(context)
					.setTitle("Save game")
					.setMessage(strMsg)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									SaveGame_Handler();
								}
							})

					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).setCancelable(false).show();

		}
	}

	/**
	 * Writes the level, the current board and the current score. The high score is not part of
	 * this save.
	 */
	public void SaveGame_Handler() {
		GameDataEx gameData = new GameDataEx();
		gameData.SaveGame(app, context, level, puzzle.GetPuzzle(), iCur_Score);

		new AlertDialog.Builder(context).setTitle("")
				.setIcon(R.drawable.ic_launcher).setMessage("Game is saved !")
				.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).setCancelable(false).show();

	}

	public void LoadGame_Handler() {
		GameDataEx gameData = new GameDataEx();

		gameData.LoadGame(app, context);

		// Level and score come from the stored game. A new Puzzle is built for that level before
		// its grid is set, and the high score keeps its current value.
		level = gameData.GetLevel();
		iCur_Score = gameData.GetScore();

		puzzle = new Puzzle(level);
		puzzle.SetPuzzle(gameData.Get_puzzle());

		tv_level.setText("Level " + level + " : "
				+ Puzzle.GetMaxNumber_ByLevel(level));

		ShowScore();
		Show_puzzle();

		// Undo data from the previous game would not match the loaded board, so all of it is
		// dropped.
		bUndoFlag = false;
		undoNumberArray.clear();
		undoPuzzleArray.clear(); // clear undo arraylist
	}

	/**
	 * Load Game return handler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_LOAD_GAME:
				LoadGame_Handler();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Do Undo . Reload old puzzle from undo arraylist
	 * 
	 */
	public void OnBtnUndo_Click(View v) {

		// Only one step back is possible, since each undo list holds one entry. A second press
		// before the next move shows the toast.
		if (undoPuzzleArray.size() == 0) {
			Toast.makeText(context, "No undo data !", Toast.LENGTH_SHORT)
					.show();
		} else {
			UndoPuzzle undoPuzzle = undoPuzzleArray
					.get(undoPuzzleArray.size() - 1);
			// Puts back the board and both scores from the snapshot. The undo-number record is
			// left in place for OnBtnGen_Click to reuse on the next move.
			puzzle.SetPuzzle(undoPuzzle.GetPuzzle());
			iCur_Score = undoPuzzle.GetScore();
			iHigh_Score = undoPuzzle.GetHighScore();
			ShowScore();
			Show_puzzle();
			undoPuzzleArray.remove(undoPuzzleArray.size() - 1); // remove one
																// undo data
			bUndoFlag = true;
		}

	}

	/**
	 * Save state return stuff ( Save underlying class data here !!!!)
	 */
	@Override
	public void onSaveInstanceState(Bundle b) {
		// The keys written here must match those read in Restore_state. Booleans are stored as 1
		// or 0, and the 5x5 grid is flattened through IntArray.to_1d.
		super.onSaveInstanceState(b);

		app.onSaveInstanceState(b); // save myapp data

		b.putFloat("x1", x1);
		b.putFloat("x2", x2);
		b.putFloat("y1", y1);
		b.putFloat("y2", y2);

		b.putParcelable("puzzle", puzzle);

		b.putIntArray("puzzle_array", IntArray.to_1d(puzzle_array));

		b.putInt("iCur_Score", iCur_Score);
		b.putInt("iHigh_Score", iHigh_Score);
		b.putInt("level", level);
		b.putInt("bSoundOn", (bSoundOn == true) ? 1 : 0);
		b.putInt("bSoundPoolLoaded", (bSoundPoolLoaded == true) ? 1 : 0);
		b.putInt("soundID1", soundID1);
		b.putInt("soundID2", soundID2);
		b.putInt("bUndoFlag", (bUndoFlag == true) ? 1 : 0);

		b.putParcelableArrayList("undoPuzzleArray", undoPuzzleArray);
		b.putParcelableArrayList("undoNumberArray", undoNumberArray);

	}

	/**
	 * Restore return stuff ( Recreate underlying class data here !!!!!) must be
	 * this order, first underlying class, then update class use the restore
	 * data,
	 * 
	 * @param b
	 */
	public void Restore_state(Bundle b) {
		Log.v("puzzle", "ActivityGame:Restore_state( )");

		// The app data is restored first, since the mode label and the challenge check below read
		// from it.
		app.Restore_state(b); // restore myapp data

		x1 = b.getFloat("x1");
		x2 = b.getFloat("x2");
		y1 = b.getFloat("y1");
		y2 = b.getFloat("y2");

		puzzle = b.getParcelable("puzzle");

		// Rebuilds the grid as 5 rows from the flat array written by onSaveInstanceState.
		puzzle_array = IntArray.to_2d(5, b.getIntArray("puzzle_array"));

		iCur_Score = b.getInt("iCur_Score");
		iHigh_Score = b.getInt("iHigh_Score");
		level = b.getInt("level");
		bSoundOn = (b.getInt("bSoundOn") == 1) ? true : false;
		bSoundPoolLoaded = (b.getInt("bSoundPoolLoaded") == 1) ? true : false;
		// onCreate loads both samples again after this method returns, which replaces these ids.
		soundID1 = b.getInt("soundID1");
		soundID2 = b.getInt("soundID2");
		bUndoFlag = (b.getInt("bUndoFlag") == 1) ? true : false;

		// The undo lists are replaced by the lists read from the bundle, so the one-entry limit
		// carries over from the saved state.
		undoPuzzleArray = b.getParcelableArrayList("undoPuzzleArray");
		undoNumberArray = b.getParcelableArrayList("undoNumberArray");

		// Refreshes every label and the board from the restored values, since a restore skips the
		// fresh-start setup in onCreate.
		tv_level.setText("Level " + level + " : "
				+ Puzzle.GetMaxNumber_ByLevel(level));

		ShowScore();
		Show_puzzle();
		tv_scoredelta.setText("");
		tv_mode.setText(app.Get_GameMode_String());
		if(app.Is_ChallengeMode()){
			btn_undo.setVisibility(View.GONE);
		}

	}

}
