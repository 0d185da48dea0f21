/*
 * Stores and reads IBinder values in a Bundle across API levels, using the public binder accessors
 * from API 18 and reflectively called hidden Bundle methods before that. Binder arrays travel as
 * arrays of IBinderParcelable wrappers, so getBinderArray only reads arrays written by
 * putBinderArray. It also resets a bundle's parcelled data and sets a bundle flag through
 * reflected members.
 */
package com.seltatra.gaia.helper.compat;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltatra.gaia.helper.utils.other.IBinderParcelable;
import com.seltatra.gaia.reflect.framework.android.os.BaseBundleRef;
import com.seltatra.gaia.reflect.framework.android.os.BundleRef;

public class BinderBundleCompat {
    // Replaces the bundle's parcelled data with a parcel holding only a zero length
    public static void putEmptyParcel(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        // Rewinds the parcel so a reader starts at the zero just written.
        parcel.setDataPosition(0);
        // Tries the field on BaseBundle first and the field on Bundle itself second, whichever
        // class the reflection layer resolved.
        if (BaseBundleRef.Members.realClass() != null) {
            Parcel old = (Parcel) BaseBundleRef.Members.parcelledData().get(bundle);
            // The replaced parcel is recycled back to the pool because the bundle will no longer
            // reference it.
            if (old != null) {
                old.recycle();
            }
            BaseBundleRef.Members.parcelledData().set(bundle, parcel);
        } else if (BundleRef.Fields.Parcelled.Members.realClass() != null) {
            Parcel old = (Parcel) BundleRef.Fields.Parcelled.Members.parcelledData().get(bundle);
            if (old != null) {
                old.recycle();
            }
            BundleRef.Fields.Parcelled.Members.parcelledData().set(bundle, parcel);
        }
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        // JELLY_BEAN_MR2 is API 18, where getBinder became public; earlier releases go through the
        // hidden getIBinder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return bundle.getBinder(key);
        }
        return (IBinder) BundleRef.Methods.getIBinder().call(bundle, key);
    }

    public static IBinder[] getBinderArray(Bundle bundle, String key) {
        Parcelable[] array = bundle.getParcelableArray(key);
        if (array == null) {
            return null;
        }
        IBinder[] binderArray = new IBinder[array.length];
        for (int i = 0; i < array.length; i++) {
            // Each element must be an IBinderParcelable; any other Parcelable type throws
            // ClassCastException.
            binderArray[i] = ((IBinderParcelable) array[i]).getIBinder();
        }
        return binderArray;
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder(key, binder);
        } else {
            BundleRef.Methods.putIBinder().call(bundle, key, binder);
        }
    }

    public static void putBinderArray(Bundle bundle, String key, IBinder[] binderArray) {
        // A null array writes nothing, so the key keeps any earlier value.
        if (binderArray == null) {
            return;
        }
        IBinderParcelable[] array = new IBinderParcelable[binderArray.length];

        for (int i = 0; i < binderArray.length; i++) {
            array[i] = new IBinderParcelable(binderArray[i]);
        }
        bundle.putParcelableArray(key, array);
    }

    public static void setBundleFlag(Bundle bundle, boolean set) {
        if (bundle == null) {
            return;
        }
        // Runs only when the reflected method resolved on this platform; otherwise the call does
        // nothing.
        if (BundleRef.Methods.setFlag() != null) {
            BundleRef.Methods.setFlag().call(bundle, set);
        }
    }
}
