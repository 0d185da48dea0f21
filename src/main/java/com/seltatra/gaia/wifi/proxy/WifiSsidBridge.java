/*
 * Declares a proxy for the static method createFromAsciiEncoded of android.net.wifi.WifiSsid,
 * named by string and returning Object. TargetApi(KITKAT) tells lint that this class targets API
 * level 19.
 */
package com.seltatra.gaia.wifi.proxy;

import android.annotation.TargetApi;
import android.os.Build;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@TargetApi(Build.VERSION_CODES.KITKAT)
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WifiSsidBridge {

    @ClassNameAnnotation("android.net.wifi.WifiSsid")
    @NativeProxyAnnotation
    public interface WifiSsidProxy extends ClassSource {

        /**
         * No ParamTypesAnnotation is given, unlike setArgV0 or addService.
         */
        @StaticMethodAnnotation("createFromAsciiEncoded")
        MethodInvoker<Object> createFromAsciiEncoded();

    }
}
