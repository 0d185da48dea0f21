/*
 * Declares reflective handles onto android.app.LoadedApk and the dispatcher classes nested in it.
 * A receiver or connection binder leads back to its listener in two steps:
 * InnerReceiver.mDispatcher and InnerConnection.mDispatcher hold WeakReferences to a
 * ReceiverDispatcher or ServiceDispatcher, whose mReceiver or mConnection field gives the
 * BroadcastReceiver or ServiceConnection. Because these are weak references, get() returns null
 * once the dispatcher has been collected, and that case must be handled before reading the next
 * field. The LoadedApkRef methods invoke LoadedApk's dispatcher get and forget methods and expose
 * its ClassLoader and ApplicationInfo.
 */
package com.seltatra.gaia.app;

import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassMarkerAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

import java.lang.ref.WeakReference;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class LoadedApkRefs {
    @ClassNameAnnotation("android.app.LoadedApk")
    @NativeProxyAnnotation
    public interface LoadedApkRef extends ClassSource {
        @ClassNameAnnotation("android.app.LoadedApk$ReceiverDispatcher")
        @NativeProxyAnnotation
        interface ReceiverDispatcherRef extends ClassSource {
            @ClassNameAnnotation("android.app.LoadedApk$ReceiverDispatcher$InnerReceiver")
            @NativeProxyAnnotation
            interface InnerReceiverRef extends ClassSource {
                /**
                 * The dispatcher inside the WeakReference is typed Object. ReceiverDispatcherRef's
                 * accessors read its mContext, mActivityThread and mReceiver fields.
                 */
                @FieldNameAnnotation("mDispatcher")
                FieldAccessor<WeakReference<Object>> getDispatcher();
            }

            @FieldNameAnnotation("mContext")
            FieldAccessor<Context> getContext();

            /**
             * mActivityThread is read as a Handler, the type this binding declares for it.
             */
            @FieldNameAnnotation("mActivityThread")
            FieldAccessor<Handler> getActivityThread();

            @FieldNameAnnotation("mReceiver")
            FieldAccessor<BroadcastReceiver> getReceiver();
        }

        @ClassNameAnnotation("android.app.LoadedApk$ServiceDispatcher")
        @NativeProxyAnnotation
        interface ServiceDispatcherRef extends ClassSource {
            @ClassNameAnnotation("android.app.LoadedApk$ServiceDispatcher$InnerConnection")
            @NativeProxyAnnotation
            interface InnerConnectionRef extends ClassSource {
                @FieldNameAnnotation("mDispatcher")
                FieldAccessor<WeakReference<Object>> getDispatcher();
            }

            @FieldNameAnnotation("mConnection")
            FieldAccessor<ServiceConnection> getConnection();
        }

        /**
         * makeApplication takes a boolean and an Instrumentation, in that order, and returns an
         * Application.
         */
        @ParamTypesAnnotation({boolean.class, Instrumentation.class})
        @MethodNameAnnotation("makeApplication")
        InstanceMethodInvoker<Application> makeApplication();

        /**
         * mServices is typed Object, so its contents can only be reached by casting.
         */
        @FieldNameAnnotation("mServices")
        FieldAccessor<Object> getServices();

        /**
         * Five parameter types, in order: the BroadcastReceiver, its Context, a Handler, an
         * Instrumentation and a boolean. The result is typed IInterface.
         */
        @ParamTypesAnnotation({BroadcastReceiver.class, Context.class, Handler.class, Instrumentation.class, boolean.class})
        @MethodNameAnnotation("getReceiverDispatcher")
        InstanceMethodInvoker<IInterface> getReceiverDispatcher();

        /**
         * Both forget methods take the Context first, while the two get methods take the listener
         * first. Each list must keep its own order to match its method.
         */
        @ParamTypesAnnotation({Context.class, ServiceConnection.class})
        @MethodNameAnnotation("forgetServiceDispatcher")
        InstanceMethodInvoker<IInterface> forgetServiceDispatcher();

        @FieldNameAnnotation("mClassLoader")
        FieldAccessor<ClassLoader> getClassLoader();

        @ParamTypesAnnotation({Context.class, BroadcastReceiver.class})
        @MethodNameAnnotation("forgetReceiverDispatcher")
        InstanceMethodInvoker<IInterface> forgetReceiverDispatcher();

        @ParamTypesAnnotation({ServiceConnection.class, Context.class, Handler.class, int.class})
        @MethodNameAnnotation("getServiceDispatcher")
        InstanceMethodInvoker<IInterface> getServiceDispatcher();

        @FieldNameAnnotation("mApplicationInfo")
        FieldAccessor<ApplicationInfo> getApplicationInfo();
    }

    /**
     * A second binding of LoadedApk, nested two holders deep and marked with
     * ClassMarkerAnnotation, holding only mReceiverResource, typed Object.
     */
    public interface LoadedApkHolder {
        interface ReceiverHolder {
            @ClassNameAnnotation("android.app.LoadedApk")
            @ClassMarkerAnnotation
            interface ReceiverResourceRef extends ClassSource {
                @FieldNameAnnotation("mReceiverResource")
                FieldAccessor<Object> getReceiverResource();
            }
        }
    }
}
