/*
 * Annotation-only description of the hidden callback interface
 * android.accounts.IAccountManagerResponse. onError takes an int and a String, and onResult takes
 * a Bundle. The nested Stub entry names asInterface(IBinder), which yields the interface object
 * these instance invokers act on.
 */
package com.seltatra.gaia.account.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;

/**
 * android.accounts.IAccountManagerResponse
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public class AccountManagerResponses {

    @ClassNameAnnotation("android.accounts.IAccountManagerResponse")
    @NativeProxyAnnotation
    interface AccountManagerResponse extends ClassSource {

        @ParamTypesAnnotation({int.class, String.class})
        @MethodNameAnnotation("onError")
        InstanceMethodInvoker<Void> onError();

        @ParamTypesAnnotation(Bundle.class)
        @MethodNameAnnotation("onResult")
        InstanceMethodInvoker<Void> onResult();


        /**
         * The name uses the binary $ form under which the nested Stub class exists at runtime.
         */
        @ClassNameAnnotation("android.accounts.IAccountManagerResponse$Stub")
        @NativeProxyAnnotation
        interface AccountManagerResponseStub extends ClassSource {
            @ParamTypesAnnotation(IBinder.class)
            @MethodNameAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }
}
