/*
 * Declares binding interfaces for android.app.ActivityOptions, named by string. One interface
 * binds two instance getters and returns invoker objects typed by the boxed result. The other
 * binds the constructor that takes a single Bundle, marked with StartMethodAnnotation and picked
 * out by its parameter list.
 */
package com.seltatra.gaia.app;

import android.os.Bundle;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityOptionsInterfaces {

    @ClassNameAnnotation("android.app.ActivityOptions")
    @NativeProxyAnnotation
    public interface ActivityOptionsGetters extends ClassSource {

        /**
         * Integer is a boxed type parameter, because generics cannot take primitives.
         */
        @MethodNameAnnotation("getLaunchTaskId")
        InstanceMethodInvoker<Integer> getLaunchTaskId();

        /**
         * The Java method name differs from the bound member name; the binding follows the
         * annotation.
         */
        @MethodNameAnnotation("getLaunchTaskBehind")
        InstanceMethodInvoker<Boolean> isLaunchTaskBehind();
    }

    /**
     * A separate interface for the constructor; ParamTypesAnnotation picks the overload whose
     * single parameter is a Bundle.
     */
    @ClassNameAnnotation("android.app.ActivityOptions")
    @NativeProxyAnnotation
    public interface ActivityOptionsBundleAccessor extends ClassSource {

        // Binds the ActivityOptions(Bundle) constructor
        @StartMethodAnnotation
        @ParamTypesAnnotation({Bundle.class})
        ConstructorAccessor<Object> getOptionsBundle();
    }

}
