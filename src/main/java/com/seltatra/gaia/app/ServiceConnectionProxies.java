/*
 * Hand-written implementations of both IServiceConnection.connected bindings. Each hook resolves
 * the class name through its own LazyClassRef. Each builds its InstanceMethodInvoker in a
 * SupplierLazy on first request, passing the full parameter array so the lookup binds the intended
 * overload. The two static instances, flagProxy and proxy, are independent: using one resolves
 * nothing for the other.
 */
package com.seltatra.gaia.app;

import android.content.ComponentName;
import android.os.IBinder;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/**
 * Bindings for both overloads of IServiceConnection.connected.
 */
@KeepAnnotation
public final class ServiceConnectionProxies {


    @NativeProxyAnnotation
    public static final class ServiceConnectionFlagHook implements ServiceConnectionInterfaces.ServiceConnectionFlagMethods {
        private LazyClassRef classRef = new LazyClassRef("android.app.IServiceConnection");
        /**
         * The parameter array must stay in step with the ParamTypesAnnotation on
         * ServiceConnectionFlagMethods; the primitive boolean.class is required for the match.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> connectedRef = new SupplierLazy<>
                (() -> new InstanceMethodInvoker<>(getTargetClass(), "connected",
                        new Class[]{ComponentName.class, IBinder.class, boolean.class}));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public InstanceMethodInvoker<Void> onServiceConnectedFlag() {
            // Repeated calls return the invoker cached by the SupplierLazy.
            return connectedRef.get();
        }
    }

    @NativeProxyAnnotation
    public static final class ServiceConnectionHook implements ServiceConnectionInterfaces.ServiceConnectionMethods {
        private LazyClassRef classRef = new LazyClassRef("android.app.IServiceConnection");
        /**
         * The two-parameter array selects the overload without the trailing boolean.
         */
        private SupplierLazy<InstanceMethodInvoker<Void>> connectedRef = new SupplierLazy<>
                (() -> new InstanceMethodInvoker<>(getTargetClass(), "connected",
                        new Class[]{ComponentName.class, IBinder.class}));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public InstanceMethodInvoker<Void> onServiceConnected() {
            return connectedRef.get();
        }
    }

    /**
     * Binds the three-parameter overload; public and non-final, like proxy below.
     */
    public static ServiceConnectionFlagHook flagProxy = new ServiceConnectionFlagHook();

    /**
     * Binds the two-parameter overload.
     */
    public static ServiceConnectionHook proxy = new ServiceConnectionHook();
}
