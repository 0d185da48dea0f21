/*
 * Declares a proxy for the static String field GET_AVAILABLE_CHANNELS_EXTRA of
 * android.net.wifi.WifiScanner, named by string; WifiScannerHolder supplies the implementation
 * with the same class and field names.
 */
package com.seltatra.gaia.wifi.proxy;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WifiScannerBridge {

    @ClassNameAnnotation("android.net.wifi.WifiScanner")
    @NativeProxyAnnotation
    public interface WifiScannerProxy extends ClassSource {

        @StaticFieldAnnotation("GET_AVAILABLE_CHANNELS_EXTRA")
        StaticFieldAccessor<String> getAvailableChannelsExtra();

    }
}
