/*
 * Hand-written lazy binding of android.app.ApplicationThreadNative. The class is looked up by name
 * through getTargetClass(), and the static asInterface(IBinder) method is wrapped in a
 * MethodInvoker by a supplier that calls getTargetClass(). A getBinderInterface() call therefore
 * resolves the class as part of building the invoker.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ApplicationThreadNativeRefs {
    public static ApplicationThreadNativeImpl instance = new ApplicationThreadNativeImpl();

    // Resolves the mirrored class and its members lazily on first use.
    @NativeProxyAnnotation
    public static final
    class ApplicationThreadNativeImpl implements ApplicationThreadBinderAccess.ApplicationThreadNativeRef {
        /**
         * Declared above asInterfaceCache, so it is assigned before any supplier can call
         * getTargetClass(), even one run during construction.
         */
        private LazyClassRef cache = new LazyClassRef("android.app.ApplicationThreadNative");
        private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy(() -> {
            return new MethodInvoker(getTargetClass(), "asInterface", new Class[]{IBinder.class});
        });

        @Override
        public MethodInvoker<IInterface> getBinderInterface() {
            return asInterfaceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return cache.get();
        }
    }
}
