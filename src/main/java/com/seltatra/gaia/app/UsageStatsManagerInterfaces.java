/*
 * Declares bindings for the IUsageStatsManager binder interface and its nested Stub class. Only
 * the Stub declares a member: the static asInterface(IBinder), which converts a raw binder into
 * the service interface typed as IInterface.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class UsageStatsManagerInterfaces {

    /**
     * The outer interface binds only the class and holds the nested Stub interface.
     */
    @ClassNameAnnotation("android.app.usage.IUsageStatsManager")
    @NativeProxyAnnotation
    public interface UsageStatsManagerInterface extends ClassSource {

        /**
         * The $ separator is the binary name of a nested class, as Class.forName lookup expects.
         */
        @ClassNameAnnotation("android.app.usage.IUsageStatsManager$Stub")
        @NativeProxyAnnotation
        interface UsageStatsStubInterface extends ClassSource {

            /**
             * The single IBinder parameter type pins the exact signature to look up.
             */
            @StaticMethodAnnotation("asInterface")
            @ParamTypesAnnotation(IBinder.class)
            MethodInvoker<IInterface> getInterface();
        }
    }
}
