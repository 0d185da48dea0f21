/*
 * Declares two bindings for IServiceConnection.connected, one for each overload, in separate
 * interfaces over the same class. The overloads differ only by a trailing boolean parameter, so
 * each interface lists its exact parameter types to pick its overload.
 */
package com.seltatra.gaia.app;

import android.content.ComponentName;
import android.os.IBinder;

import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ServiceConnectionInterfaces {
    @ClassNameAnnotation("android.app.IServiceConnection")
    @NativeProxyAnnotation
    public interface ServiceConnectionMethods extends ClassSource {

        /**
         * The Java method name differs from the bound name "connected"; the annotation is what
         * selects the member.
         */
        @MethodNameAnnotation("connected")
        @ParamTypesAnnotation({ComponentName.class, IBinder.class})
        InstanceMethodInvoker<Void> onServiceConnected();
    }

    /**
     * A separate interface for the three-parameter overload of the same method.
     */
    @ClassNameAnnotation("android.app.IServiceConnection")
    @NativeProxyAnnotation
    public interface ServiceConnectionFlagMethods extends ClassSource {

        /**
         * boolean.class, not Boolean.class: reflection matches primitive parameter types exactly,
         * so the boxed type would not find this overload.
         */
        @MethodNameAnnotation("connected")
        @ParamTypesAnnotation({ComponentName.class, IBinder.class, boolean.class})
        InstanceMethodInvoker<Void> onServiceConnectedFlag();
    }
}
