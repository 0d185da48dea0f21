/*
 * Implements the IPhoneSubInfo descriptors in code and makes them reachable through the static
 * proxy field. The proxy returns the interface class from a LazyClassRef. Its nested stub returns
 * the Stub class the same way and provides a MethodInvoker for the static asInterface(IBinder),
 * which a SupplierLazy lambda builds from that Stub class.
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
public final class IPhoneSubInfoHolder {

    /**
     * Built when this holder class is initialized, along with the stub in stubHolder.
     */
    public static IPhoneSubInfoProxy proxy = new IPhoneSubInfoProxy();

    @NativeProxyAnnotation
    public static final class IPhoneSubInfoProxy implements IPhoneSubInfoDescriptors.IPhoneSubInfoService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.IPhoneSubInfo");

        public IPhoneSubInfoStub stubHolder = new IPhoneSubInfoStub();

        @NativeProxyAnnotation
        public static final class IPhoneSubInfoStub implements IPhoneSubInfoDescriptors.IPhoneSubInfoService.IPhoneSubInfoStubService {

            private LazyClassRef stubName = new LazyClassRef("com.android.internal.telephony.IPhoneSubInfo$Stub");

            /**
             * The lambda reaches stubName through getTargetClass(), so stubName must remain
             * declared above. The "asInterface" name and IBinder array mirror the descriptor's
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
