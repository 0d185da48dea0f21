/*
 * Describes, by annotation, the PhoneConstants class and one of its static fields, read through a
 * StaticIntFieldAccessor. PhoneConstantsHolder implements this by hand with the same class and
 * field names, so those strings must match.
 */
package com.seltatra.gaia.ipc.telephony;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class PhoneConstantsDescriptors {
    /**
     * Binds to the PhoneConstants class by name. Only the GEMINI_SIM_NUM field accessor is
     * declared.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.telephony.PhoneConstants")
    public interface PhoneConstantsService extends ClassSource {

        /**
         * Read through StaticIntFieldAccessor, so the field is treated as a short.
         */
        @FieldNameAnnotation("GEMINI_SIM_NUM")
        StaticIntFieldAccessor getGeminiSimNum();

    }
}
