/*
 * Declares reflective handles onto android.app.ActivityThread and the record classes nested in it.
 * Each interface names a framework class, and each method names one field, method or constructor,
 * typed by the accessor it returns: FieldAccessor and its Boolean and Int forms for instance
 * fields, the Static accessors for static fields, InstanceMethodInvoker and MethodInvoker for
 * instance and static methods, and ConstructorAccessor for constructors. The same framework class
 * is bound by several interfaces: ActivityThread by four, and ActivityClientRecord and
 * ProviderClientRecord by two each, so each interface carries only its own member set. Values of
 * framework-only classes are typed Object, as with the records that newInstance returns.
 */
package com.seltatra.gaia.app;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassMarkerAnnotation;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypeNamesAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityThreadRefs {
    /**
     * Main binding of ActivityThread. Its nested interfaces bind record classes declared inside
     * ActivityThread by their binary names, with a $ between the outer and inner class names.
     */
    @ClassNameAnnotation("android.app.ActivityThread")
    @NativeProxyAnnotation
    public interface ActivityThreadFieldRef extends ClassSource {
        /**
         * BindServiceData: the IBinder token, the Intent and the rebind flag, read as a primitive
         * boolean through BooleanFieldAccessor.
         */
        @ClassNameAnnotation("android.app.ActivityThread$BindServiceData")
        @NativeProxyAnnotation
        interface BindServiceDataRef extends ClassSource {
            @FieldNameAnnotation("token")
            FieldAccessor<IBinder> getToken();

            @FieldNameAnnotation("intent")
            FieldAccessor<Intent> getIntent();

            @FieldNameAnnotation("rebind")
            BooleanFieldAccessor getRebind();

            /**
             * The record comes back as Object because its class is known here only by its binary
             * name. No parameter types are declared for this constructor.
             */
            @StartMethodAnnotation
            ConstructorAccessor<Object> newInstance();
        }

        /**
         * ServiceArgsData: startId and flags are ints read through IntFieldAccessor, taskRemoved
         * is a boolean, args is an Intent, and token is the IBinder kept with the record.
         */
        @ClassNameAnnotation("android.app.ActivityThread$ServiceArgsData")
        @NativeProxyAnnotation
        interface ServiceArgsDataRef extends ClassSource {
            @FieldNameAnnotation("token")
            FieldAccessor<IBinder> getToken();

            @FieldNameAnnotation("taskRemoved")
            BooleanFieldAccessor getTaskRemoved();

            @FieldNameAnnotation("startId")
            IntFieldAccessor getStartId();

            @FieldNameAnnotation("flags")
            IntFieldAccessor getFlags();

            @FieldNameAnnotation("args")
            FieldAccessor<Intent> getArgs();

            @StartMethodAnnotation
            ConstructorAccessor<Object> newInstance();
        }

        /**
         * CreateServiceData: compatInfo is typed Object, so callers can pass its value along but
         * reach none of its members through this binding. info carries the public ServiceInfo.
         */
        @ClassNameAnnotation("android.app.ActivityThread$CreateServiceData")
        @NativeProxyAnnotation
        interface CreateServiceDataRef extends ClassSource {
            @FieldNameAnnotation("token")
            FieldAccessor<IBinder> getToken();

            @FieldNameAnnotation("info")
            FieldAccessor<ServiceInfo> getInfo();

            @FieldNameAnnotation("compatInfo")
            FieldAccessor<Object> getCompatInfo();

            @StartMethodAnnotation
            ConstructorAccessor<Object> newInstance();
        }

        /**
         * AppBindData: info is typed Object while appInfo is the public ApplicationInfo. providers
         * is read as a List of ProviderInfo, and instrumentationName as a ComponentName.
         */
        @ClassNameAnnotation("android.app.ActivityThread$AppBindData")
        @NativeProxyAnnotation
        interface AppBindDataRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<Object> getInfo();

            @FieldNameAnnotation("appInfo")
            FieldAccessor<ApplicationInfo> getAppInfo();

            @FieldNameAnnotation("processName")
            FieldAccessor<String> getProcessName();

            @FieldNameAnnotation("instrumentationName")
            FieldAccessor<ComponentName> getInstrumentationName();

            @FieldNameAnnotation("providers")
            FieldAccessor<List<ProviderInfo>> getProviders();
        }

        /**
         * NewIntentData: intents is read as Object. The performNewIntents and handleNewIntent
         * invokers below declare their intents parameter as a List.
         */
        @ClassNameAnnotation("android.app.ActivityThread$NewIntentData")
        @NativeProxyAnnotation
        interface NewIntentDataRef extends ClassSource {
            @FieldNameAnnotation("intents")
            FieldAccessor<Object> getIntents();
        }

        /**
         * Binds the fields of ActivityClientRecord: token, Intent, live Activity and ActivityInfo.
         * Its constructor is bound separately in ActivityRecordHolder.
         */
        @ClassNameAnnotation("android.app.ActivityThread$ActivityClientRecord")
        @NativeProxyAnnotation
        interface ActivityClientRecordRef extends ClassSource {
            @FieldNameAnnotation("token")
            FieldAccessor<IBinder> getToken();

            @FieldNameAnnotation("intent")
            FieldAccessor<Intent> getIntent();

            @FieldNameAnnotation("activity")
            FieldAccessor<Activity> getActivity();

            @FieldNameAnnotation("activityInfo")
            FieldAccessor<ActivityInfo> getActivityInfo();
        }

        @ClassNameAnnotation("android.app.ActivityThread$ProviderClientRecord")
        @NativeProxyAnnotation
        interface ProviderClientRecordRef extends ClassSource {
            @FieldNameAnnotation("mName")
            FieldAccessor<String> getName();

            @FieldNameAnnotation("mProvider")
            FieldAccessor<IInterface> getProvider();

            /**
             * Four parameter types, given as fully qualified names in order rather than as the
             * Class literals that ParamTypesAnnotation takes. Order matters because Java tells
             * constructors apart by the sequence of their parameter types. The wildcard result
             * leaves the record's type open.
             */
            @StartMethodAnnotation
            @ParamTypeNamesAnnotation({
                    "android.app.ActivityThread",
                    "java.lang.String",
                    "android.content.IContentProvider",
                    "android.content.ContentProvider"
            })
            ConstructorAccessor<?> newInstance();
        }

        /**
         * mH is read as a plain Handler. It is the main-thread handler whose message codes
         * HandlerMessageCodes reads.
         */
        @FieldNameAnnotation("mH")
        FieldAccessor<Handler> getH();

        /**
         * mServices maps IBinder keys to live Service objects. The service data records above
         * carry tokens of the same IBinder type.
         */
        @FieldNameAnnotation("mServices")
        FieldAccessor<Map<IBinder, Service>> getServices();


        /**
         * A static object field, bound through StaticFieldAccessor. Instance fields in these files use
         * FieldAccessor.
         */
        @StaticFieldAnnotation("sPackageManager")
        StaticFieldAccessor<IInterface> getPackageManager();

        /**
         * Values are WeakReferences with a wildcard type, so get() on one may return null once its
         * referent has been collected, and a non-null result still needs a cast.
         */
        @FieldNameAnnotation("mPackages")
        FieldAccessor<Map<String, WeakReference<?>>> getPackages();

        /**
         * Declares no parameter types, unlike sendActivityResult below, and the result is kept as
         * Object. installProvider below follows the same pattern.
         */
        @MethodNameAnnotation("getPackageInfoNoCheck")
        InstanceMethodInvoker<Object> getPackageInfoNoCheck();

        @MethodNameAnnotation("installProvider")
        InstanceMethodInvoker<Object> installProvider();

        @FieldNameAnnotation("mBoundApplication")
        FieldAccessor<Object> getBoundApplication();

        /**
         * The handle* invokers for service args, unbind, stop, create and bind are all typed Void
         * and declare no parameter types.
         */
        @MethodNameAnnotation("handleServiceArgs")
        InstanceMethodInvoker<Void> handleServiceArgs();

        @MethodNameAnnotation("handleUnbindService")
        InstanceMethodInvoker<Void> handleUnbindService();

        /**
         * currentActivityThread is static, so it uses MethodInvoker rather than
         * InstanceMethodInvoker. The raw type leaves its result untyped, so callers must cast it.
         */
        @StaticMethodAnnotation("currentActivityThread")
        MethodInvoker currentActivityThread();

        @FieldNameAnnotation("mInstrumentation")
        FieldAccessor<Instrumentation> getInstrumentation();

        @MethodNameAnnotation("handleStopService")
        InstanceMethodInvoker<Void> handleStopService();

        /**
         * Typed Binder rather than IInterface, so the result can be passed wherever an IBinder is
         * expected, since Binder implements IBinder.
         */
        @MethodNameAnnotation("getApplicationThread")
        InstanceMethodInvoker<Binder> getApplicationThread();

        /**
         * The raw Map type means keys and values come back untyped and must be cast by the caller.
         */
        @FieldNameAnnotation("mProviderMap")
        FieldAccessor<Map> getProviderMap();

        @FieldNameAnnotation("mInitialApplication")
        FieldAccessor<Application> getInitialApplication();

        @MethodNameAnnotation("getHandler")
        InstanceMethodInvoker<Handler> getHandler();

        @MethodNameAnnotation("handleCreateService")
        InstanceMethodInvoker<Void> handleCreateService();

        /**
         * Five parameter types as Class literals, in the method's order: IBinder, String, int,
         * int, Intent. Reordering them would describe a different signature.
         */
        @ParamTypesAnnotation({
                IBinder.class, String.class, int.class, int.class, Intent.class
        })
        @MethodNameAnnotation("sendActivityResult")
        InstanceMethodInvoker<Void> sendActivityResult();

        @MethodNameAnnotation("getProcessName")
        InstanceMethodInvoker<String> getProcessName();

        @MethodNameAnnotation("handleBindService")
        InstanceMethodInvoker<Void> handleBindService();
    }

    /**
     * Second binding of ActivityThread holding only performNewIntents with three parameters
     * (IBinder, List, boolean). ActivityThreadRef declares the same method with two, so the two
     * signatures live in separate interfaces.
     */
    @ClassNameAnnotation("android.app.ActivityThread")
    @NativeProxyAnnotation
    public interface PerformNewIntentsRef extends ClassSource {
        @ParamTypesAnnotation({IBinder.class, List.class, boolean.class})
        @MethodNameAnnotation("performNewIntents")
        InstanceMethodInvoker<Void> performNewIntents();
    }

    /**
     * handleNewIntent is declared with the same (IBinder, List) list that ActivityThreadRef gives
     * performNewIntents.
     */
    @ClassNameAnnotation("android.app.ActivityThread")
    @NativeProxyAnnotation
    public interface HandleNewIntentRef extends ClassSource {
        @ParamTypesAnnotation({IBinder.class, List.class})
        @MethodNameAnnotation("handleNewIntent")
        InstanceMethodInvoker<Void> handleNewIntent();
    }

    /**
     * Marked with ClassMarkerAnnotation instead of the NativeProxyAnnotation used above. It adds
     * mAllApplications, typed Object, and the two-parameter performNewIntents.
     */
    @ClassNameAnnotation("android.app.ActivityThread")
    @ClassMarkerAnnotation
    public interface ActivityThreadRef extends ClassSource {
        @FieldNameAnnotation("mAllApplications")
        FieldAccessor<Object> getAllApplications();

        @ParamTypesAnnotation({IBinder.class, List.class})
        @MethodNameAnnotation("performNewIntents")
        InstanceMethodInvoker<Void> performNewIntents();

        // Message codes of the ActivityThread main-thread handler.
        @ClassNameAnnotation("android.app.ActivityThread$H")
        @ClassMarkerAnnotation
        interface HandlerMessageCodes extends ClassSource {
            /**
             * Every code is read as an int from a static field of ActivityThread$H, so the values
             * come from the running class instead of being written into this code.
             */
            @StaticFieldAnnotation("LAUNCH_ACTIVITY")
            StaticIntFieldAccessor launchActivity();

            @StaticFieldAnnotation("RUN_ISOLATED_ENTRY_POINT")
            StaticIntFieldAccessor runIsolatedEntryPoint();

            @StaticFieldAnnotation("ENTER_ANIMATION_COMPLETE")
            StaticIntFieldAccessor enterAnimationComplete();

            @StaticFieldAnnotation("INSTALL_PROVIDER")
            StaticIntFieldAccessor installProvider();

            @StaticFieldAnnotation("NEW_INTENT")
            StaticIntFieldAccessor newIntent();

            @StaticFieldAnnotation("SHOW_WINDOW")
            StaticIntFieldAccessor showWindow();

            @StaticFieldAnnotation("DUMP_SERVICE")
            StaticIntFieldAccessor dumpService();

            @StaticFieldAnnotation("BIND_SERVICE")
            StaticIntFieldAccessor bindService();

            @StaticFieldAnnotation("UPDATE_PACKAGE_COMPATIBILITY_INFO")
            StaticIntFieldAccessor updatePackageCompatibilityInfo();

            @StaticFieldAnnotation("RELAUNCH_ACTIVITY")
            StaticIntFieldAccessor relaunchActivity();

            @StaticFieldAnnotation("PAUSE_ACTIVITY")
            StaticIntFieldAccessor pauseActivity();

            @StaticFieldAnnotation("LOW_MEMORY")
            StaticIntFieldAccessor lowMemory();

            @StaticFieldAnnotation("REMOVE_PROVIDER")
            StaticIntFieldAccessor removeProvider();

            @StaticFieldAnnotation("CONFIGURATION_CHANGED")
            StaticIntFieldAccessor configurationChanged();

            @StaticFieldAnnotation("CREATE_BACKUP_AGENT")
            StaticIntFieldAccessor createBackupAgent();

            @StaticFieldAnnotation("TRANSLUCENT_CONVERSION_COMPLETE")
            StaticIntFieldAccessor translucentConversionComplete();

            @StaticFieldAnnotation("CREATE_SERVICE")
            StaticIntFieldAccessor createService();

            @StaticFieldAnnotation("PAUSE_ACTIVITY_FINISHING")
            StaticIntFieldAccessor pauseActivityFinishing();

            @StaticFieldAnnotation("UNBIND_SERVICE")
            StaticIntFieldAccessor unbindService();

            @StaticFieldAnnotation("RESUME_ACTIVITY")
            StaticIntFieldAccessor resumeActivity();

            @StaticFieldAnnotation("SCHEDULE_CRASH")
            StaticIntFieldAccessor scheduleCrash();

            @StaticFieldAnnotation("ON_NEW_ACTIVITY_OPTIONS")
            StaticIntFieldAccessor onNewActivityOptions();

            @StaticFieldAnnotation("DUMP_HEAP")
            StaticIntFieldAccessor dumpHeap();

            @StaticFieldAnnotation("SERVICE_ARGS")
            StaticIntFieldAccessor serviceArgs();

            @StaticFieldAnnotation("HIDE_WINDOW")
            StaticIntFieldAccessor hideWindow();

            @StaticFieldAnnotation("REQUEST_ASSIST_CONTEXT_EXTRAS")
            StaticIntFieldAccessor requestAssistContextExtras();

            @StaticFieldAnnotation("DESTROY_BACKUP_AGENT")
            StaticIntFieldAccessor destroyBackupAgent();

            @StaticFieldAnnotation("EXECUTE_TRANSACTION")
            StaticIntFieldAccessor executeTransaction();

            @StaticFieldAnnotation("SLEEPING")
            StaticIntFieldAccessor sleeping();

            @StaticFieldAnnotation("RECEIVER")
            StaticIntFieldAccessor receiver();

            @StaticFieldAnnotation("SEND_RESULT")
            StaticIntFieldAccessor sendResult();

            @StaticFieldAnnotation("UNSTABLE_PROVIDER_DIED")
            StaticIntFieldAccessor unstableProviderDied();

            @StaticFieldAnnotation("BIND_APPLICATION")
            StaticIntFieldAccessor bindApplication();

            @StaticFieldAnnotation("DUMP_PROVIDER")
            StaticIntFieldAccessor dumpProvider();

            @StaticFieldAnnotation("CLEAN_UP_CONTEXT")
            StaticIntFieldAccessor cleanUpContext();

            @StaticFieldAnnotation("ATTACH_AGENT")
            StaticIntFieldAccessor attachAgent();

            @StaticFieldAnnotation("SET_CORE_SETTINGS")
            StaticIntFieldAccessor setCoreSettings();

            @StaticFieldAnnotation("GC_WHEN_IDLE")
            StaticIntFieldAccessor gcWhenIdle();

            @StaticFieldAnnotation("DUMP_ACTIVITY")
            StaticIntFieldAccessor dumpActivity();

            @StaticFieldAnnotation("STOP_ACTIVITY_SHOW")
            StaticIntFieldAccessor stopActivityShow();

            @StaticFieldAnnotation("STOP_ACTIVITY_HIDE")
            StaticIntFieldAccessor stopActivityHide();

            @StaticFieldAnnotation("EXIT_APPLICATION")
            StaticIntFieldAccessor exitApplication();

            @StaticFieldAnnotation("SUICIDE")
            StaticIntFieldAccessor suicide();

            @StaticFieldAnnotation("APPLICATION_INFO_CHANGED")
            StaticIntFieldAccessor applicationInfoChanged();

            @StaticFieldAnnotation("STOP_SERVICE")
            StaticIntFieldAccessor stopService();

            @StaticFieldAnnotation("LOCAL_VOICE_INTERACTION_STARTED")
            StaticIntFieldAccessor localVoiceInteractionStarted();

            @StaticFieldAnnotation("DESTROY_ACTIVITY")
            StaticIntFieldAccessor destroyActivity();

            @StaticFieldAnnotation("STOP_BINDER_TRACKING_AND_DUMP")
            StaticIntFieldAccessor stopBinderTrackingAndDump();

            @StaticFieldAnnotation("START_BINDER_TRACKING")
            StaticIntFieldAccessor startBinderTracking();

            @StaticFieldAnnotation("DISPATCH_PACKAGE_BROADCAST")
            StaticIntFieldAccessor dispatchPackageBroadcast();

            @StaticFieldAnnotation("ENABLE_JIT")
            StaticIntFieldAccessor enableJit();

            @StaticFieldAnnotation("PROFILER_CONTROL")
            StaticIntFieldAccessor profilerControl();
        }


        /**
         * ResultData: token is an IBinder and results is typed Object. sendActivityResult above
         * also takes an IBinder as its first parameter.
         */
        @ClassNameAnnotation("android.app.ActivityThread$ResultData")
        @ClassMarkerAnnotation
        interface ResultDataRef extends ClassSource {
            @FieldNameAnnotation("token")
            FieldAccessor<IBinder> getToken();

            @FieldNameAnnotation("results")
            FieldAccessor<Object> getResults();
        }
    }

    /**
     * Groups a second binding of ActivityClientRecord, one that holds only its constructor.
     */
    public interface ActivityRecordHolder {
        @ClassNameAnnotation("android.app.ActivityThread$ActivityClientRecord")
        @NativeProxyAnnotation
        interface ActivityClientRecordFieldRef extends ClassSource {
            /**
             * Fifteen parameter types as names in declaration order, with java.util.List appearing
             * twice. Names let types such as ClientTransactionHandler and IVoiceInteractor be
             * listed without Class literals.
             */
            @StartMethodAnnotation
            @ParamTypeNamesAnnotation({
                    "android.os.IBinder",
                    "android.content.Intent",
                    "int",
                    "android.content.pm.ActivityInfo",
                    "android.content.res.Configuration",
                    "android.content.res.CompatibilityInfo",
                    "java.lang.String",
                    "com.android.internal.app.IVoiceInteractor",
                    "android.os.Bundle",
                    "android.os.PersistableBundle",
                    "java.util.List",
                    "java.util.List",
                    "boolean",
                    "android.app.ProfilerInfo",
                    "android.app.ClientTransactionHandler",
            })
            ConstructorAccessor<Object> newInstance();
        }
    }

    /**
     * Binds ProviderClientRecord a second time, adding mHolder, typed Object, beside mProvider,
     * which ProviderClientRecordRef also reads.
     */
    public interface ProviderClientHolder {
        @ClassNameAnnotation("android.app.ActivityThread$ProviderClientRecord")
        @NativeProxyAnnotation
        interface ProviderClientRecordRef extends ClassSource {
            @FieldNameAnnotation("mHolder")
            FieldAccessor<Object> getHolder();

            @FieldNameAnnotation("mProvider")
            FieldAccessor<IInterface> getProvider();
        }
    }

    public interface ProviderKeyHolder {
        @ClassNameAnnotation("android.app.ActivityThread$ProviderKey")
        @NativeProxyAnnotation
        interface ProviderKeyRef extends ClassSource {
            /**
             * ProviderKey is built from a String and an int, given as Class literals. The wildcard
             * accessor leaves the key's type open.
             */
            @StartMethodAnnotation
            @ParamTypesAnnotation({String.class, int.class})
            ConstructorAccessor<?> newInstance();
        }
    }
}
