/*
 * Gives one shared SurfaceControlHook whose takeScreenshot returns a MethodInvoker for the static
 * SurfaceControl.screenshot(int, int), built by a SupplierLazy lambda over the class that classRef
 * resolves by name.
 */
package com.seltatra.gaia.hook.view;

import android.graphics.Bitmap;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class SurfaceControlHooks {
    public static SurfaceControlHook instance = new SurfaceControlHook();

    @NativeProxyAnnotation
    public final static class SurfaceControlHook implements SurfaceControlAccessors.SurfaceControlAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.view.SurfaceControl");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        private SupplierLazy<MethodInvoker<Bitmap>> screenshotCache = new SupplierLazy<>(() ->
                new MethodInvoker<>(getTargetClass(), "screenshot", new Class[]{int.class, int.class})
        );
        @Override
        public MethodInvoker<Bitmap> takeScreenshot() {
            return screenshotCache.get();
        }
    }
}
