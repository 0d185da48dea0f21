/*
 * Supplies one shared ForwardingOsAccessor for the class named "libcore.io.ForwardingOs" and its
 * field "os". Callers go through instance. getOs() returns what the supplier yields, and the
 * supplier's lambda gets its target through getTargetClass(), which resolves the class through
 * classRef.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MarkerAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class ForwardingOsHolder {

    public static ForwardingOsProvider instance = new ForwardingOsProvider();

    @MarkerAnnotation
    public static final class ForwardingOsProvider implements ForwardingOsMirror.ForwardingOsAccessor {
        private LazyClassRef classRef = new LazyClassRef("libcore.io.ForwardingOs");

        /**
         * Declared after classRef, so Java's textual initializer order guarantees classRef is
         * already set when this lambda calls getTargetClass().
         */
        private SupplierLazy<FieldAccessor<Object>> osSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "os"));

        @Override
        public FieldAccessor<Object> getOs() {
            return osSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
