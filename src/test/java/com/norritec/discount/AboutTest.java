/*
 * Robolectric tests of Activity_about, built on AppBase. Before each test, external storage is
 * mounted, the app's folder on it is created, and the about screen is started. The tests check the
 * version text, the share intent, the more-apps list, the failed rate, and the JSON menu reached
 * by a long press on the app name plus a password made by now() from the clock. That menu copies,
 * deletes or restores discount.json in the app's private files folder. Restore goes through
 * fileManager_activity, started for a result that the test hands back with receiveResult.
 */
package com.norritec.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.AppBase;
import com.norritec.ads.data.AdsAppData;
import com.norritec.fm.fileManager_activity;
import com.norritec.misc.Pref_common;
import com.norritec.number2048.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppBase {
    Activity_about about;
    /**
     * The app's folder on external storage, where copies are written and restores are picked from.
     */
    File sdFolder;
    /**
     * The discount.json the screen reads and writes in the app's private files folder.
     */
    File privateJson;

    @Before
    public void openAbout() {
        // Mounted first, because the copy and restore paths report a missing card when storage is
        // not mounted.
        mountSD();
        sdFolder = new File(app.getSD_AppFolder());
        sdFolder.mkdirs();
        privateJson = new File(app.getFilesDir(), "discount.json");
        about = Robolectric.buildActivity(Activity_about.class).setup().get();
    }

    /** Long press on the name, the password, then one button of the JSON menu. */
    private void jsonMenu(String password, int button) {
        about.findViewById(R.id.tv_appname).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.et_password)).setText(password);
        click(ask, AlertDialog.BUTTON_POSITIVE);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // A refused password opens no new dialog, so the latest one is still the prompt and no
        // menu button is pressed.
        if (menu != ask) {
            menu.findViewById(button).performClick();
            idle();
        }
    }

    private static String now() {
        // The screen reads the clock again on OK, so keep clear of the minute's turn.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.yield();
        }
        Calendar c = Calendar.getInstance();
        // Hour and minute as four digits, e.g. 9:05 gives "0905".
        return String.format("%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    private static void write(File file, String text) throws Exception {
        // With no options, Files.write creates the file or truncates an existing one.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private IntentForResult openPicker() {
        // Restore from SD starts the picker for a result instead of acting at once; the returned
        // request holds the intent the picker is then built from.
        jsonMenu(now(), R.id.btn_restore_from_SD);
        return shadowOf(about).getNextStartedActivityForResult();
    }

    @Test
    public void showsTheVersionSharesAndListsMoreApps() {
        assertEquals("Version : 1.0", text(about, R.id.tv_appver));
        clickText(about, "Share");
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text is the app name followed by the store address for this package, as
        // CMenu.Share builds it.
        assertEquals("Number2048 market://details?id=com.norritec.number2048", send.getStringExtra(Intent.EXTRA_TEXT));

        clickText(about, "More apps");
        // One list row per entry of a fresh AdsAppData(true), in that list's order.
        assertEquals(new AdsAppData(true).array.size(),
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void aFailedStoreLaunchLeavesTheAppUnrated() {
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, so Goto_Market takes its toast path.
        shadowOf(app).checkActivities(true);
        clickText(about, "Rate");
        assertEquals(app.getString(R.string.MOREAPP_CANNOT_LAUNCH_GOOGLE_PLAY), ShadowToast.getTextOfLatestToast());
        // Only a store page that opened sets the flag, so it stays false.
        assertFalse(Pref_common.Get_RatedApp(app));
    }

    @Test
    public void restoreFromSdCopiesThePickedJsonFile() throws Exception {
        write(new File(sdFolder, "a.json"), "{\"myapp\":[]}");
        write(new File(sdFolder, "b.json"), "{}");
        write(new File(sdFolder, "c.txt"), "text");
        IntentForResult request = openPicker();
        assertEquals(fileManager_activity.class.getName(), request.intent.getComponent().getClassName());

        fileManager_activity picker = Robolectric.buildActivity(fileManager_activity.class, request.intent).setup().get();
        ListView list = picker.findViewById(com.norritec.fm.R.id.lv_filelist);
        // Three rows: the up entry and the two .json files; c.txt does not match the picker's
        // extension filter.
        assertEquals(3, list.getAdapter().getCount());
        // Files are listed in sorted order, so a.json comes right after the up entry.
        assertEquals("a.json", list.getAdapter().getItem(1));
        assertEquals("b.json", list.getAdapter().getItem(2));
        // Row 0 is the up entry, so the picker now lists the parent folder.
        shadowOf(list).performItemClick(0);
        assertEquals(sdFolder.getParent(), text(picker, com.norritec.fm.R.id.tv_path));
        int folder = 0;
        // Finds the app folder's row by its shown name, which carries a trailing slash for
        // folders.
        while (!"Number2048/".equals(list.getAdapter().getItem(folder))) {
            folder++;
        }
        shadowOf(list).performItemClick(folder);
        assertEquals(sdFolder.getPath(), text(picker, com.norritec.fm.R.id.tv_path));
        // Back in the folder, row 1 is a.json again; picking a file sets RESULT_OK with its full
        // path in FILENAME and finishes the picker.
        shadowOf(list).performItemClick(1);

        assertTrue(picker.isFinishing());
        // The two activities were built apart, so the picker's result code and intent are handed
        // to the about screen here, which starts the copy.
        shadowOf(about).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("DB file is restored", ShadowToast.getTextOfLatestToast());
        // Only the picked a.json was copied into the private file.
        assertEquals("{\"myapp\":[]}", new String(Files.readAllBytes(privateJson.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void restoreWithTheCardRemovedSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Calls the restore step directly with a path, without the picker, so the card check is
        // tested on its own.
        about.Restore_DB_Handler2(new File(sdFolder, "a.json").getPath());
        assertEquals("SD card not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromThePickerKeepsTheAboutScreen() {
        IntentForResult request = openPicker();
        fileManager_activity picker = Robolectric.buildActivity(fileManager_activity.class, request.intent).setup().get();
        // Back finishes the picker without setting a result, so the code handed on is
        // RESULT_CANCELED and no file name comes with it.
        picker.onBackPressed();
        shadowOf(about).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(about.isFinishing());
        // A cancelled pick restores nothing.
        assertFalse(privateJson.exists());
    }

    @Test
    public void copyToSdAndDeleteWorkOnlyBehindThePassword() throws Exception {
        // 9999 can never match a four-digit hour and minute, so no menu opens and no toast has
        // been shown yet.
        jsonMenu("9999", R.id.btn_delete);
        assertNull(ShadowToast.getTextOfLatestToast());

        jsonMenu(now(), R.id.btn_copyto_SD);
        // Copying with no private file only reports that.
        assertEquals("discount.json not in private folder", ShadowToast.getTextOfLatestToast());
        write(privateJson, "{\"myapp\":[]}");
        jsonMenu(now(), R.id.btn_copyto_SD);
        assertEquals("{\"myapp\":[]}", new String(Files.readAllBytes(new File(sdFolder, "discount.json").toPath()),
                StandardCharsets.UTF_8));

        jsonMenu(now(), R.id.btn_delete);
        assertEquals("Json file is deleted --> ok", ShadowToast.getTextOfLatestToast());
        assertFalse(privateJson.exists());
        // A second delete finds no file and says so.
        jsonMenu(now(), R.id.btn_delete);
        assertEquals("Json file not found !", ShadowToast.getTextOfLatestToast());
    }
}
