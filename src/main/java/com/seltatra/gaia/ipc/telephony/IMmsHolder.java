/*
 * Code-level counterpart of the IMms descriptors, exposed through the static proxy field. The
 * proxy's getTargetClass comes from a LazyClassRef on the interface name. The nested stub does the
 * same for the Stub class and hands out a MethodInvoker for asInterface(IBinder), built in a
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
public final class IMmsHolder {

    /**
     * Initialized with the holder class; building it also builds the IMmsStub in stubHolder.
     */
    public static IMmsProxy proxy = new IMmsProxy();

    @NativeProxyAnnotation
    public static final class IMmsProxy implements IMmsDescriptors.IMmsService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.IMms");

        public IMmsStub stubHolder = new IMmsStub();

        @NativeProxyAnnotation
        public static final class IMmsStub implements IMmsDescriptors.IMmsService.IMmsStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.IMms$Stub");

            /**
             * The lambda resolves its class through getTargetClass(), which needs stubName,
             * declared above. The IBinder array matches the descriptor's ParamTypesAnnotation.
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
