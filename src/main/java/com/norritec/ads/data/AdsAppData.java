/*
 * Builds the list of cross-promoted apps as MoreAppData records for a "more apps" screen. The
 * constructor stores the English-only flag, then Add_data calls each section method in a fixed
 * order, so the list order follows that call order. Every section method sends its entries through
 * Add_App_Ex, which drops entries marked non-English when the flag is set and builds a market:
 * store URI from each package name. The public array holds the result and is filled during
 * construction.
 */
package com.norritec.ads.data;

import android.util.Log;

import com.norritec.more_app.MoreAppData;
import com.norritec.more_app.R;

import java.util.ArrayList;

public class AdsAppData {
    /**
     * Log tag for the entry count printed after construction.
     */
    final String TAG = "ads";
    /**
     * When true, only entries added with bEN_App true reach the list. The constructor sets it
     * before Add_data runs.
     */
    boolean m_bEngOnlyApp;
    public ArrayList<MoreAppData> array = new ArrayList<>();

    public AdsAppData(boolean bEngOnlyApp) {
        m_bEngOnlyApp = bEngOnlyApp;
        // Must run after the flag is stored, because Add_App_Ex reads it. With the current
        // sections the log shows 22 entries, or 20 when English-only, because the two hk entries
        // are the only ones passed as non-English.
        Add_data();
        Log.v(TAG, "ads=" + array.size());
    }

    /**
     * Nothing clears the array first, so a second call appends a second copy of every entry.
     */
    public void Add_data() {
        Add_hk_section(array);
        Add_Logger_section(array);
        Add_utility_section(array);
        Add_electronics_section(array);
        Add_game_section(array);
        Add_sport_section(array);
        Add_Math_section(array);
        Add_misc_section(array);
        Add_finance_section(array);
    }

    /**
     * Both entries pass false, so they appear only when the English-only flag is off.
     */
    public void Add_hk_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, false, R.drawable.moreapp_octoexpense, "八達通記帳", "用NFC讀取八達通卡的餘額及記帳", "com.norritec.octo_expense");
        Add_App_Ex(array, false, R.drawable.moreapp_easyexpense, "超簡易記帳", "記錄收入和支出,計算月結餘", "com.norritec.easyexpense");

    }

    public void Add_Logger_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_gpsloggerlite72, "GPS Logger Lite", "Log gps data into SD card", "com.norritec.gpsloggerlite");
        Add_App_Ex(array, true, R.drawable.moreapp_nmeatool72, "NMEA Tools", "Log raw NMEA sentences into SD card", "com.norritec.nmeapaserpro");
        Add_App_Ex(array, true, R.drawable.moreapp_gsensordebug72, "G-Sensor Logger", "Log accelerometer data CSV file", "com.norritec.gsensor_debug");
    }

    public void Add_utility_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_sesuredel, "Secure delete", "Deleted files CANNOT be recovered", "com.norritec.securedelete");
        Add_App_Ex(array, true, R.drawable.moreapp_creditcard72, "Credit Card Verifier", "To check validity of credit card", "com.norritec.creditcardverifier");
    }

    public void Add_electronics_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_8051studio, "8051 Studio", "8051 demo project and code wizard", "com.norritec.C8051_studio");
        Add_App_Ex(array, true, R.drawable.moreapp_avr_tutorial, "AVR Tutorial", "AVR demo project and code wizard", "com.norritec.atmega_tutoriallite");
        Add_App_Ex(array, true, R.drawable.moreapp_timer_555, "Timer 555 Calculator", "NE555 astable & monostable circuit", "com.norritec.timer555calculator");
        Add_App_Ex(array, true, R.drawable.moreapp_eecalculator, "EE calculator", "Electronic circuit calculators", "com.norritec.eecalculator");
        Add_App_Ex(array, true, R.drawable.moreapp_rccircuit, "RC Circuit", "Calculate R,C by cutoff frequency ", "com.norritec.rccircuit");
        Add_App_Ex(array, true, R.drawable.moreapp_lccircuit, "LC Circuit", "Calculate L and C by resonant freq", "com.norritec.lccircuit");
    }

    public void Add_game_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_2048, "2048 (5x5)", "Puzzle game", "com.norritec.number2048");
        Add_App_Ex(array, true, R.drawable.moreapp_puzzle65536, "65536", "Puzzle game", "com.norritec.number65536");
    }

    public void Add_sport_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moerapp_bowling, "My Bowling", "Record bowling score/ pin location", "com.norritec.mybowling");
        Add_App_Ex(array, true, R.drawable.moreapp_archery, "Archery Score Keeper", "Keep track archery score", "com.norritec.archery");
    }

    public void Add_Math_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_linearequation, "Linear Equations", "Solver linear equations", "com.norritec.linearequation");
        Add_App_Ex(array, true, R.drawable.moreapp_quadratic, "Quadratic Equations", "Solve quadratic equation", "com.norritec.quadratic");
    }

    public void Add_misc_section(ArrayList<MoreAppData> array) {
        Add_App_Ex(array, true, R.drawable.moreapp_cubetimer72, "Cube Timer", "Records time for magic cube", "com.norritec.cubetimer");
        Add_App_Ex(array, true, R.drawable.moreapp_sdrefresh72, "SD Refresh", "Refresh files in SDCard", "com.norritec.sdrefresh");
    }

    public void Add_finance_section(ArrayList<MoreAppData> array) {
        // Uses the same package as the second hk entry, so with the flag off the list holds that
        // package twice, once under each name.
        Add_App_Ex(array, true, R.drawable.moreapp_easyexpense, "Easy Expese", "Keep track of income and expense", "com.norritec.easyexpense");
    }

    public void Add_App_Ex(ArrayList<MoreAppData> array, boolean bEN_App, int drawableID, String strName, String strDesc, String strPackage) {
        final String strCommonURL = "market://details?id=";

        if (m_bEngOnlyApp) {
            if (bEN_App) {
                array.add(new MoreAppData(drawableID, strName, strDesc, strCommonURL + strPackage, strPackage));
            }
        } else {
            array.add(new MoreAppData(drawableID, strName, strDesc, strCommonURL + strPackage, strPackage));
        }
    }
}
