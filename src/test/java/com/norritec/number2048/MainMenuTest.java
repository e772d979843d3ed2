/*
 * Launches ActivityMain with launchMain() and checks where its buttons lead, what the back key and
 * options menu do, and what the scoreboard shows per mode. It also checks how the launch count,
 * stored in config.txt or the preferences, decides when the rate prompt appears. Counts and flags
 * persist across launchMain calls within one test, so the order of launches matters. Started
 * activities are only recorded, unless a test builds them itself.
 */
package com.norritec.number2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;

import com.norritec.AppBase;
import com.norritec.ads.data.AdsAppData;
import com.norritec.data.GameData;
import com.norritec.discount.Activity_about;
import com.norritec.game.ActivityLevel;
import com.norritec.misc.Pref_common;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends AppBase {

    /**
     * Class name of the next recorded started activity, or null if none; each call takes one entry
     * off the recorded list.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startMakesTheSdFolderAndCountsTheLaunchInConfigTxt() throws Exception {
        mountSD();
        launchMain();
        File config = new File(Environment.getExternalStorageDirectory(), "Number2048/config.txt");
        byte[] bytes = Files.readAllBytes(config.toPath());
        // The file starts with the UTF-16 little-endian byte order mark FF FE, and the text after
        // it is decoded as UTF-16LE; with the card mounted, the count goes only to the file and
        // not to the preferences.
        assertEquals((byte) 0xff, bytes[0]);
        assertEquals((byte) 0xfe, bytes[1]);
        String text = new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE);
        assertTrue(text, text.contains("LaunchCount=int,2\r\n"));
        assertFalse(app.getSharedPreferences("pref", 0).contains("LaunchCount"));
    }

    @Test
    public void startGameOpensTheLevelPicker() {
        ActivityMain main = launchMain();
        clickText(main, "Start game");
        assertEquals(ActivityLevel.class.getName(), started(main));
    }

    @Test
    public void helpPagesEndInTheLevelPicker() {
        ActivityMain main = launchMain();
        clickText(main, "How to play");
        // Each help page is started for a result. The test builds it from the intent, presses its
        // button and passes result codes back up the chain. Clearing main's list drops help1's
        // earlier start, so started() sees only what main opens on getting the result.
        IntentForResult help1Request = shadowOf(main).getNextStartedActivityForResult();
        Activity_help1 help1 = Robolectric.buildActivity(Activity_help1.class, help1Request.intent).setup().get();
        clickText(help1, "Next");
        IntentForResult help2Request = shadowOf(help1).getNextStartedActivityForResult();
        Activity_help2 help2 = Robolectric.buildActivity(Activity_help2.class, help2Request.intent).setup().get();
        clickText(help2, "Let's play");

        assertTrue(help2.isFinishing());
        shadowOf(help1).receiveResult(help2Request.intent, shadowOf(help2).getResultCode(), null);
        assertTrue(help1.isFinishing());
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(help1Request.intent, shadowOf(help1).getResultCode(), null);
        assertEquals(ActivityLevel.class.getName(), started(main));
    }

    @Test
    public void backOnAHelpPageOpensNothing() {
        ActivityMain main = launchMain();
        clickText(main, "How to play");
        IntentForResult help1Request = shadowOf(main).getNextStartedActivityForResult();
        Activity_help1 help1 = Robolectric.buildActivity(Activity_help1.class, help1Request.intent).setup().get();
        // Back on the first help page returns a result after which main opens nothing.
        help1.onBackPressed();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(help1Request.intent, shadowOf(help1).getResultCode(), null);
        assertNull(started(main));
    }

    @Test
    public void scoreboardShowsEachModesLevelAndHighScore() {
        ActivityMain main = launchMain();
        // Highest level and high score are kept per mode: set and saved in practice, then in
        // challenge, then practice is restored; the scoreboard must show both modes and leave the
        // mode as it was.
        app.Set_LastHighestlevel(app, 3);
        app.Set_GameHighScore(500);
        app.Save_HighScore(app);
        app.Change_GameMode(app, GameData.GAME_MODE.MODE_CHALLENGE);
        app.Set_LastHighestlevel(app, 2);
        app.Set_GameHighScore(80);
        app.Save_HighScore(app);
        app.Change_GameMode(app, GameData.GAME_MODE.MODE_PRACTICE);

        clickText(main, "Scoreboard");
        Activity_scoreboard board = Robolectric.buildActivity(Activity_scoreboard.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("3", text(board, R.id.tv_level_practice));
        assertEquals("500", text(board, R.id.tv_score_practice));
        assertEquals("2", text(board, R.id.tv_level_challenge));
        assertEquals("80", text(board, R.id.tv_score_challenge));
        assertEquals(GameData.GAME_MODE.MODE_PRACTICE, app.Get_GameModeType());
    }

    @Test
    public void levelSpinnerOnlyRaisesTheHighestLevel() {
        ActivityMain main = launchMain();
        Spinner spinner = main.findViewById(R.id.spinner_level);
        // Choosing a higher level raises the highest level and stores it under
        // LAST_GAME_LEVEL_PRACTICE; choosing a lower one leaves it at 5.
        spinner.setSelection(5);
        idle();
        assertEquals(5, app.Get_LastHighestlevel());
        spinner.setSelection(2);
        idle();
        assertEquals(5, app.Get_LastHighestlevel());
        assertEquals(5, app.getSharedPreferences("pref", 0).getInt("LAST_GAME_LEVEL_PRACTICE", 1));
    }

    @Test
    public void backAsksBeforeExit() {
        ActivityMain main = launchMain();
        back(main);
        click(dialog("Exit ?"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        back(main);
        click(dialog("Exit ?"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void thirdBackShowsMoreAppsAndATapOpensTheStore() {
        ActivityMain main = launchMain();
        // After two back presses the latest dialog has no list. The third shows one row per
        // AdsAppData(true).array entry, and tapping row 0 sends a VIEW intent with a market
        // address.
        back(main);
        back(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());
        back(main);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(new AdsAppData(true).array.size(), list.getListView().getAdapter().getCount());
        shadowOf(list).clickOnItem(0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norritec.gpsloggerlite", store.getDataString());
    }

    @Test
    public void ratePromptOkOpensTheStoreAndNeverAsksAgain() {
        String prompt = app.getString(R.string.RATE_DESC);
        // The prompt first appears on the third launch. OK opens this app's market page and sets
        // the rated flag, after which none of the next four launches asks again.
        launchMain();
        launchMain();
        assertNull(dialog(prompt));
        ActivityMain third = launchMain();
        click(dialog(prompt), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.norritec.number2048",
                shadowOf(third).getNextStartedActivity().getDataString());
        assertTrue(Pref_common.Get_RatedApp(app));
        for (int i = 0; i < 4; i++) {
            launchMain();
            assertNull(dialog(prompt));
        }
    }

    @Test
    public void ratePromptCancelWaitsTwoLaunches() {
        String prompt = app.getString(R.string.RATE_DESC);
        launchMain();
        launchMain();
        launchMain();
        // After Cancel on the third launch, launches four and five show no prompt and launch six
        // shows it again.
        click(dialog(prompt), AlertDialog.BUTTON_NEGATIVE);
        launchMain();
        launchMain();
        assertNull(dialog(prompt));
        launchMain();
        assertNotNull(dialog(prompt));
    }

    @Test
    public void optionsMenuAboutOpensTheAboutScreen() {
        ActivityMain main = launchMain();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        assertEquals(Activity_about.class.getName(), started(main));
    }
}
