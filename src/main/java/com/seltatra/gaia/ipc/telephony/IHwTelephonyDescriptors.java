/*
 * Annotation-only description of the IHwTelephony interface class, its Stub class, and the Stub's
 * static asInterface(IBinder). These interfaces are marked with ProxyAnnotation rather than
 * NativeProxyAnnotation, and IHwTelephonyHolder repeats that marking and the same names by hand.
 */
package com.seltatra.gaia.ipc.telephony;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class IHwTelephonyDescriptors {

    @ProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.IHwTelephony")
    public interface IHwTelephonyService extends ClassSource {
        @ProxyAnnotation
        @ClassNameAnnotation("com.android.internal.telephony.IHwTelephony$Stub")
        interface IHwTelephonyStubService extends ClassSource {

            /**
             * Selects the static asInterface(IBinder) on the Stub, the standard AIDL entry that
             * yields an IInterface for a binder.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
