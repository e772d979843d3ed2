/*
 * Holds the package names of related apps as public string constants, one per app, grouped roughly
 * by kind. Every package that AdsAppData lists has a matching constant here. AdsAppData writes
 * those names as literals rather than using these constants, so editing a value here does not
 * change the promoted list, and the two must be kept in step by hand. Each value is an Android
 * application ID, so it must match the target package exactly, including case, for store links or
 * package lookups to resolve.
 */
package com.norritec.ads.data;

public class AdsPackage {
    public static final String SHA1_PACKAGE = "com.norritec.sha1";
    public static final String MD5_PACKAGE = "com.norritec.md5";
    public static final String HASH_PACKAGE = "com.norritec.hash";
    public static final String CRC_PACKAGE = "com.norritec.crc";

    /**
     * Same value as the utility-section entry in AdsAppData; the two are not linked in code.
     */
    public static final String CREDIT_CARD_PACKAGE = "com.norritec.creditcardverifier";

    public static final String HKID_PACKAGE = "com.norritec.hkidverifier";
    public static final String SECURE_DEL_PACKAGE = "com.norritec.securedelete";

    public static final String WESTRAIL_PACKAGE = "com.norritec.westrailline";

    public static final String EASTRAIL_PACKAGE = "com.norritec.eastrailline";
    public static final String AIRLINEHK_PACKAGE = "com.norritec.airlineshk";
    public static final String NMEA_TOOL_PACKAGE = "com.norritec.nmeapaserpro";
    public static final String GPS_LOGGER_PACKAGE = "com.norritec.gpsloggerlite";
    public static final String GSENSOR_PACKAGE = "com.norritec.gsensor_debug";
    public static final String STOPWATCH_PACKAGE = "com.norritec.simplestopwatch";
    public static final String SDCARD_REFRESH_PACKAGE = "com.norritec.sdrefresh";

    /**
     * The case of the capital C is part of the ID and must be kept exactly.
     */
    public static final String C8051_STUDIO_PACKAGE = "com.norritec.C8051_studio";
    public static final String AVR_TUTORIAL_PACKAGE = "com.norritec.atmega_tutoriallite";
    public static final String EE_CALCULATOR_PACKAGE = "com.norritec.eecalculator";
    public static final String TIMER555_PACKAGE = "com.norritec.timer555calculator";
    public static final String RC_CIRCUIT_PACKAGE="com.norritec.rccircuit";
    /**
     * Of the electronics group, this is the one constant with no AdsAppData entry.
     */
    public static final String RL_CIRCUIT_PACKAGE="com.norritec.rlcircuit";
    public static final String LC_CIRCUIT_PACKAGE="com.norritec.lccircuit";

    public static final String OCTO_EXPENSE_PACKAGE = "com.norritec.octo_expense";
    public static final String EASYEXPENSE_PACKAGE = "com.norritec.easyexpense";
    public static final String NUMBER2048_PACKAGE = "com.norritec.number2048";
    public static final String NUMBER65536_PACKAGE= "com.norritec.number65536";
    public static final String BOWLING_PACKAGE= "com.norritec.mybowling";
    public static final String ARCHERY_PACKAGE= "com.norritec.archery";
    public static final String CUBE_TIMER_PACKAGE= "com.norritec.cubetimer";
    public static final String LINEAR_EQ_PACKAGE= "com.norritec.linearequation";
    public static final String QUADRATIC_PACKAGE= "com.norritec.quadratic";
}
