package com.seltatra.gaia.widget;

import android.os.IInterface;
import android.widget.Toast;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor2;

/**
 * Shared accessor for Toast's static sService field.
 */
@KeepAnnotation
public final class ToastHolder {
    public static ToastServiceAccessor accessor = new ToastServiceAccessor();

    @NativeProxyAnnotation
    public static final class ToastServiceAccessor implements ToastTypes.ToastServiceApi {
        private LazyClassRef targetClass = new LazyClassRef(Toast.class);
        /**
         * sService is static, so FieldAccessor2 is used. Reading or setting it needs no Toast
         * instance and affects every Toast in the process.
         */
        private SupplierLazy<FieldAccessor2<IInterface>> serviceCache = new SupplierLazy<>(() -> new FieldAccessor2<>(getTargetClass(), "sService"));

        @Override
        public FieldAccessor2<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) targetClass.get();
        }
    }
}
