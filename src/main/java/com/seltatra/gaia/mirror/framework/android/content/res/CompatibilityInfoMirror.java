/*
 * Holds CompatibilityInfo's public static DEFAULT_COMPATIBILITY_INFO, read by reflection.
 */
package com.seltatra.gaia.mirror.framework.android.content.res;

import com.seltatra.gaia.lazy.SupplierLazy;

/** android.content.res.CompatibilityInfo's default. */
public final class CompatibilityInfoMirror {

    public static final class Defaults {
        /**
         * get() is called straight away, so the value is resolved during Defaults' class
         * initialization rather than on later access.
         */
        public static final Object DEFAULT = new SupplierLazy<>(() -> Class.forName("android.content.res.CompatibilityInfo")
                .getField("DEFAULT_COMPATIBILITY_INFO").get(null)).get();
    }
}
