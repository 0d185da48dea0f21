/*
 * Holds lazily built reflection handles on android.os.Bundle: an accessor for the mParcelledData
 * field and invokers for getIBinder, putIBinder and setDefusable. Each handle is made by its
 * SupplierLazy's supplier, and its getter is the only way to reach it. Every lookup names
 * Bundle.class directly rather than loading a class by name.
 */
package com.seltatra.gaia.reflect.framework.android.os;

import android.os.Bundle;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

/** android.os.Bundle: its parcel before Android 5, its binder calls before Android 4.3, and its defusable flag. */
public final class BundleRef {

    public static final class Fields {
        public static final class Parcelled {
            public static final class Members {
                private static final SupplierLazy<FieldAccessor<Object>> PARCELLED_DATA =
                        new SupplierLazy<>(() -> new FieldAccessor<>(Bundle.class, "mParcelledData"));

                /** Null where Bundle keeps no parcel of its own. */
                public static Class<?> realClass() {
                    // Answers from the field accessor, so Bundle.class comes back only when
                    // parcelledData() gives a non-null accessor.
                    return parcelledData() == null ? null : Bundle.class;
                }

                public static FieldAccessor<Object> parcelledData() {
                    return PARCELLED_DATA.get();
                }
            }
        }
    }

    public static final class Methods {
        /**
         * Looked up by name alone. Unlike SET_FLAG, no parameter types are passed.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> GET_IBINDER =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Bundle.class, "getIBinder"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> PUT_IBINDER =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Bundle.class, "putIBinder"));
        /**
         * Matches only a setDefusable that takes a single boolean.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> SET_FLAG =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(Bundle.class, "setDefusable", new Class<?>[]{boolean.class}));

        public static InstanceMethodInvoker<Object> getIBinder() {
            return GET_IBINDER.get();
        }

        public static InstanceMethodInvoker<Object> putIBinder() {
            return PUT_IBINDER.get();
        }

        /** setDefusable(boolean): a defused bundle drops what it can't read instead of failing. Null where missing. */
        public static InstanceMethodInvoker<Object> setFlag() {
            return SET_FLAG.get();
        }
    }
}
