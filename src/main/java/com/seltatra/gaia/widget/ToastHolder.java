package com.seltatra.gaia.widget;

import android.os.IInterface;
import android.widget.Toast;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflection.lazy.ClassRef;
import com.seltatra.gaia.lazy.LazyValue;
import com.seltatra.gaia.reflection.member.StaticFieldRef;

/**
 * Shared accessor for Toast's static sService field.
 */
@KeepAnnotation
public final class ToastHolder {
    public static ToastServiceAccessor accessor = new ToastServiceAccessor();

    @NativeProxyAnnotation
    public static final class ToastServiceAccessor implements ToastTypes.ToastServiceApi {
        private ClassRef targetClass = new ClassRef(Toast.class);
        /**
         * sService is static, so StaticFieldRef is used. Reading or setting it needs no Toast
         * instance and affects every Toast in the process.
         */
        private LazyValue<StaticFieldRef<IInterface>> serviceCache = new LazyValue<>(() -> new StaticFieldRef<>(getTargetClass(), "sService"));

        @Override
        public StaticFieldRef<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) targetClass.get();
        }
    }
}
