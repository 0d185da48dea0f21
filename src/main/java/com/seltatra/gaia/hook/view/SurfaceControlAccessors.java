/*
 * Describes android.view.SurfaceControl, named by string, for reflective access to its static
 * screenshot method, which takes two ints and returns a Bitmap. The accessor method is called
 * takeScreenshot while the target method stays screenshot. SurfaceControlHooks uses the same
 * target name and parameter list.
 */
package com.seltatra.gaia.hook.view;

import android.graphics.Bitmap;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
@ObfuscatedGroupAnnotation
public final class SurfaceControlAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.SurfaceControl")
    public interface SurfaceControlAccessor extends ClassSource {

        @StaticMethodAnnotation("screenshot")
        @ParamTypesAnnotation({int.class, int.class})
        MethodInvoker<Bitmap> takeScreenshot();
    }
}
