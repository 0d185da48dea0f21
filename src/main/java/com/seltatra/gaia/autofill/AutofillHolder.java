package com.seltatra.gaia.autofill;

import android.os.IInterface;
import android.view.autofill.AutofillManager;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.reflection.lazy.ClassRef;
import com.seltatra.gaia.lazy.LazyValue;
import com.seltatra.gaia.reflection.member.FieldRef;

/**
 * Holds one shared accessor for AutofillManager's mService field, used through the static accessor
 * instance.
 */
@KeepAnnotation
public final class AutofillHolder {
    public static AutofillServiceAccessor accessor = new AutofillServiceAccessor();

    @NativeProxyAnnotation
    public static final class AutofillServiceAccessor implements AutofillManagerTypes.AutofillManagerApi {
        private ClassRef targetClass = new ClassRef(AutofillManager.class);
        /**
         * The field name must match the one declared in AutofillManagerTypes; the FieldRef is
         * built only when the LazyValue asks for it.
         */
        private LazyValue<FieldRef<IInterface>> serviceCache = new LazyValue<>(() -> new FieldRef<>(getTargetClass(), "mService"));

        @Override
        public FieldRef<IInterface> getService() {
            return serviceCache.get();
        }

        @Override
        public Class getTargetClass() {
            // Raw Class is returned to satisfy ClassSource; the lazy lookups above read it.
            return (Class) targetClass.get();
        }
    }
}
