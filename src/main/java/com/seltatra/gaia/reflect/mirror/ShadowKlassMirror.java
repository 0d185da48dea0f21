/*
 * Contract for the "shadow$_klass_" field on java.lang.Object. The target is given as the class
 * literal Object.class, and the field is typed as Class<?>.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class ShadowKlassMirror {

    @ClassArgsAnnotation(Object.class)
    @NativeProxyAnnotation
    public interface ShadowKlassAccessor extends ClassSource {

        /**
         * ShadowKlassHolder's override must return this same FieldAccessor<Class<?>> type for the
         * override to compile.
         */
        @FieldNameAnnotation("shadow$_klass_")
        FieldAccessor<Class<?>> getShadowKlass();
    }
}
