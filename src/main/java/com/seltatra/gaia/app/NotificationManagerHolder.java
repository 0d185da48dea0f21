/*
 * Hand-written lazy implementation of NotificationManagerRefs.NotificationManagerRef for
 * android.app.NotificationManager. The class is looked up by name, and getService and getSingleton
 * each return an accessor built from getTargetClass() inside a SupplierLazy. Requesting either
 * accessor therefore also resolves the class.
 */
package com.seltatra.gaia.app;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class NotificationManagerHolder {
    public static NotificationManagerImpl instance = new NotificationManagerImpl();

    // Resolves the mirrored class and its members lazily on first use.
    @NativeProxyAnnotation
    public static final
    class NotificationManagerImpl implements NotificationManagerRefs.NotificationManagerRef {
        /**
         * Declared before both suppliers, so it is assigned before either one can call
         * getTargetClass().
         */
        private LazyClassRef cache = new LazyClassRef("android.app.NotificationManager");
        private SupplierLazy<MethodInvoker<IInterface>> serviceCache = new SupplierLazy<>(() -> {
            // Because this calls getTargetClass(), the first getService() call also resolves the
            // class.
            return new MethodInvoker<>(getTargetClass(), "getService");
        });
        /**
         * Unlike serviceCache, this SupplierLazy is raw. Only the field's declared type supplies
         * the StaticFieldAccessor<IInterface> that getSingleton() returns.
         */
        private SupplierLazy<StaticFieldAccessor<IInterface>> singletonCache = new SupplierLazy(() -> {
            return new StaticFieldAccessor<>(getTargetClass(), "sService");
        });

        @Override
        public MethodInvoker<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public StaticFieldAccessor<IInterface> getSingleton() {
            return singletonCache.get();
        }

        @Override
        public Class getTargetClass() {
            return cache.get();
        }
    }
}
