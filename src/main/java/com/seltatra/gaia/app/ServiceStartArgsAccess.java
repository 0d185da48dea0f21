/*
 * Provides hand-written reflective access to the framework's service start arguments record, both
 * to build instances and to read or write its four fields. A shared static instance holds a class
 * reference that is resolved from a name. Each accessor comes from a supplier that calls
 * getTargetClass, so the class lookup waits until some accessor is first requested. The getters
 * map one to one onto these suppliers through ServiceProxy.ServiceStartArgsProxy.
 */
package com.seltatra.gaia.app;

import android.content.Intent;

import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.IntFieldAccessor;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;

/**
 * Lazily resolved reflection implementation for android.app.ServiceStartArgs.
 */
@KeepAnnotation
public final class ServiceStartArgsAccess {

    public static ServiceStartArgsRef instance = new ServiceStartArgsRef();

    @NativeProxyAnnotation
    public static final class ServiceStartArgsRef implements ServiceProxy.ServiceStartArgsProxy {

        /**
         * Despite its name, this field holds the ServiceStartArgs class, not Service.
         */
        private LazyClassRef serviceClassRef = new LazyClassRef("android.app.ServiceStartArgs");
        // (boolean taskRemoved, int startId, int flags, Intent args)
        private SupplierLazy<ConstructorAccessor<Object>> constructor = new SupplierLazy<>(() -> {
            // The parameter types select the constructor. Because startId and flags are both int,
            // the type list cannot tell them apart, so callers must pass values in the order given
            // above. For example, (false, 3, 0, intent) gives start id 3 with no flags.
            return new ConstructorAccessor<>(getTargetClass(), new Class[]{boolean.class, int.class, int.class, Intent.class});
        });
        private SupplierLazy<BooleanFieldAccessor> taskRemovedField = new SupplierLazy<>(() -> {
            return new BooleanFieldAccessor(getTargetClass(), "taskRemoved");
        });
        private SupplierLazy<IntFieldAccessor> startIdField = new SupplierLazy<>(() -> {
            return new IntFieldAccessor(getTargetClass(), "startId");
        });
        private SupplierLazy<IntFieldAccessor> flagsField = new SupplierLazy<>(() -> {
            return new IntFieldAccessor(getTargetClass(), "flags");
        });
        private SupplierLazy<FieldAccessor<Intent>> argsField = new SupplierLazy<>(() -> {
            return new FieldAccessor<Intent>(getTargetClass(), "args");
        });

        @Override
        public FieldAccessor<Intent> getArgs() {
            return argsField.get();
        }

        @Override
        public IntFieldAccessor getFlags() {
            return flagsField.get();
        }

        @Override
        public IntFieldAccessor getStartId() {
            return startIdField.get();
        }

        @Override
        public BooleanFieldAccessor getTaskRemoved() {
            return taskRemovedField.get();
        }

        @Override
        public Class getTargetClass() {
            return serviceClassRef.get();
        }

        @Override
        public ConstructorAccessor<Object> onStartCommand() {
            return constructor.get();
        }
    }
}
