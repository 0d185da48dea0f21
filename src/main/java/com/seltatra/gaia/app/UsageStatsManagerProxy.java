/*
 * Implements the IUsageStatsManager bindings by hand with the same nested shape as the interfaces:
 * an outer hook owns a Stub hook. Class lookups go through LazyClassRef, and the asInterface
 * invoker is built by SupplierLazy on the first getInterface() call. Callers reach the invoker
 * through proxy.stub.getInterface().
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

/**
 * Lazily resolved reflection bindings for android.app.usage.IUsageStatsManager and its Stub.
 */
@KeepAnnotation
public final class UsageStatsManagerProxy {

    @NativeProxyAnnotation
    public static final class UsageStatsManagerHook implements UsageStatsManagerInterfaces.UsageStatsManagerInterface {
        /**
         * Resolves only the outer interface; the Stub hook keeps its own reference.
         */
        private LazyClassRef classRef = new LazyClassRef("android.app.usage.IUsageStatsManager");
        /**
         * Public field, created along with the outer hook instance.
         */
        public UsageStatsManagerStubHook stub = new UsageStatsManagerStubHook();

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @NativeProxyAnnotation
        public static final class UsageStatsManagerStubHook
                implements UsageStatsManagerInterfaces.UsageStatsManagerInterface.UsageStatsStubInterface {
            /**
             * Uses the $ binary name of the nested Stub class.
             */
            private LazyClassRef classRef = new LazyClassRef("android.app.usage.IUsageStatsManager$Stub");

            /**
             * The explicit IBinder parameter array matches the interface annotation; the lambda
             * runs only on first read.
             */
            private SupplierLazy<MethodInvoker<IInterface>> asInterfaceRef = new SupplierLazy<>
                    (() -> new MethodInvoker<>(getTargetClass(), "asInterface", new Class[]{IBinder.class}));

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }

            @Override
            public MethodInvoker<IInterface> getInterface() {
                return asInterfaceRef.get();
            }
        }

    }

    /**
     * Public, non-final static entry point; its stub field carries the asInterface binding.
     */
    public static UsageStatsManagerHook proxy = new UsageStatsManagerHook();
}
