/*
 * Supplies one shared LibcoreAccessor for the class "libcore.io.Libcore", with a
 * StaticFieldAccessor for its "os" field. getOs() returns what the supplier yields. The supplier's
 * lambda calls getTargetClass(), so the class is resolved through classRef when the accessor is
 * built.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class LibcoreHolder {

    public static LibcoreProvider instance = new LibcoreProvider();

    @NativeProxyAnnotation
    public static final class LibcoreProvider implements LibcoreMirror.LibcoreAccessor {
        /**
         * Must stay equal to the string in LibcoreMirror's ClassNameAnnotation, because the two
         * are written separately.
         */
        private LazyClassRef classRef = new LazyClassRef("libcore.io.Libcore");

        /**
         * Uses StaticFieldAccessor, unlike ForwardingOsHolder. The type must match LibcoreMirror's
         * getOs().
         */
        private SupplierLazy<StaticFieldAccessor<Object>> osSupplier =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(getTargetClass(), "os"));

        @Override
        public StaticFieldAccessor<Object> getOs() {
            return osSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
