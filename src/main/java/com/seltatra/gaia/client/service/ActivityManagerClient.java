/*
 * Guest-process client for a remote IActivityManager, reached lazily through a ServiceFetcher
 * bound to the "activity" service. Most methods forward to that manager and turn a RemoteException
 * into ProcessClient.handleRemoteException's result, a log line or nothing. Other methods drive
 * the local ActivityThread through reflection mirrors to create, bind, run and stop guest
 * services, recording each created Service by token; the services map's monitor also guards the
 * host Service and its token. Activity records and deferred new-intents are keyed by token under
 * the activityRecords monitor, and markActivityStopped releases an intent that performNewIntent
 * deferred. Activity starts either go to the remote manager or are assembled reflectively for the
 * platform's startActivity/startActivities signature.
 */
package com.seltatra.gaia.client.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.seltatra.commons.async.AsyncManager;
import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.GuestActivityThread;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.process.PrivilegedProcesses;
import com.seltatra.gaia.client.stub.HostSupervisorDaemonService;
import com.seltatra.gaia.client.stub.GuestIntentReceiver;
import com.seltatra.gaia.client.stub.GuestServiceConnection;
import com.seltatra.gaia.helper.compat.BinderBundleCompat;
import com.seltatra.gaia.helper.utils.ArgumentUtils;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.launch.StubIntentInfo;
import com.seltatra.gaia.launch.StubIntents;
import com.seltatra.gaia.mirror.framework.android.app.ActivityManagerNativeMirror;
import com.seltatra.gaia.mirror.framework.android.app.ActivityThreadMirror;
import com.seltatra.gaia.mirror.framework.android.app.ServiceMirror;
import com.seltatra.gaia.mirror.framework.android.content.res.CompatibilityInfoMirror;
import com.seltatra.gaia.mirror.refs.android.app.ActivityManagerNativeRef;
import com.seltatra.gaia.mirror.refs.android.app.ActivityRef;
import com.seltatra.gaia.mirror.refs.android.app.ActivityThreadRef;
import com.seltatra.gaia.mirror.refs.android.app.IActivityManagerRef;
import com.seltatra.gaia.mirror.refs.android.app.IApplicationThreadRef;
import com.seltatra.gaia.mirror.refs.android.content.ContentProviderNativeRef;
import com.seltatra.gaia.mirror.refs.com.android.internal.content.referrer.ReferrerIntentRef;
import com.seltatra.gaia.os.ParceledListSliceG;
import com.seltatra.gaia.remote.BadgerInfo;
import com.seltatra.gaia.remote.GaiaTaskInfo;
import com.seltatra.gaia.remote.GuestProcessInfo;
import com.seltatra.gaia.server.IActivityManager;
import com.seltatra.gaia.server.stub.ActivityManagerStub;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.core.util.system.ClassArrays;
import shared.core.util.system.SdkVersions;

/**
 *  IActivityManager client module for guest(client), Provide the functional encapsulation of
 *  IActivityManager and service interface related services
 */
public class ActivityManagerClient {

    private static final String TAG = Logging.tagOf(ActivityManagerClient.class);

    /**
     * Created eagerly at class load, so getInstance never returns null; the executor lambdas in
     * markActivityStopped and performNewIntent reach the shared maps back through it.
     */
    private static final ActivityManagerClient INSTANCE = new ActivityManagerClient();

    public static ActivityManagerClient getInstance() {
        return INSTANCE;
    }


    /**
     * Per-activity state (ActivityInfo, task id, stopped flag) keyed by activity token:
     * registerActivity adds, finishActivity removes. Its monitor also guards pendingIntents.
     */
    private final Map<IBinder, ActivityRecord> activityRecords = new HashMap<>(6);
    /**
     * Intents that performNewIntent deferred for a running activity, keyed by its token;
     * markActivityStopped removes and starts them, removePendingIntent and clearPendingIntent drop
     * them. Touched only under the activityRecords monitor.
     */
    private final Map<IBinder, Intent> pendingIntents = new HashMap<>();
    /**
     * Guest Service instances made by createService, keyed by the token they were created with.
     * When handleStopService empties it, the host stub service is stopped.
     */
    private final Map<IBinder, Service> services = new HashMap<>();
    /**
     * Host Service set by attachService and cleared by detachService; start/stopDaemonService act
     * only while it is non-null.
     */
    private Service service;
    private IBinder serviceToken;

