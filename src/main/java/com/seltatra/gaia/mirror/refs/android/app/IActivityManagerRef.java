package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.GenericConstructorAccessor;

/** android.app.IActivityManager: the system's startActivity and startActivities. */
public final class IActivityManagerRef {

    public static final class Base {
        private static final SupplierLazy<GenericConstructorAccessor<Object>> START_ACTIVITY =
                new SupplierLazy<>(() -> new GenericConstructorAccessor<>(Class.forName("android.app.IActivityManager"), "startActivity"));
        private static final SupplierLazy<GenericConstructorAccessor<Object>> START_ACTIVITIES =
                new SupplierLazy<>(() -> new GenericConstructorAccessor<>(Class.forName("android.app.IActivityManager"), "startActivities"));

        public static GenericConstructorAccessor<Object> startActivity() {
            return START_ACTIVITY.get();
        }

        public static GenericConstructorAccessor<Object> startActivities() {
            return START_ACTIVITIES.get();
        }
    }
}
