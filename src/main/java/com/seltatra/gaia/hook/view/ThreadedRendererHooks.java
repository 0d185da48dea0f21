/*
 * Gives one shared ThreadedRendererHook whose setupDiskCache returns a MethodInvoker for the
 * static ThreadedRenderer.setupDiskCache(File), built by a SupplierLazy lambda over the class that
 * classRef resolves by name.
 */
package com.seltatra.gaia.hook.view;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

import java.io.File;

@KeepAnnotation
public final class ThreadedRendererHooks {
    public static ThreadedRendererHook instance = new ThreadedRendererHook();

    @NativeProxyAnnotation
    public final static class ThreadedRendererHook implements ThreadedRendererAccessors.ThreadedRendererAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.view.ThreadedRenderer");
        /**
         * The parameter array must match the annotation's {File.class} so that the same overload
         * is picked. classRef sits above this field because initializers run in textual order.
         */
        private SupplierLazy<MethodInvoker<Void>> setupDiskCacheCache = new SupplierLazy<>(() ->
                new MethodInvoker<>(getTargetClass(), "setupDiskCache", new Class[]{File.class})
        );
        @Override
        public MethodInvoker<Void> setupDiskCache() {
            return setupDiskCacheCache.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
