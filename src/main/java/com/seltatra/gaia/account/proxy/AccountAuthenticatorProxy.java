/*
 * Describes the methods of the platform binder interface android.accounts.IAccountAuthenticator
 * and of its Stub through annotated interfaces, each method named by annotation and returned as a
 * typed invoker. The Stub's static asInterface yields a MethodInvoker that turns an IBinder into
 * the interface object. The outer interface returns InstanceMethodInvoker handles to call on that
 * object. Parameter lists are given as class literals where the type is visible to the compiler
 * and as binary-name strings otherwise, and either form must match the platform signature exactly.
 */
package com.seltatra.gaia.account.proxy;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypeNamesAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class AccountAuthenticatorProxy {


    @ClassNameAnnotation("android.accounts.IAccountAuthenticator")
    @NativeProxyAnnotation
    interface AccountAuthenticatorApi extends ClassSource {

        /**
         * The $ is the binary form of the nested Stub class name, the form Class.forName expects.
         */
        @ClassNameAnnotation("android.accounts.IAccountAuthenticator$Stub")
        @NativeProxyAnnotation
        interface AccountAuthenticatorStub extends ClassSource {

            /**
             * IBinder is a public SDK type, so it can be given as a Class; the list must match
             * asInterface(IBinder) exactly.
             */
            @ParamTypesAnnotation({IBinder.class})
            @MethodNameAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }

        /**
         * Every method below takes IAccountAuthenticatorResponse first and is typed Void, because
         * the platform methods return nothing and outcomes arrive through that response object.
         * Names such as "[Ljava.lang.String;" are JVM binary names, here for String[].
         */
        @MethodNameAnnotation("addAccount")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "java.lang.String", "java.lang.String", "[Ljava.lang.String;", "android.os.Bundle"})
        InstanceMethodInvoker<Void> addAccount();

        @MethodNameAnnotation("confirmCredentials")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "android.os.Bundle"})
        InstanceMethodInvoker<Void> confirmCredentials();

        /**
         * getAuthToken, updateCredentials and startUpdateCredentialsSession share this exact type
         * list, so only the method name tells them apart.
         */
        @MethodNameAnnotation("getAuthToken")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "java.lang.String", "android.os.Bundle"})
        InstanceMethodInvoker<Void> getAuthToken();

        /**
         * getAuthTokenLabel and editProperties both take (response, String). Likewise,
         * getAccountRemovalAllowed and getAccountCredentialsForCloning both take (response,
         * Account).
         */
        @MethodNameAnnotation("getAuthTokenLabel")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "java.lang.String"})
        InstanceMethodInvoker<Void> getAuthTokenLabel();

        @MethodNameAnnotation("updateCredentials")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "java.lang.String", "android.os.Bundle"})
        InstanceMethodInvoker<Void> updateCredentials();

        @MethodNameAnnotation("editProperties")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "java.lang.String"})
        InstanceMethodInvoker<Void> editProperties();

        @MethodNameAnnotation("hasFeatures")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "[Ljava.lang.String;"})
        InstanceMethodInvoker<Void> hasFeatures();

        @MethodNameAnnotation("getAccountRemovalAllowed")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account"})
        InstanceMethodInvoker<Void> getAccountRemovalAllowed();

        @MethodNameAnnotation("getAccountCredentialsForCloning")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account"})
        InstanceMethodInvoker<Void> getAccountCredentialsForCloning();

        @MethodNameAnnotation("addAccountFromCredentials")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "android.os.Bundle"})
        InstanceMethodInvoker<Void> addAccountFromCredentials();

        /**
         * Same type list as addAccount.
         */
        @MethodNameAnnotation("startAddAccountSession")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "java.lang.String", "java.lang.String", "[Ljava.lang.String;", "android.os.Bundle"})
        InstanceMethodInvoker<Void> startAddAccountSession();

        @MethodNameAnnotation("startUpdateCredentialsSession")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "java.lang.String", "android.os.Bundle"})
        InstanceMethodInvoker<Void> startUpdateCredentialsSession();

        @MethodNameAnnotation("isCredentialsUpdateSuggested")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "android.accounts.Account", "java.lang.String"})
        InstanceMethodInvoker<Void> isCredentialsUpdateSuggested();

        @MethodNameAnnotation("finishSession")
        @ParamTypeNamesAnnotation({"android.accounts.IAccountAuthenticatorResponse", "java.lang.String", "android.os.Bundle"})
        InstanceMethodInvoker<Void> finishSession();


    }


}
