/*
 * Describes the Libcore target as an interface that LibcoreHolder implements by hand. The class is
 * named by string through ClassNameAnnotation, and its "os" field is reached with a
 * StaticFieldAccessor.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldAccessAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class LibcoreMirror {

    /**
     * Because this extends ClassSource, an implementation must also supply getTargetClass();
     * LibcoreHolder does so through a LazyClassRef.
     */
    @ClassNameAnnotation("libcore.io.Libcore")
    @NativeProxyAnnotation
    public interface LibcoreAccessor extends ClassSource {

        /**
         * Paired with FieldAccessAnnotation and StaticFieldAccessor, as in ProxyMirror; change both
         * together.
         */
        @FieldAccessAnnotation("os")
        StaticFieldAccessor<Object> getOs();
    }

}
