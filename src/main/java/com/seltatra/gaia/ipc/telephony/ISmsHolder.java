/*
 * Hand-written ISms descriptor implementation, reached through the static proxy field. Each
 * getTargetClass returns its LazyClassRef's class for a fixed name, the interface for the proxy
 * and the Stub for the nested stub. getBinderInterface returns the Stub's asInterface(IBinder)
 * invoker, created by a SupplierLazy lambda.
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
public final class ISmsHolder {

    /**
     * Set at holder class initialization; constructing it also constructs the ISmsStub in
     * stubHolder.
     */
    public static ISmsProxy proxy = new ISmsProxy();

    @NativeProxyAnnotation
    public static final class ISmsProxy implements ISmsDescriptors.ISmsService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.ISms");

        public ISmsStub stubHolder = new ISmsStub();

        @NativeProxyAnnotation
        public static final class ISmsStub implements ISmsDescriptors.ISmsService.ISmsStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.ISms$Stub");

            /**
             * Relies on stubName, through getTargetClass(), being declared first. The parameter
             * array matches the descriptor's ParamTypesAnnotation.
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
