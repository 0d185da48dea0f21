/*
 * Static helpers that read and write values in a Parcel with int-prefixed encodings: booleans as 0
 * or 1, nullable objects behind a presence flag, and arrays and sparse arrays behind a length.
 * Data must be read in the same order and with the same framing that the matching write used.
 */
package com.seltatra.gaia.server.pm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.seltatra.gaia.helper.interfaces.ParcelableG;

public class ParcelUtils {

    public static <T extends Parcelable> T cloneParcelable(T parcelable) {
        if (parcelable == null) {
            return null;
        }
        // Round-trips the object through a temporary parcel to produce a separate copy; the parcel
        // is rewound to position 0 before reading and is recycled even if reading throws.
        final Parcel dest = Parcel.obtain();
        try {
            dest.writeParcelable(parcelable, 0);
            dest.setDataPosition(0);
            return dest.readParcelable(parcelable.getClass().getClassLoader());
        } finally {
            dest.recycle();
        }
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static Bundle readBundle(Parcel parcel) {
        // Expects the presence flag that writeParcelable writes: 0 means null, and any other value
        // means a bundle follows.
        if (parcel.readInt() != 0) {
            return Bundle.CREATOR.createFromParcel(parcel);
        }
        return null;
    }

    public static int readInt(Parcel parcel) {
        return parcel.readInt();
    }

    public static <T> SparseArray<T> readSparseArray(Parcel parcel, ParcelableG.VersionedCreator<T> parcelableCreator, int version) {
        int size = parcel.readInt();
        SparseArray<T> array = new SparseArray<>();
        while (size-- > 0) {
            // Each entry is a key int followed by its value. Keys come in the order
            // writeSparseArray emits them, which suits append.
            array.append(parcel.readInt(), parcelableCreator.create(parcel, version));
        }
        return array;
    }

    public static String readString(Parcel parcel) {
        return parcel.readString();
    }

    public static String[] readStringArray(Parcel parcel) {
        final int pkgLength = parcel.readInt();
        // A negative length encodes a null array, and a length of 0 gives an empty array.
        if (pkgLength < 0) {
            return null;
        }

        String[] pkg = new String[pkgLength];
        for (int i = 0; i < pkgLength; ++i) {
            pkg[i] = parcel.readString();
        }

        return pkg;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            // The flag 1 goes before the object, so a reader such as readBundle can tell a present
            // value from null.
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    public static <T extends Parcelable> void writeSparseArray(Parcel parcel, SparseArray<T> array) {
        int size = array.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeInt(array.keyAt(i));
            // Values must be non-null here, because writeToParcel is called on every entry without
            // a check.
            array.valueAt(i).writeToParcel(parcel, 0);
        }
    }
}
