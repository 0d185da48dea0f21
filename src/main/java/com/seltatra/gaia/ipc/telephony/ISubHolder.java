/*
 * Implements the ISub descriptors by hand and exposes them through the static proxy field. The
 * proxy's class comes from a LazyClassRef on the interface name. The nested stub resolves the Stub
 * class the same way and serves a MethodInvoker for its static asInterface(IBinder), built by a
 * SupplierLazy lambda.
 */
package com.seltatra.gaia.ipc.telephony;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ISubHolder {

    /**
     * Initialized with the holder class, which also creates the ISubStub in stubHolder.
     */
    public static ISubProxy proxy = new ISubProxy();

    @NativeProxyAnnotation
    public static final class ISubProxy implements ISubDescriptors.ISubService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.ISub");

        public ISubStub stubHolder = new ISubStub();

        @NativeProxyAnnotation
        public static final class ISubStub implements ISubDescriptors.ISubService.ISubStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.ISub$Stub");

            /**
             * getTargetClass() inside the lambda reads stubName, which is declared above. The
             * IBinder array mirrors the descriptor's ParamTypesAnnotation.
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
