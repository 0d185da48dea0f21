/*
 * Implements the ITelephonyRegistry descriptors by hand, exposed through the static proxy field.
 * The proxy returns the interface class from a LazyClassRef. The nested stub does the same for the
 * Stub class and also hands out a MethodInvoker for the Stub's static asInterface(IBinder), which
 * a SupplierLazy lambda builds.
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
public final class ITelephonyRegistryHolder {

    /**
     * Assigned when the holder class initializes; that construction also creates the stub in
     * stubHolder.
     */
    public static ITelephonyRegistryProxy proxy = new ITelephonyRegistryProxy();

    @NativeProxyAnnotation
    public static final class ITelephonyRegistryProxy implements ITelephonyRegistryDescriptors.ITelephonyRegistryService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.ITelephonyRegistry");

        public ITelephonyRegistryStub stubHolder = new ITelephonyRegistryStub();

        @NativeProxyAnnotation
        public static final class ITelephonyRegistryStub implements ITelephonyRegistryDescriptors.ITelephonyRegistryService.ITelephonyRegistryStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.ITelephonyRegistry$Stub");

            /**
             * Reads stubName through getTargetClass(), so stubName must stay declared above this
             * field. The method name and IBinder array mirror the descriptor's
             * StaticMethodAnnotation and ParamTypesAnnotation.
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
