/*
 * Implements the DevicePolicyManagerSpec interfaces by hand for
 * android.app.admin.IDevicePolicyManager. The outer impl and its nested stub proxy each resolve
 * their class by name through LazyClassRef. The stub proxy turns a raw binder into the interface
 * through an invoker for the static Stub.asInterface(IBinder). Callers start from the shared
 * static proxy.
 */
package com.seltatra.gaia.proxy.system.devicepolicy;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class DevicePolicyManagerProxy {

    public static DevicePolicyManagerImpl proxy = new DevicePolicyManagerImpl();

    @NativeProxyAnnotation
    public static final class DevicePolicyManagerImpl implements DevicePolicyManagerSpec.DevicePolicyManagerInterface {

        private LazyClassRef classRef = new LazyClassRef("android.app.admin.IDevicePolicyManager");

        @NativeProxyAnnotation
        public static final class DevicePolicyManagerStubProxy implements DevicePolicyManagerSpec.DevicePolicyManagerInterface.DevicePolicyManagerStubInterface {

            private LazyClassRef classRef = new LazyClassRef("android.app.admin.IDevicePolicyManager$Stub");

            /**
             * The lookup sits inside a lambda, so it runs when SupplierLazy invokes it rather than
             * during field initialization. The array must match the single IBinder declared in the
             * spec.
             */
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

        public DevicePolicyManagerStubProxy stubProxy = new DevicePolicyManagerStubProxy();
    }
}
