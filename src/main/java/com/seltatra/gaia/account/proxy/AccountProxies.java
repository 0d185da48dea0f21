/*
 * Gives reflective access to the accessId String field of android.accounts.Account through the
 * static accountHandle, which implements AccountAccessIdProxy.AccountAccessIdApi. getTargetClass
 * resolves the Account class, and accessId() returns a FieldAccessor for that field.
 */
package com.seltatra.gaia.account.proxy;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

@KeepAnnotation
public final class AccountProxies {
    public static AccountHandle accountHandle = new AccountHandle();


    @NativeProxyAnnotation
    public final static class AccountHandle implements AccountAccessIdProxy.AccountAccessIdApi {
        private LazyClassRef interfaceName = new LazyClassRef("android.accounts.Account");

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        /**
         * The supplier calls getTargetClass when it runs, so the field lookup depends on the
         * Account class resolving.
         */
        private SupplierLazy<FieldAccessor<String>> accessIdLookup = new SupplierLazy<>(
                () -> new FieldAccessor<>(getTargetClass(), "accessId")
        );

        @Override
        public FieldAccessor<String> accessId() {
            return accessIdLookup.get();
        }
    }
}
