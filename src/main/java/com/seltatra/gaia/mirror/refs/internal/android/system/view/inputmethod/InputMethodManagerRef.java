/*
 * Hands out a reflective accessor for InputMethodManager's mService field, the input method
 * service object the manager calls, through one shared instance.
 */
package com.seltatra.gaia.mirror.refs.internal.android.system.view.inputmethod;

import android.view.inputmethod.InputMethodManager;

import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

/** android.view.inputmethod.InputMethodManager: the input method service it calls. */
public final class InputMethodManagerRef {

    public static final InputMethodManagerRef INSTANCE = new InputMethodManagerRef();

    /**
     * Typed Object because the service's interface type is not referenced here; a failed read
     * gives null.
     */
    private final SupplierLazy<FieldAccessor<Object>> service =
            new SupplierLazy<>(() -> new FieldAccessor<>(InputMethodManager.class, "mService"));

    public FieldAccessor<Object> service() {
        return service.get();
    }
}
