/*
 * Declares two interfaces tied to libcore.io.Os. OsAccessor adds nothing to ClassSource beyond
 * naming its target class. OsMarker declares no methods and carries no class annotation.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class OsMirror {

    @ClassNameAnnotation("libcore.io.Os")
    @NativeProxyAnnotation
    public interface OsAccessor extends ClassSource {
    }

    public interface OsMarker {
    }
}
