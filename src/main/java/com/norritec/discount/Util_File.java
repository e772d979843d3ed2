/*
 * Writes a StringBuilder's text to a file as UTF-8, replacing any existing contents, and reports
 * failure through a toast and a return code.
 */
package com.norritec.discount;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class Util_File {
    public static int WriteFile(Context context, String strPathname, StringBuilder sb) {
        try {
            File myFile = new File(strPathname);
            myFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter ow = new OutputStreamWriter(fOut, "UTF-8");
            BufferedWriter writer = new BufferedWriter(ow);
            writer.append(sb.toString());

            writer.close();
            ow.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -3;
        }

        return 0;
    }
}
