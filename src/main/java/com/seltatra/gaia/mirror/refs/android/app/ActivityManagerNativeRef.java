/*
 * Keeps a reflective invoker for ActivityManagerNative.getDefault in a SupplierLazy and hands out
 * the invoker itself. Callers call it with a null receiver, since the method is static.
 */
package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/** android.app.ActivityManagerNative: the static getDefault() giving the system's IActivityManager. */
public final class ActivityManagerNativeRef {

    public static final class Base {
        /**
         * The method is found by name alone: the first declared getDefault in the class or its
         * superclasses.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> GET_DEFAULT =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Class.forName("android.app.ActivityManagerNative"), "getDefault"));

        public static InstanceMethodInvoker<Object> getDefault() {
            return GET_DEFAULT.get();
        }
    }
}
