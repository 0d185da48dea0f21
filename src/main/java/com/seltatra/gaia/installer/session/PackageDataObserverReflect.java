/*
 * Describes the onRemoveCompleted(String, boolean) method of the hidden IPackageDataObserver
 * interface, which is named by string and reached through an InstanceMethodInvoker.
 */
package com.seltatra.gaia.installer.session;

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
public class PackageDataObserverReflect {
    @ClassNameAnnotation("android.content.pm.IPackageDataObserver")
    @NativeProxyAnnotation
    interface PackageDataObserverRef extends ClassSource {
        /**
         * An instance method, so the invoker needs an object implementing the interface when it is
         * called.
         */
        @MethodNameAnnotation("onRemoveCompleted")
        @ParamTypesAnnotation({String.class, boolean.class})
        InstanceMethodInvoker<Void> onRemoveCompleted();
    }
}
