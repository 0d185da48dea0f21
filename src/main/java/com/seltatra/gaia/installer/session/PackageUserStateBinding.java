/*
 * Declares a reflective view of the platform PackageUserState class that exposes only its
 * no-argument constructor. PackageUserStateHolder implements it with a lazily looked-up class and
 * a constructor accessor that is cached after first use.
 */
package com.seltatra.gaia.installer.session;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.ConstructorAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class PackageUserStateBinding {

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageUserState")
    public interface PackageUserStateApi extends ClassSource {
        @StartMethodAnnotation
        ConstructorAccessor<Object> getUserState();
    }

}
