/*
 * Parcels a package's per-user flags, installed and launched, each written as the int 1 or 0.
 */
package com.seltatra.gaia.server.pm;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltatra.gaia.helper.interfaces.ParcelableG;

/** A package's state for one user of the virtual space. */
public class PackageUserStateG implements Parcelable {
    public boolean installed;
    public boolean launched;

    /**
     * Reads the two ints in the order writeToParcel writes them, and any nonzero value reads as
     * true. The version argument is not read.
     */
    public static final ParcelableG.VersionedCreator<PackageUserStateG> CREATOR = (parcel, version) -> {
        PackageUserStateG state = new PackageUserStateG();
        state.installed = parcel.readInt() != 0;
        state.launched = parcel.readInt() != 0;
        return state;
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(installed ? 1 : 0);
        dest.writeInt(launched ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
