/*
 * Supplies one shared ClassNameAccessor aimed at java.lang.Class itself, with a
 * FieldAccessor<String> for the field "name". name() returns what the supplier yields. The
 * supplier's lambda takes its target from getTargetClass().
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

@KeepAnnotation
public final class ClassNameHolder {

    public static ClassNameProvider instance = new ClassNameProvider();

    @NativeProxyAnnotation
    public final static class ClassNameProvider implements ClassNameMirror.ClassNameAccessor {

        /**
         * Built from a Class object rather than a name string, matching
         * ClassArgsAnnotation(Class.class) in ClassNameMirror.
         */
        private LazyClassRef classRef = new LazyClassRef(Class.class);

        private SupplierLazy<FieldAccessor<String>> nameSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "name"));


        @Override
        public FieldAccessor<String> name() {
            return nameSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }
}
