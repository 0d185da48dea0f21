/*
 * Implements the ActivityManagerNative binding interfaces by hand, deferring every lookup. Each
 * hook holds a LazyClassRef for the class name and a SupplierLazy whose supplier calls
 * getTargetClass() and builds the accessor, so no member is looked up until getDefault() or
 * getGDefault() is first called. Each hook keeps its own class reference, so the class name is
 * resolved separately for each one. The two public static instances are where these bindings are
 * exposed.
 */
package com.seltatra.gaia.app;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;

/**
 * Bindings for android.app.ActivityManagerNative's getDefault() and gDefault.
 */
@KeepAnnotation
public final class ActivityManagerNativeProxies {

    @NativeProxyAnnotation
    public static final class ActivityManagerNativeDefaultHook implements
            ActivityManagerNativeInterfaces.ActivityManagerNativeDefaultAccessor {
        /**
         * Holds the class name only; get() returns the resolved Class for every binding in this
         * hook.
         */
        private LazyClassRef       classRef        = new LazyClassRef("android.app.ActivityManagerNative");
        /**
         * The lambda calls getTargetClass() only when the SupplierLazy is first read, not while
         * this field is initialised.
         */
        private SupplierLazy<MethodInvoker<IInterface>> getDefaultRef = new SupplierLazy<>
                (() -> new MethodInvoker<>(getTargetClass(), "getDefault"));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public MethodInvoker<IInterface> getDefault() {
            // Repeated calls go through the same SupplierLazy rather than constructing a new
            // MethodInvoker each time.
            return getDefaultRef.get();
        }
    }

    /**
     * Public and non-final, so this static instance can be reassigned.
     */
    public static ActivityManagerNativeDefaultHook defaultProxy = new ActivityManagerNativeDefaultHook();



    @NativeProxyAnnotation
    public static final class ActivityManagerNativeGDefaultHook implements
            ActivityManagerNativeInterfaces.ActivityManagerNativeGDefaultAccessor {
        private LazyClassRef classRef = new LazyClassRef("android.app.ActivityManagerNative");
        /**
         * Built on first read, like the getDefault invoker, but as a static field accessor for
         * gDefault.
         */
        private SupplierLazy<StaticFieldAccessor<Object>>  gDefaultRef      = new SupplierLazy<>
                (() -> new StaticFieldAccessor<>(getTargetClass(), "gDefault"));

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public StaticFieldAccessor<Object> getGDefault() {
            return gDefaultRef.get();
        }
    }

    /**
     * Independent of defaultProxy; each keeps its own LazyClassRef for the same class name.
     */
    public static ActivityManagerNativeGDefaultHook gDefaultProxy = new ActivityManagerNativeGDefaultHook();
}
