/*
 * Describes android.view.IGraphicsStats and its nested Stub class for reflective access; the
 * Stub's static asInterface is declared with a single IBinder parameter and an IInterface result.
 * GraphicsStatsHooks implements both interfaces with the same class names and parameter list, so
 * the two files must be kept in step.
 */
package com.seltatra.gaia.hook.view;

import android.os.IBinder;
import android.os.IInterface;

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
public final class GraphicsStatsAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.IGraphicsStats")
    public interface GraphicsStatsAccessor extends ClassSource {

        @ClassNameAnnotation("android.view.IGraphicsStats$Stub")
        @NativeProxyAnnotation
        public interface GraphicsStatsStubAccessor extends ClassSource {

            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation({IBinder.class})
            MethodInvoker<IInterface> getAsInterface();
        }
    }
}
