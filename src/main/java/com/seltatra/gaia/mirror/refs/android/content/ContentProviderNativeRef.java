package com.seltatra.gaia.mirror.refs.android.content;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.GenericConstructorAccessor;

/** android.content.ContentProviderNative: the static asInterface(IBinder) giving an IContentProvider. */
public final class ContentProviderNativeRef {

    public static final class Base {
        private static final SupplierLazy<GenericConstructorAccessor<Object>> AS_INTERFACE =
                new SupplierLazy<>(() -> new GenericConstructorAccessor<>(Class.forName("android.content.ContentProviderNative"), "asInterface"));

        public static GenericConstructorAccessor<Object> asInterface() {
            return AS_INTERFACE.get();
        }
    }
}
