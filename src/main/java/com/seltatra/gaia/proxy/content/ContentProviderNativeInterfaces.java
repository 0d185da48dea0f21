/*
 * Declares a reflective view of the hidden ContentProviderNative class, limited to its static
 * asInterface(IBinder), which turns a provider binder into an interface object.
 * ContentProviderNativeProxy implements it.
 */
package com.seltatra.gaia.proxy.content;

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

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ContentProviderNativeInterfaces {

    @ClassNameAnnotation(value = "android.content.ContentProviderNative")
    @NativeProxyAnnotation
    public interface ContentProviderNativeInterface extends ClassSource {

        /**
         * Typed as IInterface because the provider interface it returns is not public.
         */
        @StaticMethodAnnotation(value = "asInterface")
        @ParamTypesAnnotation({IBinder.class})
        MethodInvoker<IInterface> getAsInterface();

    }

}
