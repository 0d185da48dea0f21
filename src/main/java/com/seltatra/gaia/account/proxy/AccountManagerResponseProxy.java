/*
 * Declares the contract for android.accounts.AccountManagerResponse. It covers the target class
 * through ClassSource and a constructor accessor for the one-argument constructor taking
 * IAccountManagerResponse, and AccountManagerResponseProxies.AccountManagerResponseHolder
 * implements it.
 */
package com.seltatra.gaia.account.proxy;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.ConstructorAnnotation;
import com.seltatra.gaia.annotation.GeneratedImplAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypeNamesAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AccountManagerResponseProxy {

    @ClassNameAnnotation("android.accounts.AccountManagerResponse")
    @GeneratedImplAnnotation
    public interface AccountManagerResponseCallback extends ClassSource {

        /**
         * This type name must agree with the one written into the holder's ConstructorAccessor.
         */
        @ParamTypeNamesAnnotation("android.accounts.IAccountManagerResponse")
        @ConstructorAnnotation
        ConstructorAccessor<Object> getResponse();

    }

}
