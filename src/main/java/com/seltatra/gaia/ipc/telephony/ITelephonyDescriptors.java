/*
 * Annotation-only description of the ITelephony interface class, its Stub class, and the Stub's
 * static asInterface(IBinder). ITelephonyHolder reproduces these names and the parameter type by
 * hand, so both must stay aligned.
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
public final class ITelephonyDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.ITelephony")
    public interface ITelephonyService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.telephony.ITelephony$Stub")
        interface ITelephonyStubService extends ClassSource {

            /**
             * Selects the static asInterface(IBinder) that the Stub uses to turn a binder into the
             * ITelephony IInterface.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
