/*
 * Code implementation of the ITelephony descriptors behind the static proxy field. The proxy
 * resolves the interface class from a LazyClassRef. Its nested stub resolves the Stub class and
 * returns a MethodInvoker for the Stub's static asInterface(IBinder), created inside a lambda held
 * by SupplierLazy.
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
public final class ITelephonyHolder {

    /**
     * Built during this holder's class initialization, together with the stub in stubHolder.
     */
    public static ITelephonyProxy proxy = new ITelephonyProxy();

    @NativeProxyAnnotation
    public static final class ITelephonyProxy implements ITelephonyDescriptors.ITelephonyService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.ITelephony");

        public ITelephonyStub stubHolder = new ITelephonyStub();

        @NativeProxyAnnotation
        public static final class ITelephonyStub implements ITelephonyDescriptors.ITelephonyService.ITelephonyStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.ITelephony$Stub");

            /**
             * The lambda calls getTargetClass(), which uses stubName, so stubName is declared
             * first. The "asInterface" name and IBinder array must equal the descriptor's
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
