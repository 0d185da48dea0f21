/*
 * Keeps a ConstructorAccessor for ReferrerIntent's (Intent, String) constructor in a SupplierLazy
 * and hands it out. The result is typed Intent because ReferrerIntent is a subclass of Intent.
 */
package com.seltatra.gaia.mirror.refs.com.android.internal.content.referrer;

import android.content.Intent;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.ConstructorAccessor;

/** com.android.internal.content.ReferrerIntent(Intent, String referrer). */
public final class ReferrerIntentRef {

    /**
     * The exact parameter list selects the two-argument constructor: the intent to copy, then the
     * referrer string.
     */
    private static final SupplierLazy<ConstructorAccessor<Intent>> CONSTRUCTOR =
            new SupplierLazy<>(() -> new ConstructorAccessor<>(Class.forName("com.android.internal.content.ReferrerIntent"),
                    new Class<?>[]{Intent.class, String.class}));

    public static ConstructorAccessor<Intent> constructor() {
        return CONSTRUCTOR.get();
    }
}
