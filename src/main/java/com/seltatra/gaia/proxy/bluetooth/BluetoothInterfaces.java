/*
 * Declares, by annotations, a reflective view of the hidden IBluetooth interface and its nested
 * Stub class, whose static asInterface(IBinder) wraps a raw binder as an IInterface.
 * BluetoothAdapterProxy implements these interfaces by hand.
 */
package com.seltatra.gaia.proxy.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class BluetoothInterfaces {

    @ClassNameAnnotation("android.bluetooth.IBluetooth")
    @NativeProxyAnnotation
    public interface BluetoothInterface extends ClassSource {

        @ClassNameAnnotation("android.bluetooth.IBluetooth$Stub")
        @NativeProxyAnnotation
        interface BluetoothStubInterface extends ClassSource {

            /**
             * StaticMethodAnnotation and ParamTypesAnnotation together pick the static asInterface
             * overload that takes a single IBinder.
             */
            @StaticMethodAnnotation(value = "asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getAsInterface();
        }

    }
}
