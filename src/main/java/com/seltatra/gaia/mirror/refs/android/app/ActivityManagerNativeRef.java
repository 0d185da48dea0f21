package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.GenericConstructorAccessor;

/** android.app.ActivityManagerNative: the static getDefault() giving the system's IActivityManager. */
public final class ActivityManagerNativeRef {

    public static final class Base {
        private static final SupplierLazy<GenericConstructorAccessor<Object>> GET_DEFAULT =
                new SupplierLazy<>(() -> new GenericConstructorAccessor<>(Class.forName("android.app.ActivityManagerNative"), "getDefault"));

        public static GenericConstructorAccessor<Object> getDefault() {
            return GET_DEFAULT.get();
        }
    }
}
