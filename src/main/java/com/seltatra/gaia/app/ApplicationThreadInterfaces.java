/*
 * Describes the hidden android.app.IApplicationThread several times over, each interface listing
 * one set of service-lifecycle method signatures for create, bind, args, unbind and stop. Seven
 * interfaces name the same class but differ in their parameter lists, so each one is a separate
 * lookup description. A lookup matches only when its parameter list does, so code using these must
 * pick the description whose lists exist on the class present at runtime.
 */
package com.seltatra.gaia.app;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypeNamesAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;

/**
 * android.app.IApplicationThread
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ApplicationThreadInterfaces {

    /**
     * This is the only interface here with a nested Stub entry, so asInterface(IBinder) for this
     * class is reached through this description.
     */
    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceArgsInterface extends ClassSource {

        /**
         * Parameter types are given by name because ParceledListSlice is a hidden class with no
         * class literal in the SDK.
         */
        @MethodNameAnnotation("scheduleServiceArgs")
        @ParamTypeNamesAnnotation({"android.os.IBinder", "android.content.pm.ParceledListSlice"})
        InstanceMethodInvoker<Void> scheduleServiceArgs();


        @ClassNameAnnotation("android.app.IApplicationThread$Stub")
        @NativeProxyAnnotation
        interface ServiceArgsStub extends ClassSource {
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }

    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceCreateBinderInterface extends ClassSource {

        /**
         * This form takes four parameters and ends in an int, and it is written as names because
         * CompatibilityInfo is hidden. ServiceCreateInterface declares the same method with three
         * names, and ServiceCreateArgsInterface declares it with two classes, IBinder and
         * ServiceInfo.
         */
        @MethodNameAnnotation("scheduleCreateService")
        @ParamTypeNamesAnnotation({"android.os.IBinder", "android.content.pm.ServiceInfo", "android.content.res.CompatibilityInfo", "int"})
        InstanceMethodInvoker<Void> scheduleCreateService();


        /**
         * This form takes four parameters (IBinder, Intent, boolean, int), while
         * ServiceBindInterface covers the three-parameter form without the trailing int.
         */
        @ParamTypesAnnotation({android.os.IBinder.class, Intent.class, boolean.class, int.class})
        @MethodNameAnnotation("scheduleBindService")
        InstanceMethodInvoker<Void> scheduleBindService();
    }

    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceArgsOnlyInterface extends ClassSource {
        /**
         * This form takes five parameters, with a boolean between the IBinder and the two ints;
         * ServiceCreateArgsInterface declares the same method without the boolean.
         */
        @ParamTypesAnnotation({android.os.IBinder.class, boolean.class, int.class, int.class, Intent.class})
        @MethodNameAnnotation("scheduleServiceArgs")
        InstanceMethodInvoker<Void> scheduleServiceArgs();
    }

    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceCreateInterface extends ClassSource {

        /**
         * These are the same names as the four-parameter form in ServiceCreateBinderInterface,
         * minus the trailing int.
         */
        @MethodNameAnnotation("scheduleCreateService")
        @ParamTypeNamesAnnotation({"android.os.IBinder", "android.content.pm.ServiceInfo", "android.content.res.CompatibilityInfo"})
        InstanceMethodInvoker<Void> scheduleCreateService();
    }

    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceBindInterface extends ClassSource {
        @ParamTypesAnnotation({IBinder.class, Intent.class, boolean.class})
        @MethodNameAnnotation("scheduleBindService")
        InstanceMethodInvoker<Void> scheduleBindService();
    }

    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceCreateArgsInterface extends ClassSource {

        /**
         * Two class literals are enough here, because neither IBinder nor ServiceInfo is hidden.
         */
        @MethodNameAnnotation("scheduleCreateService")
        @ParamTypesAnnotation({IBinder.class, ServiceInfo.class})
        InstanceMethodInvoker<Void> scheduleCreateService();

        @ParamTypesAnnotation({IBinder.class, int.class, int.class, Intent.class})
        @MethodNameAnnotation("scheduleServiceArgs")
        InstanceMethodInvoker<Void> scheduleServiceArgs();
    }

    /**
     * Groups unbind and stop, each of which takes an IBinder as its first parameter.
     */
    @ClassNameAnnotation("android.app.IApplicationThread")
    @NativeProxyAnnotation
    public interface ServiceStopInterface extends ClassSource {
        @MethodNameAnnotation("scheduleUnbindService")
        @ParamTypesAnnotation({IBinder.class, Intent.class})
        InstanceMethodInvoker<Void> scheduleUnbindService();

        @MethodNameAnnotation("scheduleStopService")
        @ParamTypesAnnotation({IBinder.class})
        InstanceMethodInvoker<Void> scheduleStopService();
    }
}
