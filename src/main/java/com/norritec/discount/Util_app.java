/*
 * Fills a caller's list with the promoted apps, each pairing a package name with the icon resource
 * shown beside it.
 */
package com.norritec.discount;

import com.norritec.more_app.R;

import java.util.ArrayList;

//put every application to add in this array
public class Util_app {

    /**
     * Clears the list first, so repeated calls rebuild it rather than append duplicates. The
     * adapter matches DiscountData package names against these entries ignoring case and takes the
     * first hit, so a package missing here shows no icon.
     */
    public static void Add_appData_array(ArrayList<appData> array) {
        array.clear();
        array.add(new appData("com.example.octo_balancepro", R.drawable.moreapp_octobalance72));
        array.add(new appData("com.example.hkidverifierpro", com.norritec.number2048.R.drawable.moreapp_hkid72));
        array.add(new appData("com.example.gpsloggerpro", com.norritec.number2048.R.drawable.moreapp_gpsloggerlite72));
        array.add(new appData("com.example.nmeapaserpro", com.norritec.number2048.R.drawable.moreapp_nmeatool72));
        array.add(new appData("com.example.gsensor_debugpro", com.norritec.number2048.R.drawable.moreapp_gsensordebug72));
        array.add(new appData("com.example.securedeletepro", com.norritec.number2048.R.drawable.moreapp_sesuredel));
        array.add(new appData("com.example.timer555calculatorpro", com.norritec.number2048.R.drawable.moreapp_timer_555));
        array.add(new appData("com.example.eecalculatorpro", com.norritec.number2048.R.drawable.moreapp_eecalculator));
        array.add(new appData("com.example.mybowlingpro", com.norritec.number2048.R.drawable.moerapp_bowling));
        array.add(new appData("com.example.archerypro", com.norritec.number2048.R.drawable.moreapp_archery));
        array.add(new appData("com.example.linearequationpro", com.norritec.number2048.R.drawable.moreapp_linearequation));
        array.add(new appData("com.example.quadraticpro", com.norritec.number2048.R.drawable.moreapp_quadratic));
        array.add(new appData("com.example.cubetimerpro", com.norritec.number2048.R.drawable.moreapp_cubetimer72));

   }
}
