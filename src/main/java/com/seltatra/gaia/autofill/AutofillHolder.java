/*
 * Gives code a reflective handle on the mService field of AutofillManager through one shared
 * accessor. The accessor resolves AutofillManager as its target class. It then passes that class
 * and the field name to FieldAccessor inside a supplier lambda, so the FieldAccessor comes from
 * the getService call path and not from the accessor's constructor.
 */
package com.seltatra.gaia.autofill;

import android.os.IInterface;
import android.view.autofill.AutofillManager;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.FieldAccessor;

@KeepAnnotation
public final class AutofillHolder {
    /**
     * This instance is created when AutofillHolder is initialised, and callers reach it through
     * this static field instead of building their own.
     */
    public static AutofillServiceAccessor accessor = new AutofillServiceAccessor();

    @NativeProxyAnnotation
    public static final class AutofillServiceAccessor implements AutofillManagerTypes.AutofillManagerApi {
        private LazyClassRef targetClass = new LazyClassRef(AutofillManager.class);
        /**
         * The field name must match the one declared in AutofillManagerTypes; the FieldAccessor is
         * built only when the LazyValue asks for it.
         */
        private SupplierLazy<FieldAccessor<IInterface>> serviceCache = new SupplierLazy<>(() -> new FieldAccessor<>(getTargetClass(), "mService"));

        @Override
        public FieldAccessor<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public Class getTargetClass() {
            return targetClass.get();
        }
    }
}
