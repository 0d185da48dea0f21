/*
 * Has the same shape as BluetoothInterfaces, but for the hidden IBluetoothManager interface and
 * its Stub, and marked with ProxyAnnotation instead of NativeProxyAnnotation. The Stub's static
 * asInterface(IBinder) yields the manager's IInterface, and BluetoothManagerProxy supplies the
 * matching implementation.
 */
package com.seltatra.gaia.proxy.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class BluetoothManagerInterfaces {

    @ClassNameAnnotation("android.bluetooth.IBluetoothManager")
    @ProxyAnnotation
    public interface BluetoothManagerInterface extends ClassSource {

        /**
         * The class name uses the dollar form because Stub is a nested class of IBluetoothManager.
         */
        @ClassNameAnnotation("android.bluetooth.IBluetoothManager$Stub")
        @ProxyAnnotation
        interface BluetoothManagerStubInterface extends ClassSource {

            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getAsInterface();
        }

    }
}
