/*
 * Carries a guest process's virtual pid, virtual uid, process name and package list between
 * processes as a Parcelable. The constructor that takes a Parcel reads the fields in the same
 * order writeToParcel writes them.
 */
package com.seltatra.gaia.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A guest process: its virtual pid and uid, its name and its packages. */
public class GuestProcessInfo implements Parcelable {
    public int vpid;
    public int vuid;
    public String processName;
    public List<String> pkgList;

    /**
     * pkgList keeps the list that was passed in, so later changes to that list show here.
     */
    public GuestProcessInfo(int vpid, int vuid, String processName, List<String> pkgList) {
        this.vpid = vpid;
        this.vuid = vuid;
        this.processName = processName;
        this.pkgList = pkgList;
    }

    protected GuestProcessInfo(Parcel in) {
        vpid = in.readInt();
        vuid = in.readInt();
        processName = in.readString();
        // readStringList fills a list it is given rather than returning one, so a fresh ArrayList
        // must be in place before the read.
        pkgList = new ArrayList<>();
        in.readStringList(pkgList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vpid);
        dest.writeInt(vuid);
        dest.writeString(processName);
        dest.writeStringList(pkgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuestProcessInfo> CREATOR = new Creator<GuestProcessInfo>() {
        @Override
        public GuestProcessInfo createFromParcel(Parcel in) {
            return new GuestProcessInfo(in);
        }

        @Override
        public GuestProcessInfo[] newArray(int size) {
            return new GuestProcessInfo[size];
        }
    };
}
