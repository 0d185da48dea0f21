/*
 * Declares the contract that ForwardingOsHolder implements. It names the target class by string
 * and exposes the "os" field through FieldNameAnnotation and FieldAccessor, not the
 * StaticFieldAccessor pair used in LibcoreMirror.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MarkerAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ForwardingOsMirror {

    /**
     * The two class-name strings are written separately, so this one must stay equal to the one
     * ForwardingOsHolder passes to LazyClassRef.
     */
    @ClassNameAnnotation("libcore.io.ForwardingOs")
    @MarkerAnnotation
    public interface ForwardingOsAccessor extends ClassSource {

        @FieldNameAnnotation("os")
        FieldAccessor<Object> getOs();
    }
}
