/*
 * Annotation-only description of the hidden android.app.SystemServiceRegistry. It provides a
 * static accessor for the SYSTEM_SERVICE_FETCHERS field, typed as a raw Map, and an empty entry
 * naming the nested ServiceFetcher class.
 */
package com.seltatra.gaia.app;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

import java.util.Map;

/**
 * android.app.SystemServiceRegistry
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SystemServiceRegistries {

    @ClassNameAnnotation("android.app.SystemServiceRegistry")
    @NativeProxyAnnotation
    public interface SystemServiceRegistry extends ClassSource {

        /**
         * The accessor is static, so no registry instance is needed; the raw Map type leaves the
         * key and value types unchecked.
         */
        @FieldNameAnnotation("SYSTEM_SERVICE_FETCHERS")
        StaticFieldAccessor<Map> getSystemServiceFetchers();

        @ClassNameAnnotation("android.app.SystemServiceRegistry$ServiceFetcher")
        @NativeProxyAnnotation
        interface ServiceFetcher extends ClassSource {
        }
    }
}
