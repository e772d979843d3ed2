/*
 * Last help page: its Let's play button returns RESULT_OK, while Back leaves the RESULT_CANCELED
 * set on create.
 */
package com.norritec.number2048;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

public class Activity_help2 extends Activity {
    Context context = this;
    String TAG = "PUZZLE1";

    public void GetViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GetViews();
        setResult(RESULT_CANCELED);
    }

    /**
     * The OK travels back through the first help page to the main screen, which then starts a
     * game.
     */
    public void OnBtnLetsPlay_Click(View v) {
        setResult(RESULT_OK);
        finish();
    }

}
