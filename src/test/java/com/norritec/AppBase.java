/*
 * Abstract base of the Robolectric test classes. Before each test it installs PromoServer, makes
 * paused AsyncTasks run on the submitting thread, and keeps the application in app. Each helper
 * that clicks or sends a key then idles the main looper, so posted work such as listeners and new
 * dialogs has run before the test checks anything. dialog, clickText and text find what the screen
 * shows by message text, shown text or view id.
 */
package com.norritec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norritec.misc.Pref;
import com.norritec.number2048.ActivityMain;
import com.norritec.number2048.Myapp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promo.PromoServer;

/**
 * Shared set-up of the Robolectric tests: the promotion server stand-in, downloads run at once,
 * and helpers that act as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {
    protected Myapp app;

    @Before
    public void setUpApp() {
        PromoServer.Install();
        // Runnable::run executes each task at once on the thread that submits it, so a download
        // started by an activity completes within that call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (Myapp) RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs the tasks queued on the paused main looper; without it, posted work would stay
        // pending and the checks would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void mountSD() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A launch of the main screen with the automatic promotion check off. */
    protected ActivityMain launchMain() {
        // Must be stored before buildActivity, because setup runs the main screen's start-up,
        // which reads this preference.
        Pref.Set_ShowSalesPromption(app, app, false);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return main;
    }

    /** The showing alert dialog whose message starts with the text, or null. */
    protected static AlertDialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into "null" rather than throwing; isShowing
            // skips dismissed dialogs, and the first match in shown order wins.
            if (d instanceof AlertDialog && d.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    protected static void click(AlertDialog dialog, int whichButton) {
        dialog.getButton(whichButton).performClick();
        idle();
    }

    protected static void back(Activity activity) {
        // Only the key-down half of a press is sent, through the activity's own key dispatch.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Clicks the view of the activity that shows this text, as a finger would. */
    protected static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // fail throws, so performClick is never reached with a null view.
        if (v == null) {
            fail("no view shows " + text);
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // contentEquals compares against the shown CharSequence, which need not be a String; the
        // search is depth-first, checks the root itself first, and returns the first match in
        // child order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
