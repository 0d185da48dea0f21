/*
 * Implements the ISearchManager bindings by hand and mirrors the nested interface shape: an outer
 * hook owns a Stub hook. Class lookups go through LazyClassRef, and the asInterface invoker is
 * built by SupplierLazy on the first getInterface() call. Callers reach the invoker through
 * proxy.stub.getInterface().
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
 * Lazily resolved reflection bindings for android.app.ISearchManager and its Stub.
 */
@KeepAnnotation
public final class SearchManagerProxy {

    @NativeProxyAnnotation
    public static final class SearchManagerHook implements SearchManagerInterfaces.SearchManagerInterface {
        /**
         * Resolves the outer interface only; the Stub hook does not read this reference.
         */
        private LazyClassRef classRef = new LazyClassRef("android.app.ISearchManager");
        /**
         * Public field, created along with the outer hook instance.
         */
        public SearchManagerStubHook stub = new SearchManagerStubHook();

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @NativeProxyAnnotation
        public static final class SearchManagerStubHook
                implements SearchManagerInterfaces.SearchManagerInterface.SearchManagerStubInterface {

            /**
             * Its own LazyClassRef, using the $ binary name of the nested Stub class.
             */
            private LazyClassRef classRef = new LazyClassRef("android.app.ISearchManager$Stub");

            /**
             * Passes the explicit IBinder parameter array, matching the parameter types in the
             * interface annotation.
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
    public static SearchManagerHook proxy = new SearchManagerHook();
}
