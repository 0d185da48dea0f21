package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor2;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class LibcoreHolder {

    public static LibcoreProvider instance = new LibcoreProvider();

    @NativeProxyAnnotation
    public static final class LibcoreProvider implements LibcoreMirror.LibcoreAccessor {
        /**
         * Named by string because libcore.io.Libcore has no class literal available here.
         */
        private LazyClassRef classRef = new LazyClassRef("libcore.io.Libcore");

        /**
         * Uses FieldAccessor2, unlike ForwardingOsHolder. The type must match LibcoreMirror's
         * getOs().
         */
        private SupplierLazy<FieldAccessor2<Object>> osSupplier =
                new SupplierLazy<>(() -> new FieldAccessor2<>(getTargetClass(), "os"));

        @Override
        public FieldAccessor2<Object> getOs() {
            return osSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return (Class) classRef.get();
        }
    }
}
