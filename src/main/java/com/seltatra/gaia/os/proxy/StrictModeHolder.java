/*
 * Supplies the StrictMode proxy as a static instance built in the static initialiser.
 * getTargetClass resolves android.os.StrictMode by name through a LazyClassRef. getVmPolicyMask
 * hands back the accessor that a SupplierLazy builds from that class and the name sVmPolicyMask.
 */
package com.seltatra.gaia.os.proxy;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

@KeepAnnotation
public final class StrictModeHolder{
    /**
     * Public, static and not final; the static block below assigns it once when StrictModeHolder
     * is initialised.
     */
    public static StrictModeImpl instance;
    static {
        instance = new StrictModeImpl();
    }

    @NativeProxyAnnotation
    public static final class StrictModeImpl implements StrictModeBridge.StrictModeProxy {

        private LazyClassRef classRef = new LazyClassRef("android.os.StrictMode");
        /**
         * Read through StaticIntFieldAccessor, as declared in StrictModeBridge. Both must use the same
         * accessor type.
         */
        private SupplierLazy<StaticIntFieldAccessor> vmPolicyMaskRef =
                new SupplierLazy<>(() -> new StaticIntFieldAccessor(this.getTargetClass(), "sVmPolicyMask"));

        @Override
        public Class getTargetClass() {
            return this.classRef.get();
        }

        @Override
        public StaticIntFieldAccessor getVmPolicyMask() {
            return this.vmPolicyMaskRef.get();
        }
    }
}
