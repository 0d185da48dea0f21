/*
 * Resolves the IApplicationThread class by name in a SupplierLazy and hands out the Class object,
 * for callers that need the interface type itself.
 */
package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;

/** android.app.IApplicationThread, the type of a process's application thread. */
public final class IApplicationThreadRef {

    public static final class Base {
        private static final SupplierLazy<Class<?>> TYPE =
                new SupplierLazy<>(() -> Class.forName("android.app.IApplicationThread"));

        public static Class<?> type() {
            return TYPE.get();
        }
    }
}
