/*
 * Describes android.view.WindowManagerGlobal, named by string, for reflective access to its static
 * sWindowManagerService field, typed as IInterface. WindowManagerGlobalHooks implements this with
 * the same field name, so the two files must be kept in step.
 */
package com.seltatra.gaia.hook.view;

import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
@ObfuscatedGroupAnnotation
public final class WindowManagerGlobalAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.WindowManagerGlobal")
    public interface WindowManagerGlobalAccessor extends ClassSource {

        @StaticFieldAnnotation("sWindowManagerService")
        StaticFieldAccessor<IInterface> getWindowManagerService();
    }
}
