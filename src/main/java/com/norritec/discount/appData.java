/*
 * Pairs an app's package name with an icon resource id and can be passed through a Parcel.
 */
package com.norritec.discount;

import android.os.Parcel;
import android.os.Parcelable;

public class appData implements Parcelable {
    /**
     * Drawable resource id, set from Util_app's table.
     */
    public int iconID;
    public String packagePRO = "";

    public appData(String packagePRO, int iconID) {
        this.packagePRO = packagePRO;
        this.iconID = iconID;
    }

    /**
     * Must read in the order writeToParcel writes, iconID then packagePRO, or the values misalign.
     */
    public appData(Parcel source) {
        iconID = source.readInt();
        packagePRO = source.readString();
    }

    public static final Parcelable.Creator<appData> CREATOR = new Parcelable.Creator<appData>() {
        public appData createFromParcel(Parcel in) {
            return new appData(in);
        }

        public appData[] newArray(int size) {
            return new appData[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconID);
        dest.writeString(packagePRO);
    }
}
