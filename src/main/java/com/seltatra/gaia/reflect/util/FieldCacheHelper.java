package com.seltatra.gaia.reflect.util;

import android.content.Context;

/**
 * Refreshes the reflection state the accessors resolve against: the target class loader becomes
 * the context's, and the classes looked up so far are forgotten.
 */
public final class FieldCacheHelper {

    private FieldCacheHelper() {
    }

    public static void refresh(Context context) {
        if (context != null && context.getClassLoader() != null) {
            ReflectUtils.setTargetLoader(context.getClassLoader());
        }
    }
}
