/*
 * Implements SyncInfoInterfaces by hand. SyncInfoImpl wraps the public SyncInfo class in a
 * LazyClassRef and keeps one SupplierLazy per member. Each holder has a lambda that calls
 * getTargetClass and builds a ConstructorAccessor, IntFieldAccessor or StaticFieldAccessor. The
 * getters return whatever the holder gives, and the static instance is the entry point.
 */
package com.seltatra.gaia.proxy.content;

import android.accounts.Account;
import android.content.SyncInfo;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class SyncInfoProxy {

    @NativeProxyAnnotation
    public static final class SyncInfoImpl implements SyncInfoInterfaces.SyncInfoInterface {

        private LazyClassRef syncInfoClass = new LazyClassRef(SyncInfo.class);

        /**
         * Keep this array in step with the ParamTypesAnnotation on getSyncInfoCtor. The four types
         * are the constructor's parameter list in order: int, Account, String, long.
         */
        private SupplierLazy<ConstructorAccessor<SyncInfo>> syncInfoCtorHolder = new SupplierLazy<>(
                () -> new ConstructorAccessor<>(getTargetClass(),
                        new Class<?>[] {
                                int.class, Account.class, String.class, long.class
                        })
        );

        private SupplierLazy<IntFieldAccessor> authorityIdHolder = new SupplierLazy<>(
                () -> new IntFieldAccessor(getTargetClass(), "authorityId")
        );

        /**
         * Uses StaticFieldAccessor because REDACTED_ACCOUNT is static, so reading it needs no
         * SyncInfo object.
         */
        private SupplierLazy<StaticFieldAccessor<Account>> accountHolder = new SupplierLazy<>(
                () -> new StaticFieldAccessor<>(getTargetClass(), "REDACTED_ACCOUNT")
        );

        @Override
        public ConstructorAccessor<SyncInfo> getSyncInfoCtor() {
            return syncInfoCtorHolder.get();
        }

        @Override
        public Class getTargetClass() {
            return syncInfoClass.get();
        }

        @Override
        public StaticFieldAccessor<Account> getAccount() {
            return accountHolder.get();
        }

        @Override
        public IntFieldAccessor getAuthorityId() {
            return authorityIdHolder.get();
        }
    }

    public static SyncInfoImpl instance = new SyncInfoImpl();
}
