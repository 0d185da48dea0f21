/*
 * Hand-written implementation of the PhoneConstants descriptor, reached through the static proxy
 * field. getTargetClass returns the class from a LazyClassRef. getGeminiSimNum returns a
 * StaticIntFieldAccessor on that class, created by a lambda that SupplierLazy holds.
 */
package com.seltatra.gaia.ipc.telephony;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

@KeepAnnotation
public final class PhoneConstantsHolder {

    public static PhoneConstantsProxy proxy = new PhoneConstantsProxy();

    @NativeProxyAnnotation
    public static final class PhoneConstantsProxy implements PhoneConstantsDescriptors.PhoneConstantsService {

        private LazyClassRef serviceName = new LazyClassRef("com.android.internal.telephony.PhoneConstants");

        /**
         * The lambda calls getTargetClass(), which reads serviceName, so serviceName stays
         * declared above. The field name must equal the descriptor's FieldNameAnnotation.
         */
        private SupplierLazy<StaticIntFieldAccessor> constantsHolder = new SupplierLazy<>(() -> new StaticIntFieldAccessor(getTargetClass(), "GEMINI_SIM_NUM"));

        @Override
        public StaticIntFieldAccessor getGeminiSimNum() {
            return constantsHolder.get();
        }

        @Override
        public Class getTargetClass() {
            return serviceName.get();
        }

    }


}
