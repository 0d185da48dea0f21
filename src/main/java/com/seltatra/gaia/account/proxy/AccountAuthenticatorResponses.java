/*
 * Describes, through annotations only, the hidden Binder interface
 * android.accounts.IAccountAuthenticatorResponse and its Stub so that reflective invokers can be
 * produced for its callbacks. The outer interface names each callback method with its parameter
 * list. The nested Stub interface names asInterface(IBinder), which yields the interface object
 * that those instance invokers act on.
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
 * android.accounts.IAccountAuthenticatorResponse
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public class AccountAuthenticatorResponses {
    @ClassNameAnnotation("android.accounts.IAccountAuthenticatorResponse")
    @NativeProxyAnnotation
    interface AuthenticatorResponse extends ClassSource {

        @ParamTypesAnnotation({int.class, String.class})
        @MethodNameAnnotation("onError")
        InstanceMethodInvoker<Void> onError();

        /**
         * Unlike onError and onResult, this entry has no parameter-type annotation, so it names
         * the method alone.
         */
        @MethodNameAnnotation("onRequestContinued")
        InstanceMethodInvoker<Void> onRequestContinued();

        @ParamTypesAnnotation(Bundle.class)
        @MethodNameAnnotation("onResult")
        InstanceMethodInvoker<Void> onResult();


        /**
         * The $Stub suffix is the runtime binary name of the nested Stub class.
         */
        @ClassNameAnnotation("android.accounts.IAccountAuthenticatorResponse$Stub")
        @NativeProxyAnnotation
        interface AuthenticatorResponseStub extends ClassSource {
            @ParamTypesAnnotation(IBinder.class)
            @MethodNameAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }
}
