/*
 * Annotation-only description of the hidden android.app.IAlarmManager and its nested Stub,
 * implemented by hand in AlarmManagerProxies. Only the Stub declares a member:
 * asInterface(IBinder). It is marked static because it is called on the Stub class to turn a
 * binder into an IAlarmManager object.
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
 * android.app.IAlarmManager
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AlarmManagers {

    @ClassNameAnnotation("android.app.IAlarmManager")
    @NativeProxyAnnotation
    public interface AlarmManager extends ClassSource {

        @ClassNameAnnotation("android.app.IAlarmManager$Stub")
        @NativeProxyAnnotation
        interface AlarmManagerStub extends ClassSource {
            /**
             * The lookup matches on exactly one parameter, an IBinder.
             */
            @ParamTypesAnnotation(IBinder.class)
            @StaticMethodAnnotation("asInterface")
            MethodInvoker<IInterface> asInterface();
        }
    }
}
