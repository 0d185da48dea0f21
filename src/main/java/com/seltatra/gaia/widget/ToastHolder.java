/*
 * Gives reflective access to the static sService field of Toast through one shared accessor. The
 * accessor resolves Toast by class literal. It builds a StaticFieldAccessor from that class and
 * the field name within a supplier lambda, which getService drives.
 */
package com.seltatra.gaia.widget;

import android.os.IInterface;
import android.widget.Toast;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class ToastHolder {
    public static ToastServiceAccessor accessor = new ToastServiceAccessor();

    @NativeProxyAnnotation
    public static final class ToastServiceAccessor implements ToastTypes.ToastServiceApi {
        /**
         * The supplier calls getTargetClass when it runs, so this field is read only when the
         * StaticFieldAccessor is built.
         */
        private LazyClassRef targetClass = new LazyClassRef(Toast.class);
        /**
         * sService is static, so StaticFieldAccessor is used. Reading or setting it needs no Toast
         * instance and affects every Toast in the process.
         */
        private SupplierLazy<StaticFieldAccessor<IInterface>> serviceCache = new SupplierLazy<>(() -> new StaticFieldAccessor<>(getTargetClass(), "sService"));

        @Override
        public StaticFieldAccessor<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClass.get();
        }
    }
}
