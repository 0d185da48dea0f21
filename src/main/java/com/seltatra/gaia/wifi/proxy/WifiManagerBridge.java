/*
 * Declares a proxy for the android.net.wifi.IWifiManager interface, named by string, with a nested
 * proxy for its Stub class. The Stub proxy exposes the static asInterface(IBinder), which returns
 * an IInterface. The outer proxy declares no members of its own, and WifiManagerHolder implements
 * both levels.
 */
package com.seltatra.gaia.wifi.proxy;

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
public final class WifiManagerBridge {

    @ClassNameAnnotation("android.net.wifi.IWifiManager")
    @NativeProxyAnnotation
    public interface IWifiManagerProxy extends ClassSource {

        /**
         * The $ form is the binary name of the nested Stub class, which is the form used when a
         * nested class is named by string.
         */
        @ClassNameAnnotation("android.net.wifi.IWifiManager$Stub")
        @NativeProxyAnnotation
        interface IWifiManagerStubProxy extends ClassSource {

            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getAsInterface();
        }
    }

}
