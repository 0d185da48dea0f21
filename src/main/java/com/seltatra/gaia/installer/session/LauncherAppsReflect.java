/*
 * Describes three instance fields of android.content.pm.LauncherApps, which is named by string.
 * They are reached through FieldAccessor handles typed as a binder interface, a PackageManager and
 * a UserManager.
 */
package com.seltatra.gaia.installer.session;

import android.content.pm.PackageManager;
import android.os.IInterface;
import android.os.UserManager;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class LauncherAppsReflect {

    @ClassNameAnnotation("android.content.pm.LauncherApps")
    @NativeProxyAnnotation
    public interface LauncherAppsRef extends ClassSource {
        /**
         * Typed only as IInterface, the base binder interface, so callers cast to the concrete
         * service type before calling its methods.
         */
        @FieldNameAnnotation("mService")
        FieldAccessor<IInterface> getService();

        @FieldNameAnnotation("mPm")
        FieldAccessor<PackageManager> getPackageManager();

        @FieldNameAnnotation("mUserManager")
        FieldAccessor<UserManager> getUserManager();

    }
}
