/*
 * Hand-written implementations of the AccountManagers descriptions for
 * android.accounts.IAccountManager, shared through the single static accountManagerHandle. The
 * outer handle resolves the interface class. Its stubHandle field resolves IAccountManager$Stub
 * and builds an invoker for the static asInterface method, which takes an IBinder, so the path is
 * accountManagerHandle.stubHandle.asInterface().
 */
package com.seltatra.gaia.account.proxy;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class AccountManagerProxies {
    public static AccountManagerHandle accountManagerHandle = new AccountManagerHandle();


    @NativeProxyAnnotation
    public final static class AccountManagerHandle implements AccountManagers.AccountManager {
        /**
         * This string must stay equal to the ClassNameAnnotation on
         * AccountManagers.AccountManager, because both describe the same class.
         */
        private LazyClassRef interfaceName = new LazyClassRef("android.accounts.IAccountManager");

        public AccountManagerStubHandle stubHandle = new AccountManagerStubHandle();

        @Override
        public Class getTargetClass() {
            return interfaceName.get();
        }

        @NativeProxyAnnotation
        public final static class AccountManagerStubHandle implements AccountManagers.AccountManager.AccountManagerStub {
            private LazyClassRef interfaceName = new LazyClassRef("android.accounts.IAccountManager$Stub");

            /**
             * The supplier calls this Stub handle's own getTargetClass, since the nested class is
             * static, so the invoker is built against the Stub class and not the interface.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceLookup = new SupplierLazy<>(
                    () -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class})
            );

            @Override
            public MethodInvoker<IInterface> asInterface() {
                return asInterfaceLookup.get();
            }

            @Override
            public Class getTargetClass() {
                return interfaceName.get();
            }
        }
    }
}
