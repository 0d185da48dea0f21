/*
 * Declares the NotificationManager binding as an interface: getService names the static method and
 * getSingleton names the static sService field, each returned as an accessor typed IInterface.
 */
package com.seltatra.gaia.app;

import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class NotificationManagerRefs {
    @ClassNameAnnotation("android.app.NotificationManager")
    @NativeProxyAnnotation
    public interface NotificationManagerRef extends ClassSource {
        /**
         * Declares no parameter types, matching the MethodInvoker that NotificationManagerHolder
         * builds with only the method name.
         */
        @StaticMethodAnnotation("getService")
        MethodInvoker<IInterface> getService();

        /**
         * A static field, bound through StaticFieldAccessor. NotificationManagerHolder implements this
         * interface and must use the same names, getService and sService.
         */
        @StaticFieldAnnotation("sService")
        StaticFieldAccessor<IInterface> getSingleton();
    }
}
