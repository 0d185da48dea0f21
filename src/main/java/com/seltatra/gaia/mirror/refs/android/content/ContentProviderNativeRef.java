/*
 * Keeps a reflective invoker for ContentProviderNative.asInterface, found by name in a
 * SupplierLazy, and hands it out to callers.
 */
package com.seltatra.gaia.mirror.refs.android.content;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/** android.content.ContentProviderNative: the static asInterface(IBinder) giving an IContentProvider. */
public final class ContentProviderNativeRef {

    public static final class Base {
        /**
         * asInterface is static, so callers pass a null receiver and the IBinder as the only
         * argument; a failed call is logged and gives null.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> AS_INTERFACE =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Class.forName("android.content.ContentProviderNative"), "asInterface"));

        public static InstanceMethodInvoker<Object> asInterface() {
            return AS_INTERFACE.get();
        }
    }
}
