/*
 * Declares, by name and parameter types, the hidden interface
 * android.content.pm.IPackageDeleteObserver2 and the two methods the engine calls on it.
 * PackageDeleteObserver2Accessor implements this interface and looks those members up reflectively
 * by the same names.
 */
package com.seltatra.gaia.installer.session;

import android.content.Intent;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class PackageDeleteObserver2Reflect {
    @ClassNameAnnotation("android.content.pm.IPackageDeleteObserver2")
    @NativeProxyAnnotation
    interface PackageDeleteObserver2Ref extends ClassSource {
        @MethodNameAnnotation("onUserActionRequired")
        @ParamTypesAnnotation({Intent.class})
        InstanceMethodInvoker<Void> onUserActionRequired();

        /**
         * The lookup matches this exact parameter order: String, then int, then String.
         */
        @MethodNameAnnotation("onPackageDeleted")
        @ParamTypesAnnotation({String.class, int.class, String.class})
        InstanceMethodInvoker<Void> onPackageDeleted();
    }
}
