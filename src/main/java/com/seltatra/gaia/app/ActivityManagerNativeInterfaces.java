/*
 * Declares two binding interfaces for android.app.ActivityManagerNative, named by string rather
 * than by class literal. One binds the static getDefault() method and the other the static
 * gDefault field. ActivityManagerNativeProxies implements both by hand.
 */
package com.seltatra.gaia.app;

import android.os.IInterface;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityManagerNativeInterfaces {

    @ClassNameAnnotation("android.app.ActivityManagerNative")
    @NativeProxyAnnotation
    public interface ActivityManagerNativeDefaultAccessor extends ClassSource {
        @StaticMethodAnnotation("getDefault")
        MethodInvoker<IInterface> getDefault();
    }

    /**
     * A separate interface over the same class, so the field binding resolves apart from the
     * method binding.
     */
    @ClassNameAnnotation("android.app.ActivityManagerNative")
    @NativeProxyAnnotation
    public interface ActivityManagerNativeGDefaultAccessor extends ClassSource {
        /**
         * Typed as Object; the caller casts whatever the field holds.
         */
        @StaticFieldAnnotation("gDefault")
        StaticFieldAccessor<Object> getGDefault();

    }

}
