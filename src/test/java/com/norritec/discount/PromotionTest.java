/*
 * Robolectric tests of the promotion flow. Starting the main screen downloads the discount list
 * from PromoServer into discount.json in the app's files folder and opens Activity_discount. Its
 * list rows show name, description, period, prices, days left and icon, and a tap opens a store
 * page. Other tests cover the update menu, the opt-out checkbox kept in Pref, a download that
 * breaks off, the offline case, and which entries Util_json keeps when it fills app.discountArray.
 */
package com.norritec.discount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.AppBase;
import com.norritec.misc.Pref;
import com.norritec.number2048.ActivityMain;
import com.norritec.number2048.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

import promo.PromoServer;

public class PromotionTest extends AppBase {

    private static String entry(String pkg, String end, boolean english) {
        // One entry with every key used here; only the end and the English flag change, which is
        // what decides whether Util_json keeps it.
        return "{\"Package\":\"" + pkg + "\",\"StartTime\":\"2026-01-01\",\"EndTime\":\"" + end
                + "\",\"Orginal_price\":2.99,\"Discount_price\":0.99,\"Name\":\"" + pkg
                + "\",\"Description\":\"d\",\"English\":" + english + "}";
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startDownloadsTheListAndOpensThePromotionPage() {
        // Built without launchMain, so the promotion check stays on and runs during setup; idle
        // lets the download and the page launch finish.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertTrue(new File(app.getFilesDir(), "discount.json").exists());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_discount.class.getName(), intent.getComponent().getClassName());

        Activity_discount page = Robolectric.buildActivity(Activity_discount.class, intent).setup().get();
        ListView list = page.findViewById(R.id.listView1);
        // Three rows, one per entry of the served list.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Octopus Balance Pro", rowText(row, R.id.moreapp_title));
        assertEquals("Read the card balance with NFC", rowText(row, R.id.moreapp_desc_tv));
        // The period shows the start and end joined by " ~ ".
        assertEquals("2026-12-01 ~ 2099-12-31", rowText(row, R.id.tv_promotion_period));
        assertEquals("USD 2.99", rowText(row, R.id.tv_orgPrice));
        // The original price is drawn with the strike-through paint flag set.
        assertTrue((((TextView) row.findViewById(R.id.tv_orgPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("0.99", rowText(row, R.id.tv_discountPrice));
        assertTrue(rowText(row, R.id.tv_dateLeft).endsWith(" days left"));
        assertEquals(R.drawable.moreapp_octobalance72,
                shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

        // The tap starts a view intent whose data is the store address for that row's package.
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.example.gpsloggerpro", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateReloadsThePageAndTheOptOutSilencesTheStartCheck() {
        // Opened directly, before any download, the page shows the NO_PROMOTION message; the
        // update menu then fetches the list and fills three rows.
        Activity_discount page = Robolectric.buildActivity(Activity_discount.class).setup().get();
        assertNotNull(dialog(app.getString(R.string.NO_PROMOTION)));
        shadowOf(page).clickMenuItem(R.id.menu_update);
        idle();
        assertEquals(3, ((ListView) page.findViewById(R.id.listView1)).getAdapter().getCount());

        ((CheckBox) page.findViewById(R.id.checkBox1)).setChecked(true);
        // Back with the box checked asks through the PROMOTION_METHOD dialog; OK finishes the page
        // and stores the opt-out.
        back(page);
        click(dialog(app.getString(R.string.PROMOTION_METHOD)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
        assertFalse(Pref.Get_ShowSalesPromption(app, app));

        // With the opt-out stored, a new main screen starts no activity.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatBreaksOffKeepsTheSavedList() throws Exception {
        File saved = new File(app.getFilesDir(), "discount.json");
        // A non-negative DropAfter makes the served download break off; the field is static, so
        // finally restores -1 for later tests.
        PromoServer.DropAfter = 300;
        try {
            Robolectric.buildActivity(ActivityMain.class).setup();
            idle();
            // The broken download leaves no file behind rather than a partial one.
            assertFalse(saved.exists());

            byte[] good = Files.readAllBytes(Paths.get("stubs/discount.json"));
            Files.write(saved.toPath(), good);
            Activity_discount page = Robolectric.buildActivity(Activity_discount.class).setup().get();
            shadowOf(page).clickMenuItem(R.id.menu_update);
            idle();
            // The failed update leaves the saved bytes unchanged, and the page still lists all
            // three saved entries.
            assertArrayEquals(good, Files.readAllBytes(saved.toPath()));
            assertEquals(3, ((ListView) page.findViewById(R.id.listView1)).getAdapter().getCount());
        } finally {
            PromoServer.DropAfter = -1;
        }
    }

    @Test
    public void checkPromotionOfflineSaysNoInternet() {
        // A null active network is how the test presents having no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityMain main = launchMain();
        shadowOf(main).clickMenuItem(R.id.menu_promotion);
        // Offline, the menu shows the NO_INTERNET dialog and opens no page.
        assertNotNull(dialog(app.getString(R.string.NO_INTERNET)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyCurrentEnglishEntriesAreListedUpToOneMissingAKey() {
        // In order: a current English entry, a non-English one, one whose end has passed, one with
        // only Package, and a valid one after it.
        String json = "{\"myapp\":[" + entry("a.current", "2099-12-31", true) + ","
                + entry("b.chinese", "2099-12-31", false) + "," + entry("c.ended", "2020-01-31", true) + ","
                + "{\"Package\":\"d.nokeys\"}," + entry("e.after", "2099-12-31", true) + "]}";
        Util_json.Put_JSON_toArrayList(app, json);
        // Only a.current is kept: b is not English, c has ended, and the entry missing keys stops
        // the parse, so e.after is never reached.
        assertEquals(1, app.discountArray.size());
        assertEquals("a.current", app.discountArray.get(0).Get_PackageLite_name());
    }
}
