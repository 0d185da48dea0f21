/*
 * Holds one installed guest's record and moves it through a Parcel, with identity decided by
 * package name alone.
 */
package com.seltatra.gaia.server.pm;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltatra.gaia.helper.interfaces.ParcelableG;

/**
 * What the virtual space keeps of an installed package: its app id, apk copy, label, ABIs, and its
 * components and launch intent (so a guest whose host copy is gone still resolves).
 */
public class PackageSettingG implements Parcelable {
    public String packageName;
    public int appId;
    public String apkPath;
    public String label;
    public String primaryCpuAbi;
    public String secondaryCpuAbi;
    public PackageInfo packageInfo;
    public Intent launchIntent;

    /**
     * Only the name and app id are set here; every other field stays null until the caller fills
     * it, as the package service does after building one.
     */
    public PackageSettingG(String packageName, int appId) {
        this.packageName = packageName;
        this.appId = appId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, app id, apk path,
     * label, both ABIs, package info, launch intent. Adding a field means changing both methods in
     * step, or every later field is read from the wrong place. The version argument is not used.
     */
    public static final ParcelableG.VersionedCreator<PackageSettingG> CREATOR = (parcel, version) -> {
        PackageSettingG ps = new PackageSettingG(parcel.readString(), parcel.readInt());
        ps.apkPath = parcel.readString();
        ps.label = parcel.readString();
        ps.primaryCpuAbi = parcel.readString();
        ps.secondaryCpuAbi = parcel.readString();
        // writeParcelable writes a null marker and readParcelable returns null for it, so a
        // package with no launch intent round-trips as null.
        ps.packageInfo = parcel.readParcelable(PackageInfo.class.getClassLoader());
        ps.launchIntent = parcel.readParcelable(Intent.class.getClassLoader());
        return ps;
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(appId);
        dest.writeString(apkPath);
        dest.writeString(label);
        dest.writeString(primaryCpuAbi);
        dest.writeString(secondaryCpuAbi);
        dest.writeParcelable(packageInfo, 0);
        dest.writeParcelable(launchIntent, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only packageName, so in a HashSet two settings for the same
        // package count as one element; a null packageName throws here.
        return o instanceof PackageSettingG && packageName.equals(((PackageSettingG) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
