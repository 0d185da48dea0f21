/*
 * Implements the DropBox descriptor interfaces by hand and exposes them through the static proxy
 * field. The proxy resolves the service interface class from its name. Its nested stub resolves
 * the Stub class and wraps that class's static asInterface(IBinder) in a MethodInvoker, whose
 * creation sits in a lambda held by SupplierLazy.
 */
package com.seltatra.gaia.ipc.services;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class DropBoxServiceHolder {

    /**
     * Built when this holder class initializes, which also builds the nested stub through
     * stubHolder.
     */
    public static DropBoxManagerProxy proxy = new DropBoxManagerProxy();

    @NativeProxyAnnotation
    public static final class DropBoxManagerProxy implements DropBoxManagerDescriptors.DropBoxManagerService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.os.IDropBoxManagerService");

        public DropBoxManagerStub stubHolder = new DropBoxManagerStub();

        @NativeProxyAnnotation
        public static final class DropBoxManagerStub implements DropBoxManagerDescriptors.DropBoxManagerService.DropBoxManagerStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.os.IDropBoxManagerService$Stub");

            /**
             * The lambda reads stubName through getTargetClass(), so stubName must stay declared
             * above this field. The "asInterface" name and IBinder array mirror the descriptor's
             * annotations.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy<>(() -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class}));

            @Override
            public Class getTargetClass() {
                return stubName.get();
            }

            @Override
            public MethodInvoker<IInterface> getBinderInterface() {
                return asInterfaceCache.get();
            }
        }

        @Override
        public Class getTargetClass() {
            return serviceName.get();
        }

    }


}
