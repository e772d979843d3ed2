/*
 * Checks where Pref_common keeps its values. With no card mounted they go to the "pref"
 * preferences. With one mounted they go to config.txt in the app's SD folder, as UTF-16LE lines
 * "key=type,value" after a two-byte byte order mark, and the preferences are neither read nor
 * written. Also covers how ConfigFile treats a value of the wrong type and how CSDCard renames
 * files.
 */
package com.norritec.number2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.norritec.AppBase;
import com.norritec.misc.CMyConst;
import com.norritec.misc.CSDCard;
import com.norritec.misc.ConfigFile;
import com.norritec.misc.Pref_common;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** config.txt on the SD card, the preferences without it. */
public class SettingsStoreTest extends AppBase {

    @Test
    public void withoutSdCardValuesLiveInThePreferences() {
        Pref_common.Set_launchCount(app, 7);
        assertEquals(7, Pref_common.Get_launchCount(app));
        assertEquals(7, app.getSharedPreferences("pref", 0).getInt("LaunchCount", 0));
        assertFalse(new File(app.getSD_AppFolder(), "config.txt").exists());
    }

    @Test
    public void withSdCardValuesLiveInConfigTxt() throws Exception {
        Pref_common.Set_launchCount(app, 7);
        // The 7 is stored in the preferences before the card is mounted; afterwards the file is
        // absent and the getter returns its default 1, not 7.
        mountSD();
        File config = new File(Environment.getExternalStorageDirectory(), "Number2048/config.txt");
        assertFalse(config.exists());
        assertEquals(1, Pref_common.Get_launchCount(app));

        Pref_common.Set_launchCount(app, 8);
        Pref_common.Set_RatedApp(app, true);
        // Keys are listed in first-write order, and rewriting LaunchCount replaces its line in
        // place, so the file holds exactly two lines while the preference keeps 7.
        Pref_common.Set_launchCount(app, 9);
        assertEquals(9, Pref_common.Get_launchCount(app));
        assertTrue(Pref_common.Get_RatedApp(app));
        byte[] bytes = Files.readAllBytes(config.toPath());
        assertEquals("LaunchCount=int,9\r\nRateApp=boolean,true\r\n",
                new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE));
        assertEquals(7, app.getSharedPreferences("pref", 0).getInt("LaunchCount", 0));
    }

    @Test
    public void aKeyOfAnotherTypeReadsAsTheDefault() {
        mountSD();
        String config = app.getSD_AppFolder() + "/config.txt";
        // Each key is written with the other type, and each getter reads only its own type, so
        // they fall back to their defaults false and 1.
        ConfigFile.SetValue_int(app, config, "RateApp", 1);
        ConfigFile.SetValue_boolean(app, config, "LaunchCount", true);
        assertFalse(Pref_common.Get_RatedApp(app));
        assertEquals(1, Pref_common.Get_launchCount(app));
    }

    @Test
    public void renameStaysInItsFolderAndFailuresAreReported() throws Exception {
        File folder = app.getFilesDir();
        File old = new File(folder, "old.txt");
        assertTrue(old.createNewFile());
        // The second argument is a bare name, and the renamed file appears in the same folder as
        // old.txt.
        assertEquals(CMyConst.ERROR_SUCCESS, CSDCard.RenameFile(old.getPath(), "new.txt"));
        File renamed = new File(folder, "new.txt");
        assertTrue(renamed.exists());

        // A target inside the subfolder "none", which the test never creates, returns
        // ERROR_RENAME_FAILED and leaves the file in place.
        assertEquals(CMyConst.ERROR_RENAME_FAILED, CSDCard.RenameFile(renamed.getPath(), folder + "/none/new.txt"));
        assertTrue(renamed.exists());
        // Listing a path that is a file, not a folder, gives an empty array.
        assertEquals(0, CSDCard.getDirectoryList_Array_LastModifiSorted(renamed.getPath()).length);
    }
}
