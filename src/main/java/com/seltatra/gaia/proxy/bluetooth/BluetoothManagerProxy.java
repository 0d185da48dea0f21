/*
 * Implements BluetoothManagerInterfaces by hand. BluetoothManagerImpl resolves the hidden
 * IBluetoothManager class from its name. Its stubAdapter resolves IBluetoothManager$Stub and hands
 * out an invoker for the Stub's static asInterface(IBinder). The invoker is reached as
 * instance.stubAdapter.getAsInterface().
 */
package com.seltatra.gaia.proxy.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class BluetoothManagerProxy {

    @ProxyAnnotation
    public static final class BluetoothManagerImpl implements BluetoothManagerInterfaces.BluetoothManagerInterface {

        private LazyClassRef bluetoothManagerClass = new LazyClassRef("android.bluetooth.IBluetoothManager");

        /**
         * Created together with the outer object, but the Stub's class lookup is separate and does
         * not go through the outer LazyClassRef.
         */
        public BluetoothManagerStubProxy stubAdapter = new BluetoothManagerStubProxy();

        @Override
        public Class getTargetClass() {
            return bluetoothManagerClass.get();
        }

        @ProxyAnnotation
        public static final class BluetoothManagerStubProxy
                implements BluetoothManagerInterfaces.BluetoothManagerInterface.BluetoothManagerStubInterface {

            private LazyClassRef bluetoothManagerClass = new LazyClassRef("android.bluetooth.IBluetoothManager$Stub");

            /**
             * getTargetClass here is the Stub's own, so asInterface is looked up on
             * IBluetoothManager$Stub. The Class array matches the single IBinder parameter
             * declared on the interface.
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
                return bluetoothManagerClass.get();
            }
        }
    }

    public static BluetoothManagerImpl instance = new BluetoothManagerImpl();

}
