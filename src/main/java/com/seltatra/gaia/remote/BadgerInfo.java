/*
 * Carries a package name and its badge count between processes as a Parcelable. The parcel holds
 * the name string followed by the count int.
 */
package com.seltatra.gaia.remote;

import android.os.Parcel;
import android.os.Parcelable;

/** The notification badge count of a guest package. */
public class BadgerInfo implements Parcelable {
    public String packageName;
    public int badgerCount;

    public BadgerInfo(String packageName, int badgerCount) {
        this.packageName = packageName;
        this.badgerCount = badgerCount;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping the two reads would misalign the
     * parcel and garble both values.
     */
    protected BadgerInfo(Parcel in) {
        packageName = in.readString();
        badgerCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(badgerCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BadgerInfo> CREATOR = new Creator<BadgerInfo>() {
        @Override
        public BadgerInfo createFromParcel(Parcel in) {
            return new BadgerInfo(in);
        }

        @Override
        public BadgerInfo[] newArray(int size) {
            return new BadgerInfo[size];
        }
    };
}
