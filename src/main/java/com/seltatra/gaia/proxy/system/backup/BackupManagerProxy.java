/*
 * Implements the BackupManagerSpec interfaces by hand for android.app.backup.IBackupManager and
 * its Stub. Both classes are resolved by name through LazyClassRef. The stub proxy builds the
 * invoker for the static asInterface(IBinder) only when SupplierLazy runs its lambda. Callers use
 * the shared static proxy and its stubProxy field.
 */
package com.seltatra.gaia.proxy.system.backup;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class BackupManagerProxy {

    public static BackupManagerImpl proxy = new BackupManagerImpl();

    @NativeProxyAnnotation
    public static final class BackupManagerImpl implements BackupManagerSpec.BackupManagerInterface {

        private LazyClassRef classRef = new LazyClassRef("android.app.backup.IBackupManager");

        @NativeProxyAnnotation
        public static final class BackupManagerStubProxy implements BackupManagerSpec.BackupManagerInterface.BackupManagerStubInterface {

            private LazyClassRef classRef = new LazyClassRef("android.app.backup.IBackupManager$Stub");

            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceHolder =
                    new SupplierLazy<>(() ->  new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class}));


            @Override
            public MethodInvoker<IInterface> asInterfaceMethod() {
                return asInterfaceHolder.get();
            }

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        /**
         * Each BackupManagerImpl creates its own stub proxy. The static proxy field holds the one
         * instance this class itself creates.
         */
        public BackupManagerStubProxy stubProxy = new BackupManagerStubProxy();
    }
}
