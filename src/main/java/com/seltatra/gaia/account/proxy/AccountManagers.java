/*
 * Annotation-only description of the hidden android.accounts.IAccountManager and its Stub,
 * implemented by hand in AccountManagerProxies. The outer interface carries nothing but its class
 * name. The Stub entry marks asInterface(IBinder) as static, because that method is called on the
 * Stub class and not on an instance.
 */
package com.seltatra.gaia.account.proxy;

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

/**
 * android.accounts.IAccountManager
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AccountManagers {

    @ClassNameAnnotation("android.accounts.IAccountManager")
    @NativeProxyAnnotation
    public interface AccountManager extends ClassSource {

        @ClassNameAnnotation("android.accounts.IAccountManager$Stub")
        @NativeProxyAnnotation
        interface AccountManagerStub extends ClassSource {
            /**
             * IBinder is the only parameter type the lookup matches against.
             */
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }
}
