/*
 * Supplies one shared ProxyAccessor for java.lang.reflect.Proxy that carries a nested provider for
 * "java.lang.reflect.Proxy$ProxyClassFactory". The outer provider only resolves Proxy. The nested
 * provider, reached through the factory field, exposes a StaticFieldAccessor<String> for
 * "proxyClassNamePrefix". The two providers hold separate LazyClassRef instances.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

import java.lang.reflect.Proxy;

@KeepAnnotation
public final class ProxyHolder {

    public static ProxyProvider instance = new ProxyProvider();

    @NativeProxyAnnotation
    public final static class ProxyProvider implements ProxyMirror.ProxyAccessor {
        private LazyClassRef classRef = new LazyClassRef(Proxy.class);

        /**
         * Set by its field initializer each time a ProxyProvider is constructed, so the factory
         * exists as soon as instance does.
         */
        public ProxyClassFactoryProvider factory = new ProxyClassFactoryProvider();

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @NativeProxyAnnotation
        public final static class ProxyClassFactoryProvider implements ProxyMirror.ProxyAccessor.ProxyClassFactoryAccessor {
            /**
             * The '$' is the binary-name separator for a nested class, which is the form a lookup
             * by name expects. Keep this string equal to the one in ProxyMirror's
             * ClassNameAnnotation.
             */
            private LazyClassRef classRef = new LazyClassRef("java.lang.reflect.Proxy$ProxyClassFactory");

            /**
             * Deferred until first use. It uses StaticFieldAccessor to match the return type declared
             * in ProxyMirror.
             */
            private SupplierLazy<StaticFieldAccessor<String>> prefixSupplier =
                    new SupplierLazy<>(() -> new StaticFieldAccessor<>(getTargetClass(), "proxyClassNamePrefix"));

            @Override
            public StaticFieldAccessor<String> getProxyClassNamePrefix() {
                return prefixSupplier.get();
            }

            @Override
            public Class getTargetClass() {
                return classRef.get();
            }
        }
    }
}
