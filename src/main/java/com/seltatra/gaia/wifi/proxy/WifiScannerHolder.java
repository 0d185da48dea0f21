/*
 * Provides the WifiScanner proxy as a static instance built in the static initialiser.
 * getAvailableChannelsExtra returns the StaticFieldAccessor that a SupplierLazy constructs from
 * the class classRef resolves and the name GET_AVAILABLE_CHANNELS_EXTRA.
 */
package com.seltatra.gaia.wifi.proxy;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class WifiScannerHolder{
    public static WifiScannerImpl instance;
    static {
        instance = new WifiScannerImpl();
    }

    @NativeProxyAnnotation
    public static final class WifiScannerImpl implements WifiScannerBridge.WifiScannerProxy {

        private LazyClassRef classRef = new LazyClassRef("android.net.wifi.WifiScanner");
        /**
         * The lambda reaches the class only through getTargetClass, so classRef is not consulted
         * until the lambda runs.
         */
        private SupplierLazy<StaticFieldAccessor<String>> availableChannelsExtraRef =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "GET_AVAILABLE_CHANNELS_EXTRA"));

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @Override
        public StaticFieldAccessor<String> getAvailableChannelsExtra() {
            return this.availableChannelsExtraRef.get();
        }

    }
}
