/*
 * Declares, through annotations, the ITelephonyRegistry interface class, its Stub class, and which
 * static Stub method binds a binder. ITelephonyRegistryHolder repeats the same class names and
 * IBinder parameter type in code, so a rename in one file must be copied to the other.
 */
package com.seltatra.gaia.ipc.telephony;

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
public final class ITelephonyRegistryDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.ITelephonyRegistry")
    public interface ITelephonyRegistryService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.telephony.ITelephonyRegistry$Stub")
        interface ITelephonyRegistryStubService extends ClassSource {

            /**
             * Points at Stub.asInterface(IBinder), the standard AIDL static that returns the
             * registry's IInterface for a binder.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
