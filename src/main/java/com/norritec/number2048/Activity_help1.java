/*
 * First of two help pages, started by the main screen for a result. It starts the second page for
 * a result and reports RESULT_OK to the main screen only when that page does, which makes the main
 * screen start a game; leaving any other way keeps the RESULT_CANCELED set on create.
 */
package com.norritec.number2048;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class Activity_help1 extends Activity {
    Context context = this;
    String TAG = "PUZZLE1";
    final int ACT_HELP2 = 1001;

    public void GetViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GetViews();
        setResult(RESULT_CANCELED);
    }

    public void OnBtnNext_Click(View v) {
        Intent intent = new Intent(context, Activity_help2.class);
        startActivityForResult(intent, ACT_HELP2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK from the second page is passed back, and this page then closes itself so the
        // user lands on the main screen, which opens the level screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACT_HELP2: {
                    Log.v(TAG, "activity help2 return");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }

        }

    }
}
