/*
 * Carries a list of parcelables across a binder call. It writes a count, then each item with
 * writeParcelable, and CREATOR rebuilds the items in the same order. Items are read back with
 * ParceledListSliceG's class loader, so their classes must be loadable from it.
 */
package com.seltatra.gaia.os;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A list of parcelables handed across a binder call. */
public class ParceledListSliceG<T extends Parcelable> implements Parcelable {
    /**
     * Holds the list passed to the constructor as given, without copying it; the parcel
     * constructor fills a new ArrayList.
     */
    private final List<T> list;

    public ParceledListSliceG(List<T> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    protected ParceledListSliceG(Parcel in) {
        list = new ArrayList<>();
        // A zero or negative count runs no reads and gives an empty list.
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            list.add((T) in.readParcelable(ParceledListSliceG.class.getClassLoader()));
        }
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(list.size());
        // A null item is written as null by writeParcelable and is read back as null.
        for (T item : list) dest.writeParcelable(item, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParceledListSliceG> CREATOR = new Creator<ParceledListSliceG>() {
        @Override
        public ParceledListSliceG createFromParcel(Parcel in) {
            return new ParceledListSliceG(in);
        }

        @Override
        public ParceledListSliceG[] newArray(int size) {
            return new ParceledListSliceG[size];
        }
    };
}
