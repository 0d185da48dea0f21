/*
 * Describes the hidden framework class that turns a raw IBinder into its application-thread
 * interface. It exposes that one static call through a typed invoker, and its annotations carry
 * the class name, method name and parameter list.
 */
package com.seltatra.gaia.app;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.MethodInvoker;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;

/**
 * android.app.ApplicationThreadNative
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ApplicationThreadBinderAccess {

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.app.ApplicationThreadNative")
    public interface ApplicationThreadNativeRef extends ClassSource {
        /**
         * The call is static, so the invoker needs no receiver. The single IBinder parameter type
         * selects the asInterface overload, and the result is typed only as IInterface.
         */
        @StaticMethodAnnotation("asInterface")
        @ParamTypesAnnotation({IBinder.class})
        MethodInvoker<IInterface> getBinderInterface();
    }

}
