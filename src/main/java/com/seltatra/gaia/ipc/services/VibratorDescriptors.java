/*
 * Declares, through annotations, the vibrator service interface class and its Stub class by name,
 * plus the static Stub method to bind. VibratorServiceHolder carries the same strings and
 * parameter types by hand, so a change here must be repeated there.
 */
package com.seltatra.gaia.ipc.services;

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
public final class VibratorDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.os.IVibratorService")
    public interface VibratorService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.os.IVibratorService$Stub")
        interface VibratorStubService extends ClassSource {

            /**
             * Points at Stub.asInterface(IBinder), the standard AIDL static that wraps a binder as
             * the service interface.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
