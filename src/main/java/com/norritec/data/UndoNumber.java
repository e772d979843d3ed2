/*
 * Holds one undo step as a location index and value pair, which can be written to a Parcel and
 * rebuilt from it so it can travel in a Bundle or Intent.
 */
package com.norritec.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UndoNumber implements Parcelable {
	int random_location;
	int random_value;

	public UndoNumber() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes location then value; the Parcel constructor reads them back in this same order, so
	 * both must change together.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(random_location);
		dest.writeInt(random_value);
	}

	public UndoNumber(Parcel source) {
		random_location = source.readInt();
		random_value = source.readInt();
	}

	public void Set_random_loc_and_value(int idx, int value) {
		random_location = idx;
		random_value = value;
	}

	public int Get_random_location() {
		return random_location;
	}

	public int Get_random_value() {
		return random_value;
	}

	public static final Parcelable.Creator<UndoNumber> CREATOR = new Parcelable.Creator<UndoNumber>() {
		public UndoNumber createFromParcel(Parcel in) {
			return new UndoNumber(in);
		}

		public UndoNumber[] newArray(int size) {
			return new UndoNumber[size];
		}
	};
}
