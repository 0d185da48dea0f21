/*
 * Describes android.view.IWindowManager and its nested Stub class for reflective access, with the
 * Stub's static asInterface declared as taking one IBinder and returning IInterface.
 * WindowManagerHooks implements both interfaces and writes out the same names and parameter list,
 * so a change here must be mirrored there.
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
public final class WindowManagerAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.IWindowManager")
    public interface WindowManagerAccessor extends ClassSource {

        @ClassNameAnnotation("android.view.IWindowManager$Stub")
        @NativeProxyAnnotation
        public interface WindowManagerStubAccessor extends ClassSource {

            @ParamTypesAnnotation({IBinder.class})
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> getAsInterface();
        }
    }
}
