/*
 * Describes the static asInterface method of the hidden ILauncherApps$Stub class. The class is
 * named by its binary name, where $ separates the nested class.
 */
package com.seltatra.gaia.installer.session;

import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class LauncherAppsStubReflect {
    /**
     * Serves only as a container. The holder in LauncherAppsStubAccessor implements it so that it
     * inherits the nested LauncherAppsStubRef name.
     */
    public interface LauncherAppsStubHolder {
        @ClassNameAnnotation("android.content.pm.ILauncherApps$Stub")
        @NativeProxyAnnotation
        interface LauncherAppsStubRef extends ClassSource {
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> getAsInterface();
        }
    }
}
