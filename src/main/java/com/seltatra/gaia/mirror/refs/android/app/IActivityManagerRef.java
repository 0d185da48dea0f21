/*
 * Keeps reflective invokers for IActivityManager's startActivity and startActivities, each in its
 * own SupplierLazy. They are handed out to be called on the system's activity manager object.
 */
package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/** android.app.IActivityManager: the system's startActivity and startActivities. */
public final class IActivityManagerRef {

    public static final class Base {
        /**
         * Found by name alone, so the first declared startActivity is taken whatever its
         * parameters; callers must pass arguments fitting that method's list, which paramTypes()
         * exposes.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> START_ACTIVITY =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Class.forName("android.app.IActivityManager"), "startActivity"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> START_ACTIVITIES =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Class.forName("android.app.IActivityManager"), "startActivities"));

        public static InstanceMethodInvoker<Object> startActivity() {
            return START_ACTIVITY.get();
        }

        public static InstanceMethodInvoker<Object> startActivities() {
            return START_ACTIVITIES.get();
        }
    }
}
