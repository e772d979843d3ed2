package com.norritec.misc;

public class CMyConst 
{
	
	public static final String TAG = "puzzle";		//Debug tag
	public static final String TAG_PREF = "Pref"; 			//Preference setting file name	
	public static final String SZ_SDCARD_FOLDER = "Number2048";     //this program sdcard folder 
	public static final String SZ_PREF_FILE = "pref";
	public static final String SZ_CONFIG_FILE="config.txt";
	public static final String SZ_LOG="log.txt";
	public static final boolean bPRO_VERSION = true;

	
	public static final int RATE_PROMPT_EVERY_LAUNCH_COUNT = 3;
	
	public static final int DB_BITWISE_SUMMARY_TABLE = 1;
	public static final int DB_BITWISE_GAME_TABLE = 2;
	public static final int DB_BITWISE_PIN_TABLE = 4;
	
	public final static String DB_FILE="bowling.db";
	public final static String DB_TABLE_LOCATION="location";		//DB table names
	public final static String DB_TABLE_SUMMARY="summary";			//DB table names
	public final static String DB_TABLE_GAME="game";				//DB table names
	public final static String DB_TABLE_PIN="pin";					//DB table names

	public static final int SORT_BY_NAME=0;		//sort method in filemanager
	public static final int SORT_BY_TYPE=1;		//sort method in filemanager
	public static final int SORT_BY_SIZE=2;		//sort method in filemanager
	public static final int SORT_BY_DATE=3;		//sort method in filemanager

	public static final int PROGRESS_STEP=50;
	
	public static final double M_TO_FT=3.28084;		//meter to feet multiplier
	public static final double KMH_TO_MPH=0.621371;	//km/h to mile/h	
	public static final double KM_TO_MILE=0.621371;
	public static final double MS_TO_KMH=3.6;
	public static final int TIMER_INTERVAL=4;
	
	public static final int SHOW_MOREAPP_COUNT = 4;
	
	public static final boolean DEBUG_RELEASE=false;	
	public static final boolean b_ENGLISH_APP=true;		//switch between English apps and Chinese apps
	public static final int iMAX_PT_FOR_LITE_VER=999;		//control maximum point for lite version
	public static final int ERROR_SUCCESS=0;
	public static final int ERROR_SRC_FILE_NOT_EXIST=-1;
	public static final int ERROR_DST_FILE_ALREADY_EXIST=-2;
	public static final int ERROR_RENAME_FAILED=-3;
	

	public static final String strWebURL1 = "http://downloads.example/uploads/6/7/6/9/6769822/discount.json";
	public static final String strWebURL2 = "http://mirror.example/discount.json";
	public static final String strWebJSONFile = "discount.json";
	public static final String strPrivateJSONFile = "discount.json";

	public static final int FILEMANAGER_TYPE_EXPLORER=0;
	public static final int FILEMANAGER_TYPE_SAVEDIALOG=1;
	public static final int FILEMANAGER_TYPE_OPENDIALOG=2;
	
	public static final byte SHOW_SATELLITE=0x01;
	public static final byte SHOW_LAT= 0x02;
	public static final byte SHOW_LONG=0x04;
	public static final byte SHOW_ALT=0x08;
	public static final byte SHOW_ACCURACY=0x10;
	public static final byte SHOW_SPEED =0x20;
	
	public static final byte SHOW_2PTDIST = 0x40;
	public static final byte SHOW_TOT_DIST=(byte) 0x80;
	
	public static final byte SAVE_KML=0x01;
	public static final byte SAVE_GPX=0x02;
	public static final byte SAVE_CSV=0x04;
	public static final byte SAVE_NMEA=0x08;
}
