/*
 * Holds one shared implementation of SigningDetailsRef. It wraps, in a SupplierLazy, a constructor
 * handle for SigningInfo whose parameter type is given as a class-name string.
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.SigningInfo;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

/**
 * Lazily resolved reflection handles for {@link SigningInfo}.
 */
@KeepAnnotation
public final class SigningInfoAccessor {

    public static SigningInfoImpl instance = new SigningInfoImpl();

    @NativeProxyAnnotation
    public final static class SigningInfoImpl implements SigningDetailsReflect.SigningDetailsRef {
        private LazyClassRef targetClassRef = new LazyClassRef(SigningInfo.class);
        private SupplierLazy<ConstructorAccessor<SigningInfo>> detailsCache = new SupplierLazy<>(
                () -> new ConstructorAccessor<>(this.getTargetClass(), "android.content.pm.PackageParser$SigningDetails")
        );

        @Override
        public ConstructorAccessor<SigningInfo> getSigningDetails() {
            return detailsCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClassRef.get();
        }
    }
}
