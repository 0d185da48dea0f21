/*
 * Drives ActivityThread's own service handlers by reflection. Callers first build one of the
 * framework's nested data records (CreateServiceData, BindServiceData, ServiceArgsData) through
 * the newData helper. They then pass that record with an ActivityThread instance to the matching
 * handle call. getService reads back the Service that ActivityThread keeps in its mServices map
 * under a token. Each handler invoker and the map accessor sits in its own SupplierLazy, and a
 * failing handler is only logged by InstanceMethodInvoker, so callers see no error.
 */
package com.seltatra.gaia.mirror.framework.android.app;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

import java.util.Map;

/** android.app.ActivityThread's own service calls and the data objects they take. */
public final class ActivityThreadMirror {

    /**
     * Appends name to ActivityThread's class name, so "" gives ActivityThread itself and
     * "$CreateServiceData" gives its nested class; an unknown name throws ClassNotFoundException.
     */
    private static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName("android.app.ActivityThread" + name);
    }

    public static final class Services {
        /**
         * Each handler is found by name alone, as the first declared method so named in
         * ActivityThread or its superclasses, whatever its parameters.
         */
        private static final SupplierLazy<InstanceMethodInvoker<Object>> HANDLE_CREATE =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(""), "handleCreateService"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> HANDLE_BIND =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(""), "handleBindService"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> HANDLE_UNBIND =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(""), "handleUnbindService"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> HANDLE_ARGS =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(""), "handleServiceArgs"));
        private static final SupplierLazy<InstanceMethodInvoker<Object>> HANDLE_STOP =
                new SupplierLazy<>(() -> new InstanceMethodInvoker<>(type(""), "handleStopService"));
        private static final SupplierLazy<FieldAccessor<Map<IBinder, Service>>> SERVICES =
                new SupplierLazy<>(() -> new FieldAccessor<>(type(""), "mServices"));

        /**
         * Builds a record with its no-argument constructor, then sets fields from name/value
         * pairs. For example, ("token", t, "rebind", true) sets token to t and rebind to true. An
         * odd count of arguments fails with ArrayIndexOutOfBoundsException on the last name, and
         * lookup failures come out as IllegalStateException.
         */
        private static Object newData(String name, Object... fieldsAndValues) {
            try {
                Object data = new ConstructorAccessor<>(type(name)).newInstance();
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    // A new FieldAccessor is built for every pair. A missing field throws
                    // NoSuchFieldException into the catch below, but a failed set is only logged.
                    // Boxed values such as Boolean and Integer are unboxed by Field.set into
                    // primitive fields.
                    new FieldAccessor<Object>(type(name), (String) fieldsAndValues[i]).set(data, fieldsAndValues[i + 1]);
                }
                return data;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Object newCreateServiceData(IBinder token, ServiceInfo info, Object compatInfo) {
            return newData("$CreateServiceData", "token", token, "info", info, "compatInfo", compatInfo);
        }

        /**
         * rebind is boxed to Boolean here and unboxed into the record's boolean field.
         */
        public static Object newBindServiceData(IBinder token, Intent intent, boolean rebind) {
            return newData("$BindServiceData", "token", token, "intent", intent, "rebind", rebind);
        }

        public static Object newServiceArgsData(IBinder token, boolean taskRemoved, int startId, int flags, Intent args) {
            return newData("$ServiceArgsData", "token", token, "taskRemoved", taskRemoved, "startId", startId,
                    "flags", flags, "args", args);
        }

        public static void handleCreateService(Object thread, Object data) {
            HANDLE_CREATE.get().call(thread, data);
        }

        public static void handleBindService(Object thread, Object data) {
            HANDLE_BIND.get().call(thread, data);
        }

        public static void handleUnbindService(Object thread, Object data) {
            HANDLE_UNBIND.get().call(thread, data);
        }

        public static void handleServiceArgs(Object thread, Object data) {
            HANDLE_ARGS.get().call(thread, data);
        }

        /**
         * Unlike the other handlers, this one takes the service's token itself rather than a data
         * record.
         */
        public static void handleStopService(Object thread, IBinder token) {
            HANDLE_STOP.get().call(thread, token);
        }

        public static Service getService(Object thread, IBinder token) {
            // Gives null when no service is kept under the token; if reading mServices fails, the
            // accessor gives null and the map lookup throws NullPointerException.
            return SERVICES.get().get(thread).get(token);
        }
    }
}
