/*
 * Binds the platform class android.app.ActivityTaskManager so a caller can invoke its static
 * getService method and reach its IActivityTaskManagerSingleton static field without compile-time
 * access to that class.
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
public final class ActivityTaskManagerRefs {
    @ClassNameAnnotation("android.app.ActivityTaskManager")
    @NativeProxyAnnotation
    interface ActivityTaskManagerRef extends ClassSource {
        /**
         * Declares no parameter types. The result is typed IInterface, the binder interface type,
         * so it needs no cast before it is used as one.
         */
        @StaticMethodAnnotation("getService")
        MethodInvoker<IInterface> getService();

        /**
         * A static field, bound through StaticFieldAccessor like the other static object fields here.
         */
        @StaticFieldAnnotation("IActivityTaskManagerSingleton")
        StaticFieldAccessor<Object> getActivityTaskManagerSingleton();
    }
}
