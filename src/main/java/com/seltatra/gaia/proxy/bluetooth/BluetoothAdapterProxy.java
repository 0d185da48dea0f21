/*
 * Implements BluetoothInterfaces by hand with two objects. One covers the hidden IBluetooth
 * interface, and a nested one covers its IBluetooth$Stub class, whose static asInterface turns a
 * binder into an IInterface. Both resolve their target class through a LazyClassRef built from a
 * class name string. The asInterface invoker is created by a supplier that calls getTargetClass
 * when it runs. Callers reach both objects through the static instance and its stubAdapter field.
 */
package com.seltatra.gaia.proxy.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class BluetoothAdapterProxy {

    @NativeProxyAnnotation
    public static final class BluetoothAdapterImpl implements BluetoothInterfaces.BluetoothInterface {

        private LazyClassRef bluetoothClass = new LazyClassRef("android.bluetooth.IBluetooth");

        public BluetoothStubProxy stubAdapter = new BluetoothStubProxy();

        @Override
        public Class getTargetClass() {
            return bluetoothClass.get();
        }

        @NativeProxyAnnotation
        public static final class BluetoothStubProxy
                implements BluetoothInterfaces.BluetoothInterface.BluetoothStubInterface {

            private LazyClassRef bluetoothClass = new LazyClassRef("android.bluetooth.IBluetooth$Stub");

            /**
             * The lambda calls getTargetClass only when it is invoked, so the Stub class is looked
             * up at that point. The Class array mirrors the ParamTypesAnnotation on the interface
             * method: one IBinder parameter.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceHolder = new SupplierLazy<>(
                    () -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class<?>[] {IBinder.class})
            );

            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return asInterfaceHolder.get();
            }

            @Override
            public Class getTargetClass() {
                return bluetoothClass.get();
            }
        }
    }

    public static BluetoothAdapterImpl instance = new BluetoothAdapterImpl();
}
