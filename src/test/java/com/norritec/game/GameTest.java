/*
 * Drives ActivityGame through Robolectric the way a player would. Each test launches a level with
 * the "LEVEL" extra and may load a fixed board by choosing a debug spinner entry. It then sends a
 * fling over the board and checks the 25 cell TextViews, the score views, dialogs and stored
 * preferences. The helpers turn the board into string arrays so that boards can be compared whole
 * or counted. An activity started for a result is built by hand from the recorded intent, and its
 * result code is handed back to the game.
 */
package com.norritec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norritec.AppBase;
import com.norritec.data.GameData;
import com.norritec.number2048.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppBase {
    /**
     * Positions in the debug spinner R.id.spinner_debug whose entries load a fixed board;
     * pattern() selects them.
     */
    static final int LEFT1 = 2, FINISH = 12, GAME_OVER = 13, CLEAR_PREF = 14;
    /** The board of "test left 1" after a swipe to the left, before the new tile. */
    static final String LEFT1_SWIPED = "4,2,,,,4,4,,,,8,16,,,,2,,,,,4,2,,,";

    @Before
    public void initApp() {
        app.Init(app);
    }

    /**
     * Builds ActivityGame and takes it through create, start and resume, with the level as the
     * "LEVEL" int extra, the same extra that ActivityLevel sends in LevelTest.
     */
    private static ActivityGame launchGame(int level) {
        Intent intent = new Intent().putExtra("LEVEL", level);
        return Robolectric.buildActivity(ActivityGame.class, intent).setup().get();
    }

    private static void pattern(ActivityGame game, int position) {
        ((Spinner) game.findViewById(R.id.spinner_debug)).setSelection(position);
        // Spinner delivers its selection callback through the main looper, so without idle() the
        // board may not be loaded yet when the test reads it.
        idle();
    }

    /**
     * Touch down at the centre of cell tv_num13, then touch up 80 ms later moved by (dx, dy), in
     * window coordinates, so the game sees a fling; negative dx swipes left and positive dy swipes
     * down.
     */
    private static void swipe(Activity activity, float dx, float dy) {
        View cell = activity.findViewById(R.id.tv_num13);
        int[] xy = new int[2];
        cell.getLocationInWindow(xy);
        float x = xy[0] + cell.getWidth() / 2f, y = xy[1] + cell.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Texts of the first 25 entries of tvArray, in array order; an empty string marks an empty
     * cell.
     */
    private static String[] cells(TextView[] tvArray) {
        String[] cells = new String[25];
        for (int i = 0; i < 25; i++) {
            cells[i] = tvArray[i].getText().toString();
        }
        return cells;
    }

    private static int tiles(String[] cells) {
        int count = 0;
        for (String cell : cells) {
            count += cell.isEmpty() ? 0 : 1;
        }
        return count;
    }

    /** The cells that the swiped "test left 1" board fills, with the new tile left out. */
    private static String withoutNewTile(String[] cells) {
        // The limit -1 keeps trailing empty fields, so the split gives all 25 entries; without it
        // the three trailing empties would be dropped and expected[22] would throw.
        String[] expected = LEFT1_SWIPED.split(",", -1);
        String[] copy = cells.clone();
        // The test expects the new tile in a cell the swipe left empty, so blanking every cell
        // that LEFT1_SWIPED leaves empty drops it, wherever it went, while the moved tiles stay to
        // be compared.
        for (int i = 0; i < 25; i++) {
            if (expected[i].isEmpty()) {
                copy[i] = "";
            }
        }
        return String.join(",", copy);
    }

    private static View menuButton(ActivityGame game, int id) {
        // Each call opens a fresh menu dialog and looks the button up in the latest one, so a test
        // calls this again for every button it presses.
        game.OnBtnMenu_Click(null);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    @Test
    public void swipeSlidesMergesScoresAndAddsATile() {
        ActivityGame game = launchGame(1);
        assertEquals(2, tiles(cells(game.tvArray)));
        pattern(game, LEFT1);
        assertEquals("2,2,2,,,2,2,2,2,,4,,4,8,8,,,,,2,,4,,2,", String.join(",", cells(game.tvArray)));

        // Left swipe per row: 2,2,2 gives 4,2 (+4); 2,2,2,2 gives 4,4 (+8); 4,_,4,8,8 gives 8,16
        // (+24); lone tiles slide to the left edge. So the score is 4+8+24 = 36, and the 14 tiles
        // become 9, plus the new one, which makes 10.
        swipe(game, -200, 10);
        String[] cells = cells(game.tvArray);
        assertEquals(LEFT1_SWIPED, withoutNewTile(cells));
        assertEquals(10, tiles(cells));
        assertEquals("36", text(game, R.id.tv_score));
        // With no earlier best, the high score follows the score, and the delta view shows the
        // gain of the last move with a plus sign.
        assertEquals("36", text(game, R.id.tv_highscore));
        assertEquals("+36", text(game, R.id.tv_scoredelta));
    }

    @Test
    public void finishPatternCompletesTheLevelAndUnlocksTheNext() {
        ActivityGame game = launchGame(1);
        // Board FINISH is completed by one left swipe. Confirming the dialog closes the game,
        // raises the highest level reached to 2 and stores 2048 as the practice high score.
        pattern(game, FINISH);
        swipe(game, -200, 0);
        click(dialog("Level 1 is completed"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertEquals(2, app.Get_LastHighestlevel());
        assertEquals(2048, app.getSharedPreferences("pref", 0).getInt("HIGH_SCORE_PRACTICE", 0));
    }

    @Test
    public void gameOverPatternEndsTheGame() {
        ActivityGame game = launchGame(1);
        pattern(game, GAME_OVER);
        swipe(game, 0, 200);
        click(dialog("Game over !!!"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksAndSavesTheHighScore() {
        ActivityGame game = launchGame(1);
        pattern(game, LEFT1);
        swipe(game, -200, 0);
        // Back asks first; confirming stores the 36 points under HIGH_SCORE_PRACTICE and finishes
        // the activity.
        back(game);
        click(dialog("Exit the game ?"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertEquals(36, app.getSharedPreferences("pref", 0).getInt("HIGH_SCORE_PRACTICE", 0));
    }

    @Test
    public void undoTakesOneStepBackAndTheSameTileComesBack() {
        ActivityGame game = launchGame(1);
        pattern(game, LEFT1);
        String[] before = cells(game.tvArray);
        swipe(game, -200, 0);
        String[] after = cells(game.tvArray);

        // Undo must restore both board and score, and swiping again must give exactly the same
        // board, so the tile added after the swipe comes back in the same cell with the same
        // value.
        clickText(game, "Undo");
        assertEquals(Arrays.asList(before), Arrays.asList(cells(game.tvArray)));
        assertEquals("0", text(game, R.id.tv_score));
        swipe(game, -200, 0);
        assertEquals(Arrays.asList(after), Arrays.asList(cells(game.tvArray)));

        // Only one step is kept: the first Undo reverts the second swipe and the second finds
        // nothing, shown as a toast.
        clickText(game, "Undo");
        clickText(game, "Undo");
        assertEquals("No undo data !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void challengeModeHasNoUndoSaveOrLoad() {
        // The mode is changed before launch, so the activity already reads challenge mode during
        // setup.
        app.Change_GameMode(app, GameData.GAME_MODE.MODE_CHALLENGE);
        ActivityGame game = launchGame(1);
        assertEquals(View.GONE, game.findViewById(R.id.btn_undo).getVisibility());
        assertEquals("Challenge", text(game, R.id.tv_mode));
        assertEquals(View.GONE, menuButton(game, R.id.btnSave).getVisibility());
        assertEquals(View.GONE, menuButton(game, R.id.btnLoad).getVisibility());
    }

    @Test
    public void savedGameIsLoadedThroughThePreviewScreen() {
        ActivityGame game = launchGame(1);
        menuButton(game, R.id.btnLoad).performClick();
        idle();
        assertNotNull(dialog("No game data !"));

        pattern(game, LEFT1);
        swipe(game, -200, 0);
        String[] saved = cells(game.tvArray);
        menuButton(game, R.id.btnSave).performClick();
        idle();
        click(dialog("Game is saved !"), AlertDialog.BUTTON_POSITIVE);
        // A second save, with data already stored, asks before overwriting and names the stored
        // level, the score and the largest tile, 16 on the swiped board.
        menuButton(game, R.id.btnSave).performClick();
        idle();
        assertNotNull(dialog("Previous game data\r\n(Level 1, score=36, largest number=16) exist."));

        // Swiping right changes the live board, so the load can be seen to restore the saved one.
        swipe(game, 200, 0);
        assertNotEquals(Arrays.asList(saved), Arrays.asList(cells(game.tvArray)));
        menuButton(game, R.id.btnLoad).performClick();
        idle();
        // Loading starts Activity_loadgame for a result, which Robolectric only records. The test
        // builds it from that intent, checks that the preview shows the saved board, presses Yes
        // and feeds the preview's result code back to the game.
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        Activity_loadgame preview = Robolectric.buildActivity(Activity_loadgame.class, request.intent).setup().get();
        assertEquals("Do you want the load game data\r\n(level 1 , score 36) ?", text(preview, R.id.tv_msg));
        assertEquals(Arrays.asList(saved), Arrays.asList(cells(preview.tvArray)));
        clickText(preview, "Yes");
        shadowOf(game).receiveResult(request.intent, shadowOf(preview).getResultCode(), null);
        assertEquals(Arrays.asList(saved), Arrays.asList(cells(game.tvArray)));
        assertEquals("36", text(game, R.id.tv_score));
    }

    @Test
    public void clearGameDataPatternForgetsTheSavedGame() {
        ActivityGame game = launchGame(1);
        menuButton(game, R.id.btnSave).performClick();
        idle();
        // Chosen after a save, CLEAR_PREF makes the next load report that no game is stored.
        pattern(game, CLEAR_PREF);
        menuButton(game, R.id.btnLoad).performClick();
        idle();
        assertNotNull(dialog("No game data !"));
    }

    @Test
    public void optionsMenuSetsTheSoundAndShowsTheVersion() {
        ActivityGame game = launchGame(1);
        shadowOf(game).clickMenuItem(R.id.menu_setting);
        // The negative button of the sound dialog turns sound effects off.
        click(dialog("Sound effect"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(app.Get_SoundEffectOn());
        shadowOf(game).clickMenuItem(R.id.menu_about);
        assertNotNull(dialog("Version : 1.0"));
    }

    @Test
    public void theGameSurvivesRecreation() {
        // The controller is kept so that the same activity can be recreated after play.
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class,
                new Intent().putExtra("LEVEL", 2)).setup();
        ActivityGame game = controller.get();
        swipe(game, -200, 0);
        swipe(game, 0, 200);
        swipe(game, 200, 0);
        String[] board = cells(game.tvArray);
        String score = text(game, R.id.tv_score);

        // recreate() destroys the activity and builds a new instance, as on a configuration
        // change; board, score and level title must carry over into it.
        ActivityGame again = controller.recreate().get();
        assertNotEquals(game, again);
        assertEquals(Arrays.asList(board), Arrays.asList(cells(again.tvArray)));
        assertEquals(score, text(again, R.id.tv_score));
        assertEquals("Level 2 : 4096", text(again, R.id.tv_level));
    }
}
