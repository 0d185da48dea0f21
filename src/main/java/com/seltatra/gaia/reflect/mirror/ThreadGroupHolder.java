/*
 * Offers two providers for java.lang.ThreadGroup that read the same field names under different
 * type shapes. The lite provider treats "groups" as a List<ThreadGroup> and also reads "parent".
 * The full provider treats "groups" as a ThreadGroup[] and adds "ngroups" and "threads". Each
 * provider keeps its own LazyClassRef and builds each field accessor through a separate supplier.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;

import java.util.List;

@KeepAnnotation
public final class ThreadGroupHolder {

    /**
     * Both instances are created at class initialization. Which one fits depends on whether the
     * running ThreadGroup declares "groups" as a list or as an array.
     */
    public static ThreadGroupLiteProvider liteInstance = new ThreadGroupLiteProvider();
    public static ThreadGroupFullProvider fullInstance = new ThreadGroupFullProvider();

    @NativeProxyAnnotation
    public final static class ThreadGroupLiteProvider implements ThreadGroupMirror.ThreadGroupLiteAccessor {

        /**
         * Built from ThreadGroup.class directly, so no class-name string is involved. The full
         * provider repeats this with its own separate LazyClassRef.
         */
        private LazyClassRef classRef = new LazyClassRef(ThreadGroup.class);

        /**
         * This List type and the array type in ThreadGroupFullProvider describe the same field
         * name. A field has a single type, so at most one of the two can match a given ThreadGroup
         * class.
         */
        private SupplierLazy<FieldAccessor<List<ThreadGroup>>> groupsSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "groups"));

        private SupplierLazy<FieldAccessor<ThreadGroup>> parentSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "parent"));

        @Override
        public FieldAccessor<List<ThreadGroup>> getGroups() {
            return groupsSupplier.get();
        }

        @Override
        public FieldAccessor<ThreadGroup> getParent() {
            return parentSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }

    @NativeProxyAnnotation
    public final static class ThreadGroupFullProvider implements ThreadGroupMirror.ThreadGroupFullAccessor {

        private LazyClassRef classRef = new LazyClassRef(ThreadGroup.class);

        /**
         * A generic parameter cannot be primitive, so this numeric field is described with the
         * boxed type Integer.
         */
        private SupplierLazy<FieldAccessor<Integer>> ngroupsSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "ngroups"));

        private SupplierLazy<FieldAccessor<ThreadGroup[]>> groupsSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "groups"));

        private SupplierLazy<FieldAccessor<ThreadGroup>> parentSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "parent"));

        /**
         * Supplier order does not matter here, because each lambda reads only getTargetClass() and
         * no other supplier.
         */
        private SupplierLazy<FieldAccessor<Thread[]>> threadsSupplier =
                new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "threads"));

        @Override
        public FieldAccessor<ThreadGroup[]> getGroups() {
            return groupsSupplier.get();
        }

        @Override
        public FieldAccessor<ThreadGroup> getParent() {
            return parentSupplier.get();
        }

        @Override
        public FieldAccessor<Integer> getNgroups() {
            return ngroupsSupplier.get();
        }

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }

        @Override
        public FieldAccessor<Thread[]> getThreads() {
            return threadsSupplier.get();
        }
    }
}
