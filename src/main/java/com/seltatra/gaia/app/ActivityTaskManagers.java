/*
 * Annotation-only description of the hidden android.app.IActivityTaskManager and its nested Stub,
 * whose static asInterface(IBinder) converts a binder into the interface object. The outer
 * interface only carries the class name. The Stub entry sits inside it and is marked static,
 * because asInterface is called on the class.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

/**
 * android.app.IActivityTaskManager
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityTaskManagers {

    /**
     * Package-private, so only code in com.seltatra.gaia.app can use this description of the hidden
     * IActivityTaskManager.
     */
    @ClassNameAnnotation("android.app.IActivityTaskManager")
    @NativeProxyAnnotation
    interface ActivityTaskManager extends ClassSource {

        /**
         * The $Stub suffix is the runtime binary name of the nested Stub class.
         */
        @ClassNameAnnotation("android.app.IActivityTaskManager$Stub")
        @NativeProxyAnnotation
        interface ActivityTaskManagerStub extends ClassSource {
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }
}
