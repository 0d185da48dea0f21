/*
 * Supplies a hand-written implementation of the service token interface, reaching the private
 * token field of android.app.Service. A shared static instance holds a class reference resolved
 * from a name string and a supplier that builds the field accessor from that class.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;

import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;

/**
 * Lazily resolved reflection implementation of {@link ServiceTokenAccess.ServiceTokenRef}.
 */
@KeepAnnotation
public final class ServiceBinderAccess {

    /**
     * This single shared object is what callers use instead of constructing their own.
     */
    public static ServiceRef instance = new ServiceRef();

    @NativeProxyAnnotation
    public static final class ServiceRef implements ServiceTokenAccess.ServiceTokenRef {
        private LazyClassRef serviceClassRef = new LazyClassRef("android.app.Service");
        /**
         * The lambda calls getTargetClass, so the Service class lookup happens only when
         * SupplierLazy runs it, not when this object is created.
         */
        private SupplierLazy<FieldAccessor<IBinder>> tokenField = new SupplierLazy<>(() -> {
            return new FieldAccessor<IBinder>(getTargetClass(), "mToken");
        });

        @Override
        public FieldAccessor<IBinder> getToken() {
            return tokenField.get();
        }

        @Override
        public Class getTargetClass() {
            return serviceClassRef.get();
        }
    }
}
