/*
 * Hand-written implementation of the vibrator descriptors, reached through the static proxy field.
 * getTargetClass on the proxy and on its nested stub each return what their LazyClassRef yields
 * for a fixed class name. getBinderInterface returns a MethodInvoker for the Stub's static
 * asInterface(IBinder), built by a lambda given to SupplierLazy.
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
public final class VibratorServiceHolder {

    /**
     * Assigned at class initialization; constructing it also constructs the VibratorStub in
     * stubHolder.
     */
    public static VibratorProxy proxy = new VibratorProxy();

    @NativeProxyAnnotation
    public static final class VibratorProxy implements VibratorDescriptors.VibratorService {

        private LazyClassRef serviceName = new LazyClassRef("android.os.IVibratorService");

        public VibratorStub stubHolder = new VibratorStub();

        @NativeProxyAnnotation
        public static final class VibratorStub implements VibratorDescriptors.VibratorService.VibratorStubService {

            private LazyClassRef stubName = new LazyClassRef("android.os.IVibratorService$Stub");

            /**
             * Field initializers run in order, so stubName is already set when this lambda can
             * call getTargetClass(). Its parameter array must equal the descriptor's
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
