/*
 * Provides the WifiSsid proxy as a static instance made in the static initialiser.
 * createFromAsciiEncoded returns the MethodInvoker that a SupplierLazy builds from the class
 * classRef resolves and the method name.
 */
package com.seltatra.gaia.wifi.proxy;

import android.annotation.TargetApi;
import android.os.Build;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@TargetApi(Build.VERSION_CODES.KITKAT)
@KeepAnnotation
public final class WifiSsidHolder{
    public static WifiSsidImpl instance;
    static {
        instance = new WifiSsidImpl();
    }

    @NativeProxyAnnotation
    public static final class WifiSsidImpl implements WifiSsidBridge.WifiSsidProxy {

        private LazyClassRef classRef = new LazyClassRef("android.net.wifi.WifiSsid");
        /**
         * Unlike ProcessHolder and WifiManagerHolder, the MethodInvoker here is built from the
         * class and name alone, with no parameter type array, matching the bridge's lack of
         * ParamTypesAnnotation.
         */
        private SupplierLazy<MethodInvoker<Object>> createFromAsciiEncodedRef =
                new SupplierLazy<>(() -> new MethodInvoker<>(this.getTargetClass(), "createFromAsciiEncoded"));

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @Override
        public MethodInvoker<Object> createFromAsciiEncoded() {
            return this.createFromAsciiEncodedRef.get();
        }
    }

}
