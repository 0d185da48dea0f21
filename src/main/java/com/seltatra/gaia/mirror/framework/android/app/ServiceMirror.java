/*
 * Reads the IBinder that android.app.Service keeps in its private mToken field, through one
 * FieldAccessor in a SupplierLazy.
 */
package com.seltatra.gaia.mirror.framework.android.app;

import android.app.Service;
import android.os.IBinder;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

/** android.app.Service's token. */
public final class ServiceMirror {

    public static final class Token {
        private static final SupplierLazy<FieldAccessor<IBinder>> TOKEN =
                new SupplierLazy<>(() -> new FieldAccessor<>(Service.class, "mToken"));

        public static IBinder get(Service service) {
            // A failed read is logged and gives null.
            return TOKEN.get().get(service);
        }
    }
}
