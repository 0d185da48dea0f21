/*
 * Reads the IBinder that Activity keeps in its private mToken field, through a single
 * FieldAccessor held in a SupplierLazy.
 */
package com.seltatra.gaia.mirror.core.android.app.activity;

import android.app.Activity;
import android.os.IBinder;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

/** The token the framework knows an activity by (Activity.mToken). */
public final class ActivityToken {

    private static final SupplierLazy<FieldAccessor<IBinder>> TOKEN =
            new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mToken"));

    public static IBinder of(Activity activity) {
        // A failed read is logged and gives null.
        return TOKEN.get().get(activity);
    }
}
