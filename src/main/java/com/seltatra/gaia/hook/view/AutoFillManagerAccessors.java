/*
 * Describes android.view.autofill.IAutoFillManager and its nested Stub class for reflective
 * access, with the Stub's static asInterface taking one IBinder and returning IInterface. The
 * outer class is marked RequiresApi for API level O and above. AutoFillManagerHooks implements
 * both interfaces with the same class names and parameter list.
 */
package com.seltatra.gaia.hook.view;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RequiresApi;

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
@RequiresApi(Build.VERSION_CODES.O)
public final class AutoFillManagerAccessors {
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.view.autofill.IAutoFillManager")
    public interface AutoFillManagerAccessor extends ClassSource {

        @ClassNameAnnotation("android.view.autofill.IAutoFillManager$Stub")
        @NativeProxyAnnotation
        public interface AutoFillManagerStubAccessor extends ClassSource {

            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation({IBinder.class})
            MethodInvoker<IInterface> getAsInterface();
        }
    }
}
