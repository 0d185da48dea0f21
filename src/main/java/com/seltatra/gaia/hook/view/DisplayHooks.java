/*
 * Gives one shared DisplayHook whose getWindowManager returns a StaticFieldAccessor for
 * Display.sWindowManager, built by a SupplierLazy lambda from the class held in classRef.
 */
package com.seltatra.gaia.hook.view;

import android.os.IInterface;
import android.view.Display;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class DisplayHooks {
    public static DisplayHook instance = new DisplayHook();

    @NativeProxyAnnotation
    public final static class DisplayHook implements DisplayAccessors.DisplayAccessor {
        /**
         * Built from the Display class literal, so no lookup by name is needed. It must stay above
         * windowManagerCache because field initializers run in textual order.
         */
        private LazyClassRef classRef = new LazyClassRef(Display.class);

        private SupplierLazy<StaticFieldAccessor<IInterface>> windowManagerCache = new SupplierLazy<>(() ->
                new StaticFieldAccessor<>(getTargetClass(), "sWindowManager")
        );
        @Override
        public StaticFieldAccessor<IInterface> getWindowManager() {
            return windowManagerCache.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
