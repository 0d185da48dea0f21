/*
 * Declares a proxy interface for reflective access to the mParcelledData field of
 * android.os.BaseBundle, typed as a Parcel. BaseBundleHolder supplies the implementation and
 * repeats the class and field names given here in annotations.
 */
package com.seltatra.gaia.os.proxy;

import android.os.Parcel;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldHolderAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class BaseBundleBridge {

    @ClassNameAnnotation("android.os.BaseBundle")
    @FieldHolderAnnotation
    public interface BaseBundleProxy extends ClassSource {

        @FieldNameAnnotation("mParcelledData")
        FieldAccessor<Parcel> getParcelledData();

    }
}