    /**
     * Looks up the binder registered as "activity" and wraps it with
     * ActivityManagerStub.asInterface; getActivityManager asks it again on every call.
     */
    private ServiceFetcher<IActivityManager> activityManager = new ServiceFetcher<>("activity",
                                                                                    IActivityManager.class,
                                                                                    new ServiceFetcher.ServiceProvider<IActivityManager>() {
                                                                                        @Override
                                                                                        public IActivityManager fetch(IBinder iBinder) {
                                                                                            return ActivityManagerStub.asInterface(
                                                                                                    iBinder);
                                                                                        }
                                                                                    });


    private IActivityManager getActivityManager() {
        return activityManager.get();
    }

    /**
     * On RemoteException this returns whatever ProcessClient.handleRemoteException yields; most
     * wrappers below follow the same pattern.
     */
    public ParceledListSliceG getServices(int userId, int maxNum, int flags) {
        try {
            return getActivityManager().getRunningServices(userId, maxNum, flags);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Read under the services monitor so it sees the value written by attachService or cleared by
     * detachService on another thread.
     */
    public IBinder getServiceToken() {
        synchronized (services) {
            return serviceToken;
        }
    }

    public GaiaTaskInfo getTaskInfo(int taskId) {
        try {
            return getActivityManager().getTaskInfo(taskId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }


    /**
     * Forwards cb, intent and rebind to the remote unbindFinished; any handleRemoteException
     * result is discarded.
     */
    public void bindService(IBinder cb, Intent intent, boolean rebind) {
        try {
            getActivityManager().unbindFinished(cb, intent, rebind);
        } catch (RemoteException e) {
            ProcessClient.handleRemoteException(e);
        }
    }

    public int getTaskForActivity(IBinder hToken) {
        try {
            return getActivityManager().getTaskForActivity(hToken);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Hands the connection proxy to the remote unbindGuestService and returns its boolean.
     */
    public boolean registerStub(GuestServiceConnection workProxy) {
        try {
            return getActivityManager().unbindGuestService(workProxy);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote getUidByPid answer for the given pid.
     */
    public int getProcessState(int pid) {
        try {
            return getActivityManager().getUidByPid(pid);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Calls the remote onSystemReady; a RemoteException is only printed.
     */
    public void flushTasks() {
        try {
            getActivityManager().onSystemReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ActivityThread's bind-service data object through the mirror and runs
     * ActivityThread's handleBindService on the calling thread, so the guest service is bound by
     * the platform's own code path.
     */
    public void handleBindService(IBinder userToken, Intent intent, boolean isBinding) {
        Object thiz         = ProcessClient.get().getActivityThread();
        Object bindDataImpl = ActivityThreadMirror.Services.newBindServiceData(userToken, intent, isBinding);
        LogUtils.verbose(TAG, "stub handleBindService: %s", bindDataImpl);
        ActivityThreadMirror.Services.handleBindService(thiz, bindDataImpl);
    }

    /**
     * The whole create-and-record sequence holds the services monitor, so handleStopService or
     * detachService cannot run between creating the service and recording it. The default
     * CompatibilityInfo is passed for every service.
     */
    public Service createService(IBinder userToken, ServiceInfo serviceInfo) {
        synchronized (services) {
            Object thiz         = ProcessClient.get().getActivityThread();
            Object serviceImpl  = ActivityThreadMirror.Services.newCreateServiceData(userToken, serviceInfo,
                    CompatibilityInfoMirror.Defaults.DEFAULT);
            LogUtils.verbose(TAG, "stub handleCreateService: %s", serviceImpl);
            ActivityThreadMirror.Services.handleCreateService(thiz, serviceImpl);
            // The Service instance is read back from ActivityThread's own map under the same
            // token. It is recorded here so that handleStopService and detachService can stop it later.
            Service service = ActivityThreadMirror.Services.getService(thiz, userToken);
            this.services.put(userToken, service);
            return service;
        }

    }

    /**
     * Fixed answers: START_NOT_STICKY here, false from onUnbind, and onRebind does nothing; the
     * arguments are ignored.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onRebind(Intent intent) {

    }

    public void handleCommand(Intent intent) {
        dispatchIntent(intent);
    }

    /**
     * The "opTarget" binder in the extras picks the route: present, the intent goes to the remote
     * deliverNewIntent for that target; absent, GuestActivityThread handles it in this process.
     */
    public void dispatchIntent(Intent intent) {
        Bundle b  = intent.getExtras();
        IBinder op = BinderBundleCompat.getBinder(b, "opTarget");
        if (op == null) {
            GuestActivityThread.getInstance().handleOperation(intent);
        } else {
            try {
                getActivityManager().deliverNewIntent(op, intent);
            } catch (RemoteException e) {
                LogUtils.warn(TAG, e);
            }
        }
    }

    /**
     * opType and opCode are both 1 and msg carries the text. opTarget is put only for a non-null
     * binder, which decides dispatchIntent's branch: buildOperationIntent(null, "x") yields extras
     * without opTarget, so it is handled locally.
     */
    public Intent buildOperationIntent(IBinder binder, String msg) {
        Bundle t = new Bundle();
        t.putInt("opType", 1);
        t.putInt("opCode", 1);
        if (binder != null) {
            BinderBundleCompat.putBinder(t, "opTarget", binder);
        }
        t.putString("msg", msg);
        Intent intent = new Intent();
        intent.setPackage("com.seltatra.internal.invalid");
        intent.putExtras(t);
        return intent;
    }

    /**
     * Passes a null binder, so the message always takes the local
     * GuestActivityThread.handleOperation path and never calls the remote manager.
     */
    public void sendErrorMessage(String msg) {
        Intent sintent = buildOperationIntent(null, msg);
        handleCommand(sintent);
    }

    /**
     * Reports the token to the remote activityPaused; a RemoteException is swallowed without
     * logging.
     */
    public void unregisterReceiver(IBinder token) {
        try {
            getActivityManager().activityPaused(token);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Sends zero for all three int arguments; setTaskRunning is the variant that passes real
     * values.
     */
    public void serviceDoneExecuting(IBinder serviceToken) {
        try {
            getActivityManager().serviceDoneExecuting(serviceToken, 0, 0, 0);
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
    }

    /**
     * The remote acquireProviderClient returns a binder, which the static
     * ContentProviderNative.asInterface (null receiver) wraps. Unlike the other wrappers, a
     * RemoteException propagates to the caller.
     */
    public IInterface getContentProvider(int userId, ProviderInfo providerInfo) throws RemoteException {
        return (IInterface) ContentProviderNativeRef.Base.asInterface().call(null,
                getActivityManager().acquireProviderClient(userId, providerInfo));
    }


    /**
     * Returns the remote isGuestPid answer for the given id.
     */
    public boolean isUserRunning(int userId) {
        try {
            return getActivityManager().isGuestPid(userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    public IBinder peekService(Intent service, int userOrAppId) {
        try {
            return getActivityManager().peekService(service, userOrAppId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Calls the remote stopGuestServiceToken, appending this process's user id from ProcessClient.
     */
    public boolean bindServiceConnection(ComponentName serviceComponent, IBinder connection, int flags) {
        try {
            return getActivityManager().stopGuestServiceToken(serviceComponent, connection, flags,
                    ProcessClient.get().getUserId());
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Forwards all six values unchanged; a RemoteException is only printed.
     */
    public void setServiceForeground(ComponentName className, IBinder token, int id, Notification notification, boolean keepNotification, int userId) {
        try {
            getActivityManager().setServiceForeground(className, token, id, notification, keepNotification, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the token to the remote registerBadgerListener.
     */
    public void activityIdle(IBinder token) {
        try {
            getActivityManager().registerBadgerListener(token);
        } catch (RemoteException e) {
            ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * The boolean given to the args data is true only when applicationInfo exists and
     * targetSdkVersion is below ECLAIR (5): a target of 4 gives true, 30 gives false, and a null
     * applicationInfo gives false.
     */
    public void handleServiceArgs(IBinder userToken, ServiceInfo serviceInfo, int startId, int flags, Intent args) {
        Object thiz       = ProcessClient.get().getActivityThread();
        ApplicationInfo applicationInfo = serviceInfo.applicationInfo;
        Object dataImpl   = ActivityThreadMirror.Services.newServiceArgsData(userToken,
                applicationInfo != null && applicationInfo.targetSdkVersion < Build.VERSION_CODES.ECLAIR, startId, flags, args);
        LogUtils.verbose(TAG, "stub handleServiceArgs: %s", dataImpl);
        ActivityThreadMirror.Services.handleServiceArgs(thiz, dataImpl);
    }


    /**
     * Stops the service through ActivityThread, then forgets its token. With two recorded
     * services, stopping one leaves size 1 and the host stub service keeps running; stopping the
     * second brings size to 0 and stops it.
     */
    public void handleStopService(IBinder userToken) {
        synchronized (services) {
            LogUtils.verbose(TAG, "stub handleStopService: %s", userToken);
            ActivityThreadMirror.Services.handleStopService(ProcessClient.get().getActivityThread(), userToken);
            services.remove(userToken);
            if (services.size() == 0) {
                Intent intent = StubIntents.hostServiceIntent();
                ProcessClient.get().getHostContext().stopService(intent);
            }
        }
    }

    /**
     * Reuses the bind-service data shape with the flag set to false, then runs ActivityThread's
     * handleUnbindService.
     */
    public void handleUnbindService(IBinder userToken, Intent intent) {
        Object thiz     = ProcessClient.get().getActivityThread();
        Object dataImpl = ActivityThreadMirror.Services.newBindServiceData(userToken, intent, false);
        LogUtils.verbose(TAG, "stub handleUnbindService: %s", dataImpl);
        ActivityThreadMirror.Services.handleUnbindService(thiz, dataImpl);
    }

    /**
     * Stores the host service and its token read via ServiceMirror. For a privileged process it
     * starts supervision at once; startDaemonService re-enters the services monitor, which Java
     * allows on the same thread.
     */
    public void attachService(Service service) {
        synchronized (services) {
            this.service = service;
            this.serviceToken = ServiceMirror.Token.get(service);
            String pName = ProcessClient.get().getProcessName();
            if (PrivilegedProcesses.isPrivileged(pName)) {
                LogUtils.info(TAG, "process(%s) privilege foreground create", pName);
                startDaemonService();
            }
        }
    }

    /**
     * Does nothing until attachService has stored a host service.
     */
    public void startDaemonService() {
        synchronized (services) {
            if (service != null) {
                startDaemon(service);
            }
        }
    }

    /**
     * Stops every recorded guest service through ActivityThread, clears the map and stops the host
     * stub service when its intent is non-null. stopDaemonService must run before this.service is
     * cleared, because it acts only while that field is set.
     */
    public void detachService(Service service) {
        synchronized (services) {
            for (IBinder userToken : services.keySet()) {
                ActivityThreadMirror.Services.handleStopService(ProcessClient.get().getActivityThread(), userToken);
            }
            services.clear();
            Intent intent = StubIntents.hostServiceIntent();
            if (intent != null) {
                ProcessClient.get().getHostContext().stopService(intent);
            }
            String pName = ProcessClient.get().getProcessName();
            if (PrivilegedProcesses.isPrivileged(pName)) {
                LogUtils.info(TAG, "process(%s) privilege foreground destroy", pName);
                stopDaemonService();
            }
            this.service = null;
            this.serviceToken = null;
        }
    }

    public void stopDaemonService() {
        synchronized (services) {
            if (service != null) {
                stopDaemon(service);
            }
        }

    }

    /**
     * Both methods pass straight to HostSupervisorDaemonService and take no lock themselves.
     */
    public void startDaemon(Service service) {
        HostSupervisorDaemonService.startSupervising(service);
    }

    public void stopDaemon(Service service) {
        HostSupervisorDaemonService.stopSupervising(service);
    }

    /**
     * Sends the caller's binder, or null when no caller is given, to the remote startGuestService
     * and returns the component it reports.
     */
    public ComponentName resolveServiceComponent(IInterface caller, Intent service, int userId) {
        try {
            return getActivityManager().startGuestService(caller != null ? caller.asBinder() : null,
                                          service, userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote getActivityClassForToken result for the token.
     */
    public ComponentName getServiceComponent(IBinder service) {
        try {
            return getActivityManager().getActivityClassForToken(service);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    public String getPackageForToken(IBinder token) {
        try {
            return getActivityManager().getPackageForToken(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote getPackageForIntentSender answer for the token.
     */
    public String getRequestingPackage(IBinder token) {
        try {
            return getActivityManager().getPackageForIntentSender(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Calls the remote stopGuestService with the caller's binder (or null) and this process's user
     * id, returning its int.
     */
    public int bindServiceWithIntent(IInterface caller, Intent service) {
        try {
            return getActivityManager().stopGuestService(caller != null ? caller.asBinder() : null, service,
                    ProcessClient.get().getUserId());
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote initGuestProcess result for the three arguments.
     */
    public int checkPermission(String permission, String pkgName, int userOrProcessId) {
        try {
            return getActivityManager().initGuestProcess(permission, pkgName, userOrProcessId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * The local entry is dropped under the lock, but the remote cancelIntentSender runs after the
     * lock is released, so the remote call never holds activityRecords.
     */
    public void removePendingIntent(IBinder token) {
        synchronized (activityRecords) {
            pendingIntents.remove(token);
        }
        try {
            getActivityManager().cancelIntentSender(token);
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
    }

    /**
     * Same local removal as removePendingIntent, followed by the remote activityResumed instead of
     * a cancel.
     */
    public void clearPendingIntent(IBinder token) {
        synchronized (activityRecords) {
            pendingIntents.remove(token);
        }
        try {
            getActivityManager().activityResumed(token);
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
    }

    public void onActivityResult(IBinder token, String who, int requestCode) {
        // The result is delivered with result code 0 and no data.
        sendActivityResult(token, who, requestCode, 0/*resultCode*/, null);
    }

    /**
     * A finished activity's result, its code and data, for the activity that asked for it. Nothing
     * is delivered when no record exists or the record has no activity.
     */
    public void sendActivityResult(IBinder token, String who, int requestCode, int resultCode, Intent data) {
        ActivityRecord ra = getActivityRecord(token);
        if (ra != null && ra.activity != null) {
            Object thiz = ProcessClient.get().getActivityThread();
            ActivityThreadRef.Base.sendActivityResult().call(thiz, token, who,
                    requestCode, resultCode, data);
        }
    }

    public ComponentName getCallingActivity(IBinder token) {
        try {
            return getActivityManager().getCallingActivity(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    public String getCallingPackage(IBinder token) {
        try {
            return getActivityManager().getCallingPackage(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * The argument array is shaped to the platform's startActivities parameter list found by
     * reflection. Slot 0 gets the application thread only when the first parameter is
     * IApplicationThread. Resolved types are placed right after the Intent[] parameter, the
     * calling package only when a String parameter exists, and fillDefaults fills every remaining
     * slot before the call on the default manager.
     */
    public int startActivities(String callingPackage, Intent[] intents, String[] resolvedTypes,
                               IBinder resultTo, Bundle options) {
        Class<?>[] argsClass = IActivityManagerRef.Base.startActivities().paramTypes();
        Object[] args        = new Object[argsClass.length];
        if (argsClass[0] == IApplicationThreadRef.Base.type()) {
            args[0] = ActivityThreadRef.Base.getApplicationThread().call(ProcessClient.get().getActivityThread());
        }
        int pkgIndex = ClassArrays.indexOf(argsClass, String.class);
        int paraIntent = ClassArrays.indexOf(argsClass, Intent[].class);
        int paraStringType = paraIntent + 1;
        int paraBinderRT = ClassArrays.findIndex(argsClass, IBinder.class, 2);
        int paraBundle = ClassArrays.indexOf(argsClass, Bundle.class);

        if (pkgIndex != -1) {
            args[pkgIndex] = callingPackage;
        }
        args[paraIntent] = intents;
        args[paraStringType] = resolvedTypes;
        args[paraBinderRT] = resultTo;
        args[paraBundle] = options;

        ArgumentUtils.fillDefaults(argsClass, args);

        return (int) IActivityManagerRef.Base.startActivities().call(ActivityManagerNativeMirror.Default.get(), args);
    }

    public void finishActivityChain(IBinder aToken) {
        ActivityRecord ra = getActivityRecord(aToken);
        // Without a record nothing is sent and no activity is marked finished.
        if (ra != null) {
            Activity a = ra.activity;
            // This walks up the parent chain to the outermost activity. That activity's result
            // code and data are sent to the activity manager service for the given token.
            Activity finishTo = a;
            // walk up to the top-most parent activity
            while ((finishTo = (Activity) ActivityRef.Base.parent().get(finishTo)) != null) {
                a = finishTo;
            }
            Intent finishIntent = (Intent) ActivityRef.Base.resultData().get(a);
            int resultId = ActivityRef.Base.resultCode().get(a);

            try {
                getActivityManager().finishActivity(aToken, resultId, finishIntent);
            } catch (RemoteException e) {
                LogUtils.warn(TAG, e);
            }
            // The outermost activity is marked finished, as the platform's finish marks it before
            // this runs; a second call finds no record (finishActivity drops it) and sends nothing.
            ActivityRef.Base.finished().set(a, true);
        }
    }

    /**
     * Positions come from the reflected signature. With a hypothetical list (IApplicationThread,
     * String, Intent, String, IBinder, String, int, ...): intentIndex is 2, intent.getType() goes
     * to 3, and the caller goes to 1 when hasCallingPackageArg. resultWho and the boxed
     * requestCode take the two slots after the chosen IBinder, and options are set only if a
     * Bundle parameter exists.
     */
    public int startActivityWithArgs(String caller, Intent intent,
                                       IBinder resultTo, String resultWho,
                                       int requestCode, Bundle options) {
        Class<?>[] argsClass = IActivityManagerRef.Base.startActivity().paramTypes();
        Object[] args        = new Object[argsClass.length];
        if (argsClass[0] == IApplicationThreadRef.Base.type()) {
            args[0] = ActivityThreadRef.Base.getApplicationThread().call(ProcessClient.get().getActivityThread());
        }
        int intentIndex   = ClassArrays.indexOf(argsClass, Intent.class);
        int binderRTIndex = ClassArrays.findIndex(argsClass, IBinder.class, 2);
        int bundleIndex   = ClassArrays.indexOf(argsClass, Bundle.class);
        int typeIndex     = intentIndex + 1;

        args[intentIndex]      = intent;
        args[binderRTIndex]    = resultTo;
        args[binderRTIndex + 1] = resultWho;
        args[binderRTIndex + 2] = requestCode;
        if (bundleIndex != -1) {
            args[bundleIndex] = options;
        }
        args[typeIndex] = intent.getType();

        if (SdkVersions.hasCallingPackageArg()) {
            args[intentIndex - 1] = caller;
        }
        ArgumentUtils.fillDefaults(argsClass, args);
        LogUtils.verbose(TAG, "perform startActivity with args: %s", Arrays.asList(args));
        LogUtils.verbose(TAG, "IActivityManager instance: %s",
                ActivityManagerNativeMirror.Default.get().getClass().getCanonicalName());
        // The call goes to ActivityManagerNative.getDefault() obtained reflectively, while the log
        // line above prints the class of the mirror's default instance.
        return (int) IActivityManagerRef.Base.startActivity().call(ActivityManagerNativeRef.Base.getDefault().call(null), args);
    }

    /**
     * Forwards to the remote startActivityInTarget.
     */
    public int startActivityAsCaller(Intent intent, IBinder resultTo, IBinder permissionToken, Bundle options, int userId) {
        try {
            return getActivityManager().startActivityInTarget(intent, resultTo, permissionToken, options, userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Unlike startActivities above, this goes to the remote guest manager's startActivities rather
     * than the platform's.
     */
    public int startActivitySequence(Intent[] intents, String[] resolvedTypes, IBinder resultTo,
                                     Bundle options, int userId) {
        try {
            return getActivityManager().startActivities(intents, resolvedTypes, resultTo, options, userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Uses startForegroundService where SdkVersions allows it, otherwise startService. Any
     * Throwable is logged and reported with the current package, process name and
     * "SERVICE_FOREGROUND", and the caller never sees the failure.
     */
    public void startForegroundCompat(Context appContext, Intent intent) {
        try {
            LogUtils.verbose(TAG, "startForegroundCompat: %s", intent);
            if (SdkVersions.supportsForegroundService()) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
        } catch (Throwable e) {
            String err = "startForegroundService failed with intent: " + intent;
            LogUtils.error(TAG, err, e);
            ExceptionReporter.getInstance().report(new RuntimeException(err, e), ProcessClient.get().getCurrentPackage(),
                    ProcessClient.get().getProcessName(), "SERVICE_FOREGROUND", null);
        }
    }

    public int startService(Intent intent, int userId) {
        try {
            // A negative userId returns START_CANCELED without making any remote call.
            if (userId < 0) {
                return ActivityManager.START_CANCELED;
            } else {
                // A non-negative user id sends the intent to the remote startActivity and returns
                // its int result.
                return getActivityManager().startActivity(intent, userId);
            }
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    public GuestProcessInfo getProcessInfo(int userOrAppId) {
        try {
            return getActivityManager().getGuestProcessInfo(userOrAppId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    public String getProcessNameForPid(int pid) {
        try {
            return getActivityManager().getProcessNameByPid(pid);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote retrieveServiceShellIntent result for the intent and pid.
     */
    public Intent getIntentSender(Intent intent, int pid) {
        try {
            return getActivityManager().retrieveServiceShellIntent(intent, pid);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * A RemoteException from the remote forceStopPackage is only printed.
     */
    public void forceStopPackage(String packageName, int userId) {
        try {
            getActivityManager().forceStopPackage(packageName, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        try {
            return getActivityManager().getRunningAppProcesses();
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Forwards the badge to the remote reportBadgerInfo.
     */
    public void setBadgeInfo(BadgerInfo badge) {
        try {
            getActivityManager().reportBadgerInfo(badge);
        } catch (RemoteException e) {
            ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Passes every argument through to the remote getIntentSender and returns the PendingIntent it
     * gives.
     */
    public PendingIntent getPendingIntent(int uid, int userOrPid, String pkgName, String resolvedType,
                                          int flags, Intent[] intents, String[] resolvedTypes, int requestCode,
                                          Bundle options) {
        try {
            return getActivityManager().getIntentSender(uid, userOrPid, pkgName, resolvedType, flags, intents,
                    resolvedTypes, requestCode, options);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Sends the intent and receiver to the remote broadcastIntent, together with this process's
     * uid, pid and package name from ProcessClient.
     */
    public Intent resolveIntent(Intent intent, GuestIntentReceiver caller) {
        ProcessClient iProcess = ProcessClient.get();
        try {
            return getActivityManager().broadcastIntent(intent, caller, iProcess.getUid(),
                    iProcess.getPid(),
                    iProcess.getPackageName());
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Forwards the three ints to the remote serviceDoneExecuting, where serviceDoneExecuting above
     * always sends zeros.
     */
    public void setTaskRunning(IBinder token, int taskId, int flags, int bTime) {
        try {
            getActivityManager().serviceDoneExecuting(token, taskId, flags, bTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the remote publishService; a RemoteException is only printed.
     */
    public void setServiceResult(IBinder token, Intent resultData, IBinder resultToken) {
        try {
            getActivityManager().publishService(token, resultData, resultToken);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean finishActivity(IBinder token) {
        // The activity's result goes to the activity manager service before its record is dropped.
        finishActivityChain(token);
        synchronized (activityRecords) {
            activityRecords.remove(token);
        }

        // Returns true only when the remote activityDestroyed completes; the local record is
        // already gone either way.
        try {
            getActivityManager().activityDestroyed(token);
            return true;
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
        return false;
    }

    /**
     * Returns the remote hasActivityRecord answer for the token.
     */
    public boolean isTopOfTask(IBinder token) {
        try {
            return getActivityManager().hasActivityRecord(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote isIntentSenderImplicit answer for the token.
     */
    public boolean isTaskRoot(IBinder token) {
        try {
            return getActivityManager().isIntentSenderImplicit(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Forwards to the remote killApplication; a RemoteException is only printed.
     */
    public void killBackgroundProcesses(String packageName, int userId) {
        try {
            getActivityManager().killApplication(packageName, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the remote getUidForIntentSender answer for the token.
     */
    public int getActivityState(IBinder token) {
        try {
            return getActivityManager().getUidForIntentSender(token);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Sends state as the result code to the remote finishActivity, with no result data.
     */
    public void updateActivityState(IBinder token, int state) {
        try {
            getActivityManager().finishActivity(token, state, null);
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
    }

    /**
     * Forwards all six arguments to the remote bindGuestService and returns its int.
     */
    public int startActivityWithToken(IBinder resultTo, IBinder clsToken, Intent intent, GuestServiceConnection caller, int startFlags, int userId) {
        try {
            return getActivityManager().bindGuestService(resultTo, clsToken, intent, caller, startFlags, userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Forwards to the remote startActivityForResult, passing the resultCode argument in its fourth
     * position.
     */
    public int startActivityWithOptions(Intent intent, IBinder resultTo, String resultWho, int resultCode, Bundle options, int userId) {
        try {
            return getActivityManager().startActivityForResult(intent, resultTo, resultWho, resultCode,
                    options, userId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }


    /**
     * Forwards to the remote addPendingIntentSend; a RemoteException propagates to the caller.
     */
    public void startActivityChain(IBinder call_token, Intent intent, String resolvedType,
                                    IBinder resultTo, String resultWho, int requestCode,
                                    int startFlags, int userId, Bundle options) throws RemoteException {
        getActivityManager().addPendingIntentSend(call_token, intent, resolvedType, resultTo, resultWho, requestCode,
                startFlags, userId, options);
    }

    /**
     * Marks the record stopped and reports the stop to the remote manager while holding the
     * activityRecords monitor. An intent that performNewIntent deferred for this activity is then
     * removed and started on the AsyncManager executor with the current user id, so that start
     * runs outside the lock.
     */
    public void markActivityStopped(IBinder activityToken) {
        synchronized (activityRecords) {
            ActivityRecord ar = activityRecords.get(activityToken);
            if (ar != null) {
                ar.stopped = true;
            }

            try {
                getActivityManager().activityStopped(activityToken);
            } catch (RemoteException e) {
                LogUtils.warn(TAG, e);
            }

            Intent intent = pendingIntents.remove(activityToken);
            if (intent != null) {
                AsyncManager.getInstance().getExecutor().execute(()->ActivityManagerClient.getInstance().startService(intent, ProcessClient.get().getUserId()));
            }
        }
    }

    /**
     * The record is stored before the remote onActivityCreated call, so getActivityRecord and
     * performNewIntent find it even when that call fails; a failure is only logged.
     */
    public void registerActivity(String calleePkgName, IBinder token, int taskId, Intent intent, ActivityInfo info) {
        ActivityRecord ar = new ActivityRecord();
        ar.info = info;
        ar.taskId = taskId;

        synchronized (activityRecords) {
            activityRecords.put(token, ar);
        }

        try {
            getActivityManager().onActivityCreated(calleePkgName, token, taskId, intent);
        } catch (RemoteException e) {
            LogUtils.warn(TAG, e);
        }
    }

    /**
     * A missing or stopped record means the intent is started asynchronously and not delivered
     * here. Otherwise the unwrapped intent is parked in pendingIntents for markActivityStopped and
     * the task is brought forward with the platform ActivityManager. Delivery then uses the modern
     * performNewIntents when SdkVersions says so, else the previous variant if present, else the
     * legacy one with an extra true argument.
     */
    public void performNewIntent(IBinder binder, Intent intent, String type) {
        synchronized (activityRecords) {
            ActivityRecord record = activityRecords.get(binder);
            if (record == null || record.stopped) {
                // A separate effectively-final copy is needed for the lambda, because intent is
                // reassigned below when it is wrapped as a ReferrerIntent.
                Intent target = intent;
                AsyncManager.getInstance().getExecutor().execute(()->getInstance().startService(target, ProcessClient.get().getUserId()));
                return;
            } else {
                pendingIntents.put(binder, intent);
                getInstance().getSystemActivityManager().moveTaskToFront(record.taskId, 0);

            }
        }
        if (SdkVersions.needsReferrerIntent()) {
            intent = (Intent) ReferrerIntentRef.constructor().newInstanceWithArgs(intent,
                    type);
        }

        if (SdkVersions.hasModernNewIntents()) {
            ActivityThreadRef.Modern.performNewIntents().call(ProcessClient.get().getActivityThread(), binder, Collections.singletonList(intent));
            LogUtils.debug(TAG, "do performNewIntent_1");
        } else {
            if (ActivityThreadRef.Previous.performNewIntents() != null) {
                ActivityThreadRef.Previous.performNewIntents().call(ProcessClient.get().getActivityThread(), binder, Collections.singletonList(intent));
                LogUtils.debug(TAG, "do performNewIntent_2");
            } else {
                ActivityThreadRef.Legacy.performNewIntents().call(ProcessClient.get().getActivityThread(), binder, Collections.singletonList(intent), true);
                LogUtils.debug(TAG, "do performNewIntent_3");
            }
        }
    }

    /**
     * Passes the uid to the remote getPackageByPid and returns its package name.
     */
    public String getPackageForUid(int uid) {
        try {
            return getActivityManager().getPackageByPid(uid);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * Returns the remote getPackagesByPid list for the given id.
     */
    public List<String> getProcessPackages(int userOrAppId) {
        try {
            return getActivityManager().getPackagesByPid(userOrAppId);
        } catch (RemoteException e) {
            return ProcessClient.handleRemoteException(e);
        }
    }

    /**
     * The platform ActivityManager from ProcessClient's context, not the remote one;
     * performNewIntent uses it for moveTaskToFront.
     */
    public ActivityManager getSystemActivityManager() {
        return (ActivityManager) ProcessClient.get().getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public ActivityRecord getActivityRecord(IBinder token) {
        synchronized (activityRecords) {
            // A null token yields null without touching the map.
            return token == null ? null : activityRecords.get(token);
        }
    }

    /**
     * When StubIntents.parse does not recognise the intent, a new Binder is made on each call, so
     * two calls with the same unrecognised intent return different tokens.
     */
    public IBinder getBinderForIntent(Intent intent) {
        StubIntentInfo info = StubIntents.parse(intent);
        if (info == null) {
            return new Binder();
        } else {
            return info.token;
        }
    }


}
