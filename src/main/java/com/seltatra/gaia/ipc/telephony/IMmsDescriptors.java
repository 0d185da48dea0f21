/*
 * Describes, through annotations, where to find the IMms interface and its Stub class and which
 * static Stub method to bind. IMmsHolder mirrors each class name and the asInterface parameter
 * type in code, so the two files change together.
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
public final class IMmsDescriptors {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.IMms")
    public interface IMmsService extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.telephony.IMms$Stub")
        interface IMmsStubService extends ClassSource {

            /**
             * Targets Stub.asInterface(IBinder), which converts a binder into the IMms IInterface.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getBinderInterface();
        }
    }
}
