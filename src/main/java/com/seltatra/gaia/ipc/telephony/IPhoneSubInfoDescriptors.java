/*
 * Annotation descriptors for the IPhoneSubInfo interface class and its Stub, naming the static
 * Stub method to bind. IPhoneSubInfoHolder repeats these class names and the IBinder parameter
 * type by hand, so they must be kept identical.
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
public final class IPhoneSubInfoDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.IPhoneSubInfo")
    public interface IPhoneSubInfoService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.telephony.IPhoneSubInfo$Stub")
        interface IPhoneSubInfoStubService extends ClassSource {

            /**
             * Refers to the Stub's static asInterface(IBinder), which returns the service's
             * IInterface for a binder.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
