/*
 * Hands out reflective accessors for four Activity fields: mParent, mFinished, mResultData and
 * mResultCode. Each accessor is built in its own SupplierLazy, and callers read or write the field
 * on an activity they pass.
 */
package com.seltatra.gaia.mirror.refs.android.app;

import android.app.Activity;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

/** android.app.Activity's parent, finished flag and the result it sets. */
public final class ActivityRef {

    public static final class Base {
        private static final SupplierLazy<FieldAccessor<Object>> PARENT =
                new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mParent"));
        /**
         * The value comes back as a boxed Boolean, and FieldAccessor.get gives null on a failed
         * read, so unboxing it straight into a boolean would throw NullPointerException.
         */
        private static final SupplierLazy<FieldAccessor<Boolean>> FINISHED =
                new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mFinished"));
        /**
         * Typed Object, so callers cast the stored result data themselves.
         */
        private static final SupplierLazy<FieldAccessor<Object>> RESULT_DATA =
                new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mResultData"));
        /**
         * Read as a boxed Integer, which is likewise null after a failed read.
         */
        private static final SupplierLazy<FieldAccessor<Integer>> RESULT_CODE =
                new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mResultCode"));

        public static FieldAccessor<Object> parent() {
            return PARENT.get();
        }

        public static FieldAccessor<Boolean> finished() {
            return FINISHED.get();
        }

        public static FieldAccessor<Object> resultData() {
            return RESULT_DATA.get();
        }

        public static FieldAccessor<Integer> resultCode() {
            return RESULT_CODE.get();
        }
    }
}
