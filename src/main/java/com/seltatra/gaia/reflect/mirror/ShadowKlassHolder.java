/*
 * Supplies one shared ShadowKlassAccessor targeting java.lang.Object, with a
 * FieldAccessor<Class<?>> for the field "shadow$_klass_". getShadowKlass() returns what the
 * supplier yields. The supplier's lambda resolves the target through getTargetClass() and
 * classRef.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class ShadowKlassHolder {

    public static ShadowKlassProvider instance = new ShadowKlassProvider();

    @NativeProxyAnnotation
    public final static class ShadowKlassProvider implements ShadowKlassMirror.ShadowKlassAccessor {
        private LazyClassRef classRef = new LazyClassRef(Object.class);

        /**
         * The '$' characters are part of the field name string and must match ShadowKlassMirror's
         * FieldNameAnnotation exactly.
         */
        private SupplierLazy<FieldAccessor<Class<?>>> klassSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "shadow$_klass_"));

        @Override
        public FieldAccessor<Class<?>> getShadowKlass() {
            return klassSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
