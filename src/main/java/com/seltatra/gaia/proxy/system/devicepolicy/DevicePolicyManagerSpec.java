/*
 * Declares the binding for the hidden android.app.admin.IDevicePolicyManager interface and its
 * nested Stub. The Stub exposes one invoker, for the static asInterface(IBinder).
 * DevicePolicyManagerProxy implements both interfaces by hand, repeating these class names and the
 * IBinder parameter type.
 */
package com.seltatra.gaia.proxy.system.devicepolicy;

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

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class DevicePolicyManagerSpec {

    @ClassNameAnnotation("android.app.admin.IDevicePolicyManager")
    @NativeProxyAnnotation
    public interface DevicePolicyManagerInterface extends ClassSource {

        @ClassNameAnnotation("android.app.admin.IDevicePolicyManager$Stub")
        @NativeProxyAnnotation
        public interface DevicePolicyManagerStubInterface extends ClassSource {

            /**
             * This single IBinder parameter type must agree with the array
             * DevicePolicyManagerProxy passes when it builds its invoker.
             */
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterfaceMethod();
        }
    }
}
