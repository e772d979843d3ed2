/*
 * Reads and writes the promotion JSON on storage and turns it into the app's list of current
 * discounts. ReadString_FromJSON_File returns the file text, Put_JSON_toArrayList parses its
 * "myapp" array into DiscountData records kept in app.discountArray, and WriteFile stores a
 * JSONObject back as UTF-8 indented four spaces per level.
 */
package com.norritec.discount;

import android.content.Context;
import android.widget.Toast;

import com.norritec.misc.CSDCard;
import com.norritec.misc.Util;
import com.norritec.number2048.Myapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util_json {
    /**
     * A write failure only shows a toast; the media scanner call still runs and 0 is returned in
     * every case.
     */
    public static int WriteFile(Context context, String strPathname, JSONObject obj) {
        try {
            File myFile = new File(strPathname);
            myFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-8");
            myOutWriter.append(obj.toString(4));
            myOutWriter.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        String[] filelist2 = new String[]{strPathname, strPathname};
        Util.callMediaScanner(context, filelist2);
        return 0;
    }

    /**
     * Returns "" when CSDCard.IsSDFile_Exist_FullPath reports no file. Every line, the last
     * included, is re-terminated with "\r\n", so line endings come out uniform; a read error after
     * opening returns whatever was read so far.
     */
    public static String ReadString_FromJSON_File(String strPathname) {
        StringBuilder sb = new StringBuilder();
        if (!CSDCard.IsSDFile_Exist_FullPath(strPathname)) {
            return "";
        }
        String s;
        try {
            File fileDir = new File(strPathname);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(new FileInputStream(fileDir), "UTF8"));

            while ((s = in.readLine()) != null) {
                sb.append(s + "\r\n");
            }
            in.close();
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return sb.toString();
    }

    public static void Put_JSON_toArrayList(Myapp app, String strData) {
        // The list is cleared before parsing, and a JSONException stops the loop, keeping only
        // records added before the bad entry; malformed JSON leaves it empty.
        app.discountArray.clear();
        try {
            JSONObject obj = new JSONObject(strData);
            JSONArray jArray = obj.getJSONArray("myapp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jApp = jArray.getJSONObject(i);
                DiscountData r = new DiscountData(jApp.getString("Package"), jApp.getString("StartTime"),
                        jApp.getString("EndTime"), jApp.getDouble("Orginal_price"), jApp.getDouble("Discount_price"),
                        jApp.getString("Name"), jApp.getString("Description"), jApp.getBoolean("English"));
                // Only records whose end date has not begun and that are flagged English are kept.
                if (!r.IsEndOfPromption() && r.IsEnglishApp())
                    app.discountArray.add(r);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
