/*
 * Collects reflective handles on ActivityThread: an accessor for mInstrumentation, invokers for
 * sendActivityResult and getApplicationThread, and three lookups of the new-intent delivery call.
 * Modern finds handleNewIntent by name alone. Previous and Legacy look up performNewIntents with
 * the exact parameter lists (IBinder, List) and (IBinder, List, boolean). Each handle sits in its
 * own SupplierLazy, and callers invoke the returned invoker with an ActivityThread receiver.
 */
package com.seltatra.gaia.mirror.refs.android.app;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

import java.util.List;

/** android.app.ActivityThread: its instrumentation and the calls that deliver results and new intents. */
public final class ActivityThreadRef {

    /**
     * One shared instance; the instrumentation accessor is an instance field, unlike the static
     * handles in the nested classes.
     */
    public static final ActivityThreadRef INSTANCE = new ActivityThreadRef();

    /**
     * Resolved again by every lookup below; a missing class throws ClassNotFoundException inside
     * the lazy's supplier.
     */
    private static Class<?> type() throws ClassNotFoundException {
        return Class.forName("android.app.ActivityThread");
    }

    private final SupplierLazy<FieldAccessor<Object>> instrumentation =
            new SupplierLazy<>(() -> new FieldAccessor<>(type(), "mInstrumentation"));

    public FieldAccessor<Object> instrumentation() {
        return instrumentation.get();
    }

    public static final class Base {
        /**
         * Both invokers are found by name alone, so if a name is overloaded, the first declared
         * method of that name is taken whatever its parameters.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> SEND_ACTIVITY_RESULT =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(), "sendActivityResult"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> GET_APPLICATION_THREAD =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(), "getApplicationThread"));

        public static InstanceMethodInvoker<Object> sendActivityResult() {
            return SEND_ACTIVITY_RESULT.get();
        }

        public static InstanceMethodInvoker<Object> getApplicationThread() {
            return GET_APPLICATION_THREAD.get();
        }
    }

    /** handleNewIntent(record, List): null where the release lacks it. */
    public static final class Modern {
        /**
         * Found by name alone, so any handleNewIntent in ActivityThread or its superclasses
         * matches, whatever its parameter list.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> PERFORM_NEW_INTENTS =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(), "handleNewIntent"));

        public static InstanceMethodInvoker<Object> performNewIntents() {
            return PERFORM_NEW_INTENTS.get();
        }
    }

    /** performNewIntents(IBinder, List): null where the release lacks it. */
    public static final class Previous {
        /**
         * getDeclaredMethod requires this exact parameter list and does not search superclasses,
         * so any other signature makes the lookup throw NoSuchMethodException.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> PERFORM_NEW_INTENTS =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(), "performNewIntents",
                        new Class<?>[]{android.os.IBinder.class, List.class}));

        public static InstanceMethodInvoker<Object> performNewIntents() {
            return PERFORM_NEW_INTENTS.get();
        }
    }

    /** performNewIntents(IBinder, List, boolean): null where the release lacks it. */
    public static final class Legacy {
        /**
         * Differs from Previous only by the trailing boolean parameter in the exact lookup.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> PERFORM_NEW_INTENTS =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(), "performNewIntents",
                        new Class<?>[]{android.os.IBinder.class, List.class, boolean.class}));

        public static InstanceMethodInvoker<Object> performNewIntents() {
            return PERFORM_NEW_INTENTS.get();
        }
    }
}
