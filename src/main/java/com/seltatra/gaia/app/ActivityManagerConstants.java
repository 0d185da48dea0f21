/*
 * Declares reflection binding interfaces over android.app.ActivityManager, split into groups for
 * start-result integer constants and for the activity manager service singleton. Each interface
 * names its target through a class literal, and each method's annotation carries the exact
 * framework member name to bind. Callers get an accessor object from a method, then use that
 * accessor to read the static value or call the static method.
 */
package com.seltatra.gaia.app;

import android.app.ActivityManager;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

/**
 * Accessors for static fields and methods of {@link ActivityManager}.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityManagerConstants {

    @ClassArgsAnnotation(ActivityManager.class)
    @NativeProxyAnnotation
    public interface ActivityManagerStartCodes extends ClassSource {

        /**
         * The annotation value must match the framework field name exactly; the Java method name
         * is free to differ.
         */
        @StaticFieldAnnotation("START_NOT_CURRENT_USER_ACTIVITY")
        StaticIntFieldAccessor getStartNotCurrentUserCode();
    }

    /**
     * Same target class as the interface above but a separate group, holding the other start
     * result constants.
     */
    @ClassArgsAnnotation(ActivityManager.class)
    @NativeProxyAnnotation
    public interface ActivityManagerResultCodes extends ClassSource {

        @StaticFieldAnnotation("START_INTENT_NOT_RESOLVED")
        StaticIntFieldAccessor getStartIntentNotResolvedCode();

        @StaticFieldAnnotation("START_CANCELED")
        StaticIntFieldAccessor getStartCanceledCode();
    }


    @ClassArgsAnnotation(ActivityManager.class)
    @NativeProxyAnnotation
    public interface ActivityManagerSingletonFields extends ClassSource {

        /**
         * Typed as Object, so callers cast the singleton value themselves.
         */
        @StaticFieldAnnotation("IActivityManagerSingleton")
        StaticFieldAccessor<Object> getActivityManagerSingleton();

        /**
         * A static method binding rather than a field, returning the service typed as IInterface.
         */
        @StaticMethodAnnotation("getService")
        MethodInvoker<IInterface> getService();
    }
}
