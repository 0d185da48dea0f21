/*
 * Supplies one shared SingletonHook that resolves android.util.Singleton by name and hands out an
 * invoker for its get method and an accessor for its mInstance field. Each of these is built by a
 * SupplierLazy lambda that calls getTargetClass, so both depend on classRef.
 */
package com.seltatra.gaia.hook.singleton;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@KeepAnnotation
public final class SingletonHooks {
    /**
     * Public, static and not final: every caller shares this one hook, and it can be reassigned.
     */
    public static SingletonHook instance = new SingletonHook();

    @NativeProxyAnnotation
    public final static class SingletonHook implements SingletonAccessors.SingletonAccessor {

        /**
         * Declared before the SupplierLazy fields because Java runs field initializers in textual
         * order, so a supplier run during construction finds classRef already set.
         */
        private LazyClassRef classRef = new LazyClassRef("android.util.Singleton");
        private SupplierLazy<InstanceMethodInvoker<Object>> getMethodCache = new SupplierLazy<>(() ->
                new InstanceMethodInvoker<>(getTargetClass(), "get")
        );
        @Override
        public InstanceMethodInvoker<Object> get() {
            return getMethodCache.get();
        }
        private SupplierLazy<FieldAccessor<Object>> instanceFieldCache = new SupplierLazy<>(() ->
                new FieldAccessor<>(getTargetClass(), "mInstance")
        );
        @Override
        public FieldAccessor<Object> getInstance() {
            return instanceFieldCache.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
