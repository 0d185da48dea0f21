/*
 * Implements the IHwTelephony descriptors by hand behind the static proxy field. The proxy
 * resolves the interface class by name, and its nested stub resolves the Stub class. The stub also
 * supplies a MethodInvoker for the Stub's static asInterface(IBinder), made by a lambda that
 * SupplierLazy holds. Both nested types carry ProxyAnnotation, matching the descriptor interfaces.
 */
package com.seltatra.gaia.ipc.telephony;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class IHwTelephonyHolder {

    /**
     * Created during class initialization of this holder, together with the stub held in
     * stubHolder.
     */
    public static IHwTelephonyProxy proxy = new IHwTelephonyProxy();

    @ProxyAnnotation
    public static final class IHwTelephonyProxy implements IHwTelephonyDescriptors.IHwTelephonyService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.IHwTelephony");

        public IHwTelephonyStub stubHolder = new IHwTelephonyStub();

        @ProxyAnnotation
        public static final class IHwTelephonyStub implements IHwTelephonyDescriptors.IHwTelephonyService.IHwTelephonyStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.IHwTelephony$Stub");

            /**
             * Depends on stubName via getTargetClass(), so stubName stays declared first. The
             * method name and IBinder array match the descriptor's StaticMethodAnnotation and
             * ParamTypesAnnotation.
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
