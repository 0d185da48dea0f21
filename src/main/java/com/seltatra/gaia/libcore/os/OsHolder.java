/*
 * Provides a shared OsAccessor whose single method, getTargetClass(), resolves "libcore.io.Os"
 * through classRef. It also provides a separate emptyInstance that implements the OsMarker
 * interface, which has no methods.
 */
package com.seltatra.gaia.libcore.os;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.lazy.LazyClassRef;

@KeepAnnotation
public final class OsHolder {

    public static OsProvider instance = new OsProvider();

    @NativeProxyAnnotation
    public static final class OsProvider implements OsMirror.OsAccessor {
        private LazyClassRef classRef = new LazyClassRef("libcore.io.Os");

        @Override
        public Class getTargetClass() {
            return classRef.get();
        }
    }


    /**
     * OsEmptyProvider declares no members and holds no class reference.
     */
    public static OsEmptyProvider emptyInstance = new OsEmptyProvider();
    public static final class OsEmptyProvider implements OsMirror.OsMarker {}
}
