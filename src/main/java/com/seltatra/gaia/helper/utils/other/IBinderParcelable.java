/*
 * Wraps a single IBinder so it can be written to and read back from a Parcel as a strong binder.
 */
package com.seltatra.gaia.helper.utils.other;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A binder as a Parcelable, so that binders can stand in a parcelable array. */
public class IBinderParcelable implements Parcelable {
    private final IBinder binder;

    public IBinderParcelable(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getIBinder() {
        return binder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null binder is written as null and read back as a wrapper holding null.
        dest.writeStrongBinder(binder);
    }

    @Override
    public int describeContents() {
        // No file descriptors are flagged, so the contents mask is 0.
        return 0;
    }

    /**
     * Parcel looks for a public static field named CREATOR, so the name must stay as it is.
     */
    public static final Creator<IBinderParcelable> CREATOR = new Creator<IBinderParcelable>() {
        @Override
        public IBinderParcelable createFromParcel(Parcel in) {
            return new IBinderParcelable(in.readStrongBinder());
        }

        @Override
        public IBinderParcelable[] newArray(int size) {
            return new IBinderParcelable[size];
        }
    };
}
