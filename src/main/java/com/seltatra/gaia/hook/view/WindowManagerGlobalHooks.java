/*
 * Gives one shared WindowManagerGlobalHook whose getWindowManagerService returns a
 * StaticFieldAccessor for WindowManagerGlobal.sWindowManagerService, built by a SupplierLazy
 * lambda over the class that classRef resolves by name.
 */
package com.seltatra.gaia.hook.view;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class WindowManagerGlobalHooks {
    public static WindowManagerGlobalHook instance = new WindowManagerGlobalHook();

    @NativeProxyAnnotation
    public final static class WindowManagerGlobalHook implements WindowManagerGlobalAccessors.WindowManagerGlobalAccessor {
        /**
         * Declared above serviceCache because Java runs field initializers in textual order, so a
         * supplier run during construction finds classRef already set.
         */
        private LazyClassRef classRef = new LazyClassRef("android.view.WindowManagerGlobal");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        private SupplierLazy<StaticFieldAccessor<IInterface>> serviceCache = new SupplierLazy<>(() ->
                new StaticFieldAccessor<>(getTargetClass(), "sWindowManagerService")
        );
        @Override
        public StaticFieldAccessor<IInterface> getWindowManagerService() {
            return serviceCache.get();
        }
    }
}
