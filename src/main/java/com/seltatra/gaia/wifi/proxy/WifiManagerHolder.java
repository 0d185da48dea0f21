/*
 * Implements the IWifiManager proxy and its Stub proxy. The static instance, created at class
 * initialisation, owns a WifiManagerStubImpl in stubRef, and each level resolves its own class by
 * name through a separate LazyClassRef. Callers reach asInterface through
 * instance.stubRef.getAsInterface(). That returns a MethodInvoker that a SupplierLazy builds for
 * the static asInterface(IBinder) of IWifiManager$Stub.
 */
package com.seltatra.gaia.wifi.proxy;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

import android.os.IBinder;
import android.os.IInterface;

@KeepAnnotation
public final class WifiManagerHolder{
    public static WifiManagerImpl instance;

    static {
        instance = new WifiManagerImpl();
    }


    @NativeProxyAnnotation
    public static final class WifiManagerImpl implements WifiManagerBridge.IWifiManagerProxy {

        private LazyClassRef classRef = new LazyClassRef("android.net.wifi.IWifiManager");
        /**
         * Created eagerly along with the outer object, unlike the accessors built through
         * SupplierLazy; it is public and not final.
         */
        public WifiManagerStubImpl stubRef = new WifiManagerStubImpl();

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @NativeProxyAnnotation
        public static final class WifiManagerStubImpl implements  WifiManagerBridge.IWifiManagerProxy.IWifiManagerStubProxy {

            private LazyClassRef classRef = new LazyClassRef("android.net.wifi.IWifiManager$Stub");
            // Resolved on first use: static IWifiManager$Stub.asInterface(IBinder)
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceCache = new SupplierLazy<>(
                    () -> new MethodInvoker<>(this.getTargetClass(), "asInterface", new Class[]{IBinder.class}));

            @Override
            public Class getTargetClass() {
                return this.classRef.get();
            }

            @Override
            public MethodInvoker<IInterface> getAsInterface() {
                return this.asInterfaceCache.get();
            }
        }
    }
}
