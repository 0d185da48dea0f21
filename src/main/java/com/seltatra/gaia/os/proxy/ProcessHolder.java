/*
 * Provides the Process proxy as a static instance created at class initialisation. Its
 * getTargetClass resolves android.os.Process through a LazyClassRef. setArgV0 returns a
 * MethodInvoker that a supplier builds from that class, the name setArgV0 and a String parameter
 * array.
 */
package com.seltatra.gaia.os.proxy;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.MethodInvoker;

@KeepAnnotation
public final class ProcessHolder{
    public static ProcessImpl instance;
    static {
        instance = new ProcessImpl();
    }

    @NativeProxyAnnotation
    public static final class ProcessImpl implements ProcessBridge.ProcessProxy {

        private LazyClassRef classRef = new LazyClassRef(android.os.Process.class);
        /**
         * The parameter array repeats the String.class given in the ParamTypesAnnotation of
         * ProcessBridge.
         */
        private SupplierLazy<MethodInvoker<Void>> setArgV0Ref =
                new SupplierLazy<>(() -> new MethodInvoker<>(this.getTargetClass(), "setArgV0", new Class[]{String.class}));

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @Override
        public MethodInvoker<Void> setArgV0() {
            return this.setArgV0Ref.get();
        }
    }
}
