/*
 * Supplies the implementation of AccountManagerResponseCallback. It resolves
 * android.accounts.AccountManagerResponse by name and builds a ConstructorAccessor for its
 * constructor taking IAccountManagerResponse. One shared holder is published through the static
 * instance field.
 */
package com.seltatra.gaia.account.proxy;

import com.seltatra.gaia.annotation.GeneratedImplAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class AccountManagerResponseProxies {

    public static AccountManagerResponseHolder instance = new AccountManagerResponseHolder();

    @GeneratedImplAnnotation
    public static final class AccountManagerResponseHolder implements AccountManagerResponseProxy.AccountManagerResponseCallback {

        private LazyClassRef accountManagerResponseClass = new LazyClassRef(
                "android.accounts.AccountManagerResponse");



        /**
         * The supplier calls getTargetClass(), so the class lookup runs inside the supplier rather
         * than when this holder is constructed.
         */
        private SupplierLazy<ConstructorAccessor<Object>> responseCache = new SupplierLazy<>(() -> new ConstructorAccessor<>(
                getTargetClass(), new String[]{"android.accounts.IAccountManagerResponse"}));

        @Override
        public ConstructorAccessor<Object> getResponse() {
            return responseCache.get();
        }

        @Override
        public Class getTargetClass() {
            return accountManagerResponseClass.get();
        }
    }



}
