/*
 * Shows a saved game before the player chooses whether to load it, by reading it through
 * GameDataEx and drawing its 5x5 board into 25 TextViews sized to the screen width. The result
 * defaults to RESULT_CANCELED and becomes RESULT_OK only when the player presses the yes button,
 * so the caller learns only the choice and not the board. A level-1 Puzzle is built before the
 * load, so a board is drawn even when nothing was saved; in that case the message text is left
 * unchanged. The views must be looked up first, because both the resize and the drawing write into
 * tvArray.
 */
package com.norritec.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.data.GameDataEx;
import com.norritec.data.Puzzle;
import com.norritec.number2048.Myapp;
import com.norritec.number2048.R;

public class Activity_loadgame extends Activity {
	Myapp app;
	final String TAG="PUZZLE1";
	final String TAG2="PUZZLE2";
	int level,iCur_Score;
	Puzzle puzzle;
	TextView tv_msg;
	Context context=this;
	
	/**
	 * Cells in row-major order: row i, column j sits at index i*5+j.
	 */
	TextView tvArray[]=new TextView[25];
	int [][] puzzle_array =new int[5][5];

	
	public void GetViews()
	{
		tv_msg=(TextView)findViewById(R.id.tv_msg);
		int [] tvID=new int[]{	R.id.tv_num01,R.id.tv_num02,R.id.tv_num03,R.id.tv_num04,R.id.tv_num05,
							 	R.id.tv_num06,R.id.tv_num07,R.id.tv_num08,R.id.tv_num09,R.id.tv_num10,
								R.id.tv_num11,R.id.tv_num12,R.id.tv_num13,R.id.tv_num14,R.id.tv_num15,
								R.id.tv_num16,R.id.tv_num17,R.id.tv_num18,R.id.tv_num19,R.id.tv_num20,
								R.id.tv_num21,R.id.tv_num22,R.id.tv_num23,R.id.tv_num24,R.id.tv_num25};
		int i,idx;
		idx=0;
		for (i=0;i<tvID.length;i++)
		{
			tvArray[idx++]=(TextView)findViewById(tvID[i]);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadgame);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		GetViews();
		
		app=(Myapp)context.getApplicationContext();
		
		// Set early so that leaving by any path other than the yes button, such as the back key,
		// reports a cancel.
		setResult(RESULT_CANCELED);
		level=1;
		// Fallback board for when LoadGame_Handler finds no saved data.
		puzzle=new Puzzle(level);
		Resize_Button_intoScreen();
		
		LoadGame_Handler();
		
		Show_puzzle();
	}
	
	
	public void LoadGame_Handler()
	{
		GameDataEx gameData=new GameDataEx();
		gameData.LoadGame(app, context);

		boolean bHasGameData=gameData.IsPrevSavedGameDataEx_onLoad();
		// Level, score and board are replaced only when saved data exists; otherwise the level-1
		// puzzle stays.
		if (bHasGameData)
		{
			level=gameData.GetLevel();
			iCur_Score=gameData.GetScore();
			puzzle=new Puzzle(level);
			puzzle.SetPuzzle(gameData.Get_puzzle());
			
			tv_msg.setText("Do you want the load game data\r\n(level "+level+" , score "+iCur_Score+") ?");
		}
		
	}
	
	
	public void Resize_Button_intoScreen()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		float hDPI = dm.xdpi;
		float vDPI = dm.ydpi;
		
		Display disp=getWindowManager().getDefaultDisplay();
    	int dispwidth=disp.getWidth();
    	int dispheight=disp.getHeight();
    	
    	float scale = getResources().getDisplayMetrics().density;

    	Log.v(TAG,"DPI="+hDPI+"x"+vDPI);
    	Log.v(TAG,"display ="+dispwidth+"x"+dispheight);
    	Log.v(TAG,"scale ="+scale);
		
		// Five cells fill 90% of the display width in pixels, e.g. 1080 wide gives 972/5 = 194.4,
		// cut to 194 per cell.
		int iMaxDP=(int)((float)(dispwidth*0.9)/5.f);
		
		Log.v(TAG,"iMaxDP="+iMaxDP);	
		
		// One LayoutParams object is set on all 25 cells, giving every cell the same square size.
		LinearLayout.LayoutParams  lparams=new LinearLayout.LayoutParams(iMaxDP,iMaxDP);
		
		
		for (int i=0;i<25;i++)
		{
			tvArray[i].setLayoutParams(lparams);
			// The pixel size is turned into dip and divided by four, e.g. 194 px at density 3
			// gives about 16.2 dip, a quarter of the cell height.
			tvArray[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, iMaxDP/scale/4.f);	
		}
	}
	
	
	public void Show_puzzle()
	{
		int i,j;
		puzzle_array=puzzle.GetPuzzle();
		for (i=0;i<5;i++)
		{
			String str="";
			for (j=0;j<5;j++)
			{
				String temp="";
				int value=puzzle_array[i][j];
				tvArray[(i*5+j)].setTextColor(puzzle.GetTextColor(value));
				
				// -1 marks an empty cell; each power of two from 2 to 65536 has its own
				// background, and any other value keeps the cell's current background.
				switch(value)
				{
					case -1 : tvArray[i*5+j].setBackgroundResource(R.drawable.border);	break;
					case 2 : tvArray[i*5+j].setBackgroundResource(R.drawable.border01);	break;
					case 4 : tvArray[i*5+j].setBackgroundResource(R.drawable.border02);	break;
					case 8 : tvArray[i*5+j].setBackgroundResource(R.drawable.border03);	break;
					case 16 : tvArray[i*5+j].setBackgroundResource(R.drawable.border04);	break;
					case 32 : tvArray[i*5+j].setBackgroundResource(R.drawable.border05);	break;
					case 64 : tvArray[i*5+j].setBackgroundResource(R.drawable.border06);	break;
					case 128 : tvArray[i*5+j].setBackgroundResource(R.drawable.border07);	break;
					case 256 : tvArray[i*5+j].setBackgroundResource(R.drawable.border08);	break;
					case 512 : tvArray[i*5+j].setBackgroundResource(R.drawable.border09);	break;
					case 1024 : tvArray[i*5+j].setBackgroundResource(R.drawable.border10);	break;
					case 2048 : tvArray[i*5+j].setBackgroundResource(R.drawable.border11);	break;
					case 4096 : tvArray[i*5+j].setBackgroundResource(R.drawable.border12);	break;
					case 8192 : tvArray[i*5+j].setBackgroundResource(R.drawable.border13);	break;
					case 16384 : tvArray[i*5+j].setBackgroundResource(R.drawable.border14);	break;
					case 32768 : tvArray[i*5+j].setBackgroundResource(R.drawable.border15);	break;
					case 65536 : tvArray[i*5+j].setBackgroundResource(R.drawable.border16);	break;
				}				
				
				if (value==-1)
				{
					tvArray[i*5+j].setText("");
					temp="     ";
				}
				else
				{
					tvArray[i*5+j].setText(""+value);
					temp=String.format("%5d",value);
				}
				// Each row is also logged as fixed-width columns, with blanks for empty cells,
				// followed by a separator line after the board.
				str+=temp+" | ";
			}
			Log.v(TAG2,str);
		}
		Log.v(TAG2,"-------------------------------");
	}
	
	public void OnBtnLoadGameYes_Click(View v)
	{
		// RESULT_OK tells the caller to load the saved game; the saved data itself is not returned
		// in the result.
		setResult(RESULT_OK);	
		finish();
	}

	
	public void OnBtnLoadGameNo_Click(View v)
	{
		setResult(RESULT_CANCELED);	
		finish();
	}
	
}
