/*
 * Declares a proxy for the mBatteryStats field of android.os.health.SystemHealthManager, held as
 * an IInterface; SystemHealthHolder implements it.
 */
package com.seltatra.gaia.os.proxy;

import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SystemHealthBridge {

    @ClassNameAnnotation("android.os.health.SystemHealthManager")
    @NativeProxyAnnotation
    public interface SystemHealthProxy extends ClassSource {

        /**
         * This is a FieldAccessor rather than a StaticFieldAccessor, because the member is
         * declared with FieldNameAnnotation instead of StaticFieldAnnotation.
         */
        @FieldNameAnnotation("mBatteryStats")
        FieldAccessor<IInterface> getBatteryStats();

    }
}
