/*
 * Shows the saved highest level and high score for both practice and challenge modes, reading them
 * once on create through the application object.
 */
package com.norritec.number2048;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.norritec.data.GameData;

public class Activity_scoreboard extends Activity {
    Myapp app;
    Context context = this;
    TextView tv_level_practice, tv_score_practice;
    TextView tv_level_challenge, tv_score_challenge;

    public void GetViews() {
        tv_level_practice = (TextView) findViewById(R.id.tv_level_practice);
        tv_score_practice = (TextView) findViewById(R.id.tv_score_practice);
        tv_level_challenge = (TextView) findViewById(R.id.tv_level_challenge);
        tv_score_challenge = (TextView) findViewById(R.id.tv_score_challenge);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GetViews();

        // The application object holds the single GameData that every screen shares.
        app = (Myapp) context.getApplicationContext();

        Show_ScoreLevel();


    }

    /**
     * Each pair is read after switching the shared game data to that mode, and the mode found on
     * entry is restored last so other screens keep the mode they were using. Without the final
     * switch, challenge mode would stay active.
     */
    public void Show_ScoreLevel() {
        GameData.GAME_MODE gameMode = app.Get_GameModeType();
        app.Change_GameMode(context, GameData.GAME_MODE.MODE_PRACTICE);
        tv_level_practice.setText("" + app.Get_LastHighestlevel());
        tv_score_practice.setText("" + app.Get_GameHighScore());
        app.Change_GameMode(context, GameData.GAME_MODE.MODE_CHALLENGE);
        tv_level_challenge.setText("" + app.Get_LastHighestlevel());
        tv_score_challenge.setText("" + app.Get_GameHighScore());
        app.Change_GameMode(context, gameMode);
    }


}
