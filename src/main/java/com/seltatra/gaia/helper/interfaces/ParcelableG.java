package com.seltatra.gaia.helper.interfaces;

import android.os.Parcel;

/** A parcelable kept in the engine's files, read back by a creator that knows the data version. */
public interface ParcelableG {

    interface VersionedCreator<T> {
        T create(Parcel parcel, int version);
    }
}
