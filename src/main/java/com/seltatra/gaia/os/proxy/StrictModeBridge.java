/*
 * Declares a proxy for the static field sVmPolicyMask of android.os.StrictMode, named by string;
 * StrictModeHolder implements it with a StaticIntFieldAccessor.
 */
package com.seltatra.gaia.os.proxy;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class StrictModeBridge {

    @ClassNameAnnotation("android.os.StrictMode")
    @NativeProxyAnnotation
    public interface StrictModeProxy extends ClassSource {

        /**
         * Uses StaticIntFieldAccessor instead of the generic StaticFieldAccessor used for
         * object-typed static fields elsewhere.
         */
        @StaticFieldAnnotation("sVmPolicyMask")
        StaticIntFieldAccessor getVmPolicyMask();

    }
}
