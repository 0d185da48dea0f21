/*
 * Gives one shared RenderScriptHook whose setupDiskCache returns a MethodInvoker for the static
 * RenderScript.setupDiskCache(File), built by a SupplierLazy lambda over the class in classRef.
 */
package com.seltatra.gaia.hook.view;

import android.renderscript.RenderScript;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

import java.io.File;

@KeepAnnotation
public final class RenderScriptHooks {
    public static RenderScriptHook instance = new RenderScriptHook();

    @NativeProxyAnnotation
    public final static class RenderScriptHook implements RenderScriptAccessors.RenderScriptAccessor {
        /**
         * Holds the RenderScript class literal, so no lookup by name happens. It is kept above
         * setupDiskCacheCache because field initializers run in textual order.
         */
        private LazyClassRef classRef = new LazyClassRef(RenderScript.class);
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
