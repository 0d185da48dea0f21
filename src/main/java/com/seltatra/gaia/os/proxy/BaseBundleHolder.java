/*
 * Implements the BaseBundle proxy through a shared static instance. Its getTargetClass resolves
 * android.os.BaseBundle through a LazyClassRef, and getParcelledData returns the field accessor
 * that a SupplierLazy builds from that class.
 */
package com.seltatra.gaia.os.proxy;

import android.os.Parcel;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.FieldHolderAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

@KeepAnnotation
public final class BaseBundleHolder {

    /**
     * Public, static and not final; it is assigned once when BaseBundleHolder is initialised.
     */
    public static BaseBundleImpl instance = new BaseBundleImpl();

    @FieldHolderAnnotation
    public static final class BaseBundleImpl implements BaseBundleBridge.BaseBundleProxy {

        private LazyClassRef classRef = new LazyClassRef("android.os.BaseBundle");
        /**
         * The lambda runs only when the SupplierLazy calls it, and then gets the class through
         * getTargetClass; classRef is declared above it, so it is already set even if the supplier
         * ran during construction.
         */
        private SupplierLazy<FieldAccessor<Parcel>> parcelledDataRef =
                new SupplierLazy<>(() -> new FieldAccessor<>(this.getTargetClass(), "mParcelledData"));

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @Override
        public FieldAccessor<Parcel> getParcelledData() {
            return this.parcelledDataRef.get();
        }
    }
}
