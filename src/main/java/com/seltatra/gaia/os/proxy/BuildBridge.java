/*
 * Declares two proxy interfaces over static fields of android.os.Build, which is given as a class
 * literal rather than by name. One covers the SERIAL and DEVICE strings and the other covers the
 * three supported-ABI string arrays. BuildHolder implements both, and each accessor is keyed by
 * the field name in its StaticFieldAnnotation.
 */
package com.seltatra.gaia.os.proxy;

import android.os.Build;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldHolderAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class BuildBridge {

    @ClassArgsAnnotation(Build.class)
    @NativeProxyAnnotation
    public interface BuildIdProxy extends ClassSource {

        @StaticFieldAnnotation("SERIAL")
        StaticFieldAccessor<String> getSerial();

        @StaticFieldAnnotation("DEVICE")
        StaticFieldAccessor<String> getDevice();

    }

    @ClassArgsAnnotation(Build.class)
    @FieldHolderAnnotation
    public interface BuildAbiProxy extends ClassSource {

        /**
         * SUPPORTED_ABIS is declared separately from the 32-bit and 64-bit lists, and each of the
         * three has its own String array accessor.
         */
        @StaticFieldAnnotation("SUPPORTED_ABIS")
        StaticFieldAccessor<String[]> getSupportedAbis();

        @StaticFieldAnnotation("SUPPORTED_32_BIT_ABIS")
        StaticFieldAccessor<String[]> getSupportedAbis32Bit();

        @StaticFieldAnnotation("SUPPORTED_64_BIT_ABIS")
        StaticFieldAccessor<String[]> getSupportedAbis64Bit();

    }
}
