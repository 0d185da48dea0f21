/*
 * Declares a proxy over android.os.ServiceManager, named by string. It has one accessor for the
 * static sCache map of service names to binders, plus invokers for the static methods getService,
 * checkService, getIServiceManager, listServices and addService.
 */
package com.seltatra.gaia.os.proxy;

import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;

import java.util.Map;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ServiceManagerBridge {

    @ClassNameAnnotation("android.os.ServiceManager")
    @NativeProxyAnnotation
    public interface ServiceManagerProxy extends ClassSource {

        /**
         * sCache is a static field, so it uses StaticFieldAccessor like the other static members
         * of this interface, with the map typed as String keys to IBinder values.
         */
        @StaticFieldAnnotation("sCache")
        StaticFieldAccessor<Map<String, IBinder>> getServiceCache();

        /**
         * getService, checkService, getIServiceManager and listServices carry no
         * ParamTypesAnnotation, unlike addService below.
         */
        @StaticMethodAnnotation("getService")
        MethodInvoker<IBinder> getService();

        @StaticMethodAnnotation("checkService")
        MethodInvoker<IBinder> checkService();

        @StaticMethodAnnotation("getIServiceManager")
        MethodInvoker<IInterface> getIServiceManager();

        @StaticMethodAnnotation("listServices")
        MethodInvoker<String[]> listServices();

        /**
         * addService lists two parameter types in order: a String name, then an IBinder.
         */
        @StaticMethodAnnotation("addService")
        @ParamTypesAnnotation({String.class, IBinder.class})
        MethodInvoker<Void> addService();

    }

}
