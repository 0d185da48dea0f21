package com.seltatra.gaia.reflect.framework.android.os;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

/** android.os.BaseBundle (Android 5 on): the parcel a bundle keeps until it is read. */
public final class BaseBundleRef {

    public static final class Members {
        private static final SupplierLazy<Class<?>> REAL_CLASS =
                new SupplierLazy<>(() -> Class.forName("android.os.BaseBundle"));
        private static final SupplierLazy<FieldAccessor<Object>> PARCELLED_DATA =
                new SupplierLazy<>(() -> new FieldAccessor<>(realClass(), "mParcelledData"));

        /** Null where the release has no BaseBundle. */
        public static Class<?> realClass() {
            return REAL_CLASS.get();
        }

        public static FieldAccessor<Object> parcelledData() {
            return PARCELLED_DATA.get();
        }
    }
}
