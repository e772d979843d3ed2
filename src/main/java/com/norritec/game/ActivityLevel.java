/*
 * Runs the level-select screen, which shows six level icons, unlocks them up to the highest level
 * reported by the shared Myapp object, and opens ActivityGame for an unlocked level. The highest
 * level is read once in onCreate and kept as a snapshot, then compared again when the back key
 * leaves the screen, so it is saved only if it rose during the visit. The practice and challenge
 * buttons switch the game mode held by Myapp and redraw both the level icons and the mode panel.
 */
package com.norritec.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.data.GameData;
import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

public class ActivityLevel extends Activity {
	Myapp app;
	Context context=this;
	String TAG="PUZZLE1";
	ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	ImageView iv_practice,iv_challenge;
	TextView tv_desc;
	/**
	 * Snapshot of the highest level when the screen was created; ExitAndSave compares the current
	 * value against it to decide whether saving is needed.
	 */
	int lastHighLevel=1;
	
	public void GetViews()
	{
		iv1=(ImageView)findViewById(R.id.iv1);
		iv2=(ImageView)findViewById(R.id.iv2);
		iv3=(ImageView)findViewById(R.id.iv3);
		iv4=(ImageView)findViewById(R.id.iv4);
		iv5=(ImageView)findViewById(R.id.iv5);
		iv6=(ImageView)findViewById(R.id.iv6);
		iv_practice=(ImageView)findViewById(R.id.iv_practice);
		iv_challenge=(ImageView)findViewById(R.id.iv_challenge);
		tv_desc=(TextView)findViewById(R.id.tv_desc);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		GetViews();
		app=(Myapp)context.getApplicationContext();
		
		lastHighLevel=app.Get_LastHighestlevel();
		
		Log.v(TAG,"Last highest level="+lastHighLevel);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to this screen, so a level unlocked while playing ActivityGame
		// shows up as soon as the player comes back.
		Level_OnOff();
		Show_GameMode();
	}
	
	/**
	 * Icon i stands for level i+1 and is unlocked when i is below the highest level, e.g. a
	 * highest level of 3 shows iv1 to iv3 with their level images and locks iv4 to iv6.
	 */
	public void Level_OnOff()
	{
		int i;
		int gamelevel=app.Get_LastHighestlevel();
		 
		ImageView []  iv=new ImageView[]{iv1,iv2,iv3,iv4,iv5,iv6};
		
		for (i=0;i<iv.length;i++)
		{
			if (i<gamelevel)
			{
				switch(i+1)
				{
					case 1 : iv[i].setImageResource(R.drawable.level1);break;
					case 2 : iv[i].setImageResource(R.drawable.level2);break;
					case 3 : iv[i].setImageResource(R.drawable.level3);break;
					case 4 : iv[i].setImageResource(R.drawable.level4);break;
					case 5 : iv[i].setImageResource(R.drawable.level5);break;
					case 6 : iv[i].setImageResource(R.drawable.level6);break;
				}
			}
			else
			{
				iv[i].setImageResource(R.drawable.level_lock);
			}
		}
	}
	
	public void OnBtn2048_Click(View v)
	{
		StartGameLevel(1);
	}
	
	public void OnBtn4096_Click(View v)
	{
		StartGameLevel(2);
	}
	
	
	public void OnBtn8192_Click(View v)
	{
		StartGameLevel(3);
	}
	
	
	public void OnBtn16384_Click(View v)
	{
		StartGameLevel(4);
	}
	
	
	public void OnBtn32768_Click(View v)
	{
		StartGameLevel(5);
	}
	
	
	public void OnBtn65536_Click(View v)
	{
		StartGameLevel(6);
	}
	
	
	/**
	 * Only levels up to the current highest level start a game; a tap on a locked level does
	 * nothing. The level number reaches ActivityGame as the "LEVEL" extra.
	 */
	public void StartGameLevel(int level)
	{
		int gamelevel=app.Get_LastHighestlevel();
		if (level<=gamelevel)
		{
			Intent intent=new Intent(context,ActivityGame.class);
			intent.putExtra("LEVEL",level);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		switch(event.getAction())
		{
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode())
				{
					// Back is consumed on key down so the highest level is saved before the
					// activity finishes.
					case KeyEvent.KEYCODE_BACK :{
						ExitAndSave();
						return true;
					}
				}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void ExitAndSave()
	{
		int gamelevel=app.Get_LastHighestlevel();
		{
			if (gamelevel>lastHighLevel)	//save current highest level if changed
			{
				// Only the context is passed, so the value written is whatever Myapp currently
				// holds.
				app.Save_LastHighestlevel(context);
				Log.v(TAG,"high level ="+gamelevel);
			}
		}
		finish();
	}
	
	public void Show_GameMode()
	{
		 GameData.GAME_MODE gm= app.Get_GameModeType();
		 // Practice mode and every other mode value are shown as two opposite on/off icons with a
		 // matching description.
		 if (gm==GameData.GAME_MODE.MODE_PRACTICE)
		 {
		 	 iv_practice.setImageResource(R.drawable.icon_practice_on);
		 	 iv_challenge.setImageResource(R.drawable.icon_challenge_off);
		 
		 	 tv_desc.setText("Allow undo\r\nSave game");
		 }
		 else
		 {
		 	iv_practice.setImageResource(R.drawable.icon_practice_off);
		 	 iv_challenge.setImageResource(R.drawable.icon_challenge_on);
		 
		 	 tv_desc.setText("No undo function\r\nNo save game function");
		 
		 }
	}
	
	 
	public void OnBtnPractice_Click(View v)
	{
		app.Change_GameMode(context,GameData.GAME_MODE.MODE_PRACTICE);
		// Icons are redrawn after a mode change because the highest level is read again from app.
		Level_OnOff();
		Show_GameMode();
	}
	
	public void OnBtnChallenge_Click(View v)
	{
		app.Change_GameMode(context,GameData.GAME_MODE.MODE_CHALLENGE);
		Level_OnOff();
		Show_GameMode();
	}
}
