/*
 * Holds one implementation of each Build proxy in static fields, and both are created in the
 * static initialiser when BuildHolder is first initialised. Each implementation wraps a
 * LazyClassRef built from Build.class and one SupplierLazy per field. Each SupplierLazy's lambda
 * constructs a StaticFieldAccessor for the named field of the class that getTargetClass returns.
 */
package com.seltatra.gaia.os.proxy;

import android.os.Build;

import com.seltatra.gaia.annotation.FieldHolderAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@KeepAnnotation
public final class BuildHolder{
    public static BuildIdFieldsImpl idFields;
    public static BuildAbiFieldsImpl abiFields;
    static {
        idFields = new BuildIdFieldsImpl();
        abiFields = new BuildAbiFieldsImpl();
    }

    @NativeProxyAnnotation
    public static final class BuildIdFieldsImpl implements BuildBridge.BuildIdProxy {

        private LazyClassRef classRef = new LazyClassRef(Build.class);
        /**
         * These field names repeat the StaticFieldAnnotation values in BuildIdProxy, and DEVICE
         * and SERIAL both map to String-typed accessors.
         */
        private SupplierLazy<StaticFieldAccessor<String>> deviceRef =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "DEVICE"));
        private SupplierLazy<StaticFieldAccessor<String>> serialRef =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "SERIAL"));

        @Override
        public Class getTargetClass() { return this.classRef.get(); }

        @Override
        public StaticFieldAccessor<String> getSerial() { return serialRef.get(); }

        @Override
        public StaticFieldAccessor<String> getDevice() { return deviceRef.get(); }
    }

    @FieldHolderAnnotation
    public static final class BuildAbiFieldsImpl implements BuildBridge.BuildAbiProxy {

        private LazyClassRef classRef = new LazyClassRef(Build.class);
        /**
         * There are three independent lazies, one per ABI list, and getSupportedAbis,
         * getSupportedAbis32Bit and getSupportedAbis64Bit each return only their own.
         */
        private SupplierLazy<StaticFieldAccessor<String[]>> supportedAbisRef =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "SUPPORTED_ABIS"));
        private SupplierLazy<StaticFieldAccessor<String[]>> supportedAbis32Ref =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "SUPPORTED_32_BIT_ABIS"));
        private SupplierLazy<StaticFieldAccessor<String[]>> supportedAbis64Ref =
                new SupplierLazy<>(() -> new StaticFieldAccessor<>(this.getTargetClass(), "SUPPORTED_64_BIT_ABIS"));

        @Override
        public Class getTargetClass() { return this.classRef.get(); }

        @Override
        public StaticFieldAccessor<String[]> getSupportedAbis32Bit() { return supportedAbis32Ref.get(); }

        @Override
        public StaticFieldAccessor<String[]> getSupportedAbis() {
            return supportedAbisRef.get();
        }

        @Override
        public StaticFieldAccessor<String[]> getSupportedAbis64Bit() { return supportedAbis64Ref.get(); }
    }
}
