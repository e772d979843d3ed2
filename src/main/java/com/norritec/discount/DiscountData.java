/*
 * Holds one app's promotion record and derives its dates and status: start dates are read as
 * 09:00:00 local time, end dates as midnight for the ended check and 23:59:59 for the days-left
 * text. Records come from a JSON "myapp" array, where the static lookup picks the running app's
 * entry, or from a Parcel, whose read order mirrors writeToParcel field for field.
 */
package com.norritec.discount;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountData implements Parcelable {
    String strPackage = "";
    String strDiscountStartDate = "";
    String strDiscountEndDate = "";
    /**
     * Both calendars start at the construction time; the date constructor overwrites them, and a
     * date that fails to parse leaves the current time.
     */
    Calendar calStart = Calendar.getInstance();//use device calendar
    Calendar calEnd = Calendar.getInstance();//use device calendar
    double d_orginalPrice;
    double d_discountPrice;
    String strDesc = "";
    String strAppName = "";
    boolean bEnglish;
    /**
     * Set once by the date constructor or read from a Parcel; it is never recomputed, even by
     * Set_endDate.
     */
    boolean bEndOfPromption = false;

    /**
     * Leaves strings empty, bEnglish false and calendars at now, with fixed prices of 2.99 and
     * 0.99.
     */
    public DiscountData() {
        d_orginalPrice = 2.99;
        d_discountPrice = 0.99;
    }

    /**
     * Dates are expected as yyyy-MM-dd; a malformed one only prints a stack trace.
     */
    public DiscountData(String strPackage, String strStartDate, String strEndDate, double d_originalPrice, double d_discountPrice, String strAppName, String strDesc, boolean bEnglish) {
        this.strPackage = strPackage;
        this.strDiscountStartDate = strStartDate;
        this.strDiscountEndDate = strEndDate;
        this.d_orginalPrice = d_originalPrice;
        this.d_discountPrice = d_discountPrice;
        this.strAppName = strAppName;
        this.strDesc = strDesc;
        this.bEnglish = bEnglish;
        ConvertDateString_start();
        ConvertDateString_end();
        bEndOfPromption = IsEndOfPromption();
    }


    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * value. Booleans travel as ints, 1 meaning true.
     */
    public DiscountData(Parcel source) {
        strPackage = source.readString();
        strDiscountStartDate = source.readString();
        strDiscountEndDate = source.readString();
        d_orginalPrice = source.readDouble();
        d_discountPrice = source.readDouble();
        strDesc = source.readString();
        bEnglish = (source.readInt() == 1);
        strAppName = source.readString();
        bEndOfPromption = (source.readInt() == 1);

        long ltime1 = source.readLong();
        long ltime2 = source.readLong();

        // Calendars cross as epoch milliseconds and are rebuilt in the receiving device's default
        // time zone.
        calStart = Calendar.getInstance();
        calStart.setTimeInMillis(ltime1);
        calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(ltime2);
    }


    public static final Parcelable.Creator<DiscountData> CREATOR = new Parcelable.Creator<DiscountData>() {
        public DiscountData createFromParcel(Parcel in) {
            return new DiscountData(in);
        }

        public DiscountData[] newArray(int size) {
            return new DiscountData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strPackage);
        dest.writeString(strDiscountStartDate);
        dest.writeString(strDiscountEndDate);
        dest.writeDouble(d_orginalPrice);
        dest.writeDouble(d_discountPrice);
        dest.writeString(strDesc);
        dest.writeInt(bEnglish ? 1 : 0);
        dest.writeString(strAppName);
        dest.writeInt(bEndOfPromption ? 1 : 0);

        dest.writeLong(calStart.getTimeInMillis());
        dest.writeLong(calEnd.getTimeInMillis());
    }

    /**
     * Updates the string and calEnd only; bEndOfPromption keeps its earlier value.
     */
    public void Set_endDate(String strYYYYMMDD) {
        this.strDiscountEndDate = strYYYYMMDD;
        ConvertDateString_end();
    }

    private void ConvertDateString_start() {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString;

        // A fixed 09:00:00 is appended, so the start is 9 a.m. local time on that day.
        dateString = strDiscountStartDate + " " + "09:00:00";
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            calStart = Calendar.getInstance();
        } else {
            calStart.setTimeInMillis(date.getTime());
        }
    }

    private void ConvertDateString_end() {
        Date date = null;
        // Parsed without a time, so the end lands at the midnight that starts that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString;

        dateString = strDiscountEndDate;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            calEnd = Calendar.getInstance();
        } else {
            calEnd.setTimeInMillis(date.getTime());
        }
    }

    public Calendar GetCalendar_StartDate() {
        return calStart;
    }

    public Calendar GetCalendar_EndDate() {
        return calEnd;
    }

    public String Get_PackageLite_name() {
        return strPackage;
    }

    /**
     * Uses the default locale, so 2.99 may appear with a comma as the decimal separator in some
     * locales.
     */
    public String Get_OriginalPrice() {
        return String.format("%.2f", d_orginalPrice);
    }

    public String Get_DiscountPrice() {
        return String.format("%.2f", d_discountPrice);
    }

    public String Get_StartDate_String() {
        return strDiscountStartDate;
    }

    public String Get_EndDate_String() {
        return strDiscountEndDate;
    }

    public double Get_OriginalPrice_Value() {
        return d_orginalPrice;
    }

    public double Get_DiscountPrice_Value() {
        return d_discountPrice;
    }

    public String Get_AppName_String() {
        return strAppName;
    }

    public String Get_Desc() {
        return strDesc;
    }

    public boolean IsEnglishApp() {
        return bEnglish;
    }

    /**
     * Compares now with the midnight that begins the end date, so the promotion counts as ended
     * for its whole last listed day; an unparseable end date becomes epoch 0 and reports ended.
     */
    public boolean IsEndOfPromption() {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString;
        long lreturn;

        dateString = strDiscountEndDate;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            lreturn = 0;
        else
            lreturn = date.getTime();

        long lCurrent = System.currentTimeMillis();
        if (lCurrent > lreturn) {
            return true;
        }
        return false;
    }

    /**
     * Counts to 23:59:59 on the end date and divides by 86,400,000 with integer division,
     * truncating toward zero: 2.5 days remaining gives "2 days left", and under a day or just past
     * the end gives "0 days left".
     */
    public String Get_DayLeft_String() {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString;
        long lreturn;

        dateString = strDiscountEndDate + String.format(" 23:59:59");
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            lreturn = 0;
        else
            lreturn = date.getTime();

        long lCurrent = System.currentTimeMillis();
        long lDiff = (lreturn - lCurrent) / (3600 * 1000 * 24);
        dateString = lDiff + " days left";
        return dateString;
    }

    /**
     * Returns the first "myapp" entry whose Package equals the running app's package name ignoring
     * case, or null when none matches, the JSON is malformed, or an entry checked before the match
     * lacks a key or has a wrong type.
     */
    public static DiscountData GetDiscountData_fromJSON_string(Context context, String strJSON) {

        DiscountData r;

        try {
            JSONObject obj = new JSONObject(strJSON);
            r = null;
            JSONArray jArray = obj.getJSONArray("myapp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jApp = jArray.getJSONObject(i);
                if (jApp.getString("Package").compareToIgnoreCase(context.getPackageName()) == 0) {
                    r = new DiscountData(jApp.getString("Package"), jApp.getString("StartTime"),
                            jApp.getString("EndTime"), jApp.getDouble("Orginal_price"), jApp.getDouble("Discount_price"),
                            jApp.getString("Name"), jApp.getString("Description"), jApp.getBoolean("English"));
                    return r;
                }
            }
            return r;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
