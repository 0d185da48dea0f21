/*
 * Runs the activity-manager role for guest apps hosted inside one process, answering binder calls
 * about processes, activities, services, broadcasts, pending intents, badges and foreground
 * notifications. Activity lifecycle calls go to ServiceLifecycleHandler, while services follow a
 * state machine kept here: ServiceRecord is both the record and the token handed to the guest
 * thread, each IntentBindRecord tracks one distinct bind intent, and each ConnectionRecord is one
 * client connection. Process, activity, service and connection state lives in the shared
 * RunningData singleton; service paths serialize on this object and process lookups use
 * RunningData's read/write lock. Broadcasts are checked for caller rights and then rewritten into
 * host broadcasts. Guest pending intents are wrapped in shell intents aimed at host components and
 * stored in PendingIntentStore by uuid and by PendingIntent target binder.
 */
package com.seltatra.gaia.server.am;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.security.KeyChain;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.GuestAppThread;
import com.seltatra.gaia.client.IBadgerChangeListener;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.broadcast.ProtectedBroadcasts;
import com.seltatra.gaia.client.service.ExceptionReporter;
import com.seltatra.gaia.client.stub.GuestIntentReceiver;
import com.seltatra.gaia.client.stub.GuestServiceConnection;
import com.seltatra.gaia.helper.compat.bit32bit64.RunningProcessCompat;
import com.seltatra.gaia.helper.utils.ComponentUtils;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.intent.BroadcastIntentHelper;
import com.seltatra.gaia.intent.ShellIntentHelper;
import com.seltatra.gaia.mirror.android.app.content.sender.PendingIntentMirror;
import com.seltatra.gaia.os.GaiaBinder;
import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.os.ParceledListSliceG;
import com.seltatra.gaia.remote.BadgerInfo;
import com.seltatra.gaia.remote.GaiaTaskInfo;
import com.seltatra.gaia.remote.GuestProcessInfo;
import com.seltatra.gaia.remote.PendingIntentData;
import com.seltatra.gaia.remote.PendingResultData;
import com.seltatra.gaia.server.GProcessSupervisorProvider;
import com.seltatra.gaia.server.LocalServiceSupervisor;
import com.seltatra.gaia.server.ServiceRegistry;
import com.seltatra.gaia.server.ServiceSupervisor;
import com.seltatra.gaia.server.notification.NotificationHelper;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;
import com.seltatra.gaia.server.pm.PackageSettingG;
import com.seltatra.gaia.server.stub.ActivityManagerStub;

import common.base.util.os.SdkLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class GuestActivityManagerService extends ActivityManagerStub {

    /**
     * Logging tag shared by every log call in this class.
     */
    private static final String TAG = Logging.tagOf(GuestActivityManagerService.class);
    private static final boolean DEBUG = true;
    /**
     * Created eagerly during class initialization, so ProcessClient must already have a context
     * when this class loads, because the field initializers below read it.
     */
    private static final GuestActivityManagerService INSTANCE = new GuestActivityManagerService();

    /**
     * Shared registry of guest processes, activities, services and connections; its lock guards
     * the process lookups in guestAppDoneBinding and getRunningAppProcesses.
     */
    private final RunningData runningData = RunningData.getInstance();
    /**
     * Owns the activity records; every activity call below is forwarded to it, and it gets this
     * instance back for callbacks.
     */
    private final ServiceLifecycleHandler lifecycleHandler = new ServiceLifecycleHandler(this);

    /**
     * Host notification manager, used to post and cancel the real notifications behind guest
     * foreground services.
     */
    private NotificationManager notificationManager = (NotificationManager) ProcessClient.get().getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    private final PendingIntentStore pendingIntentStore = new PendingIntentStore();

    /**
     * Latest badge per package name, keyed by BadgerInfo.packageName; every access synchronizes on
     * the map itself.
     */
    private HashMap<String, BadgerInfo> badgerInfos = new HashMap<String, BadgerInfo>();

    /**
     * Single listener for badge changes; a later registerBadgerListener call replaces it, and it
     * stays null until the first call.
     */
    private IBadgerChangeListener badgerListener = null;

    /**
     * Declared after INSTANCE so the bound method reference sees a non-null receiver; moving it
     * above INSTANCE would throw during class initialization. clearAllRecords is the reset action
     * handed to the supervisor.
     */
    private static final LocalServiceSupervisor SERVICE = new LocalServiceSupervisor("activity", INSTANCE,
            INSTANCE::clearAllRecords);

    /**
     * Private so INSTANCE stays the only instance; callers use getInstance.
     */
    private GuestActivityManagerService() {
    }

    public static GuestActivityManagerService getInstance() {
        return INSTANCE;
    }

    public static ServiceSupervisor getSupervisor() {
        return SERVICE;
    }

    @Override
    public void onSystemReady() {
    }

    @Override
    public void guestAppDoneBinding() {
        // The write lock is held because the pending activity is read and then cleared, and two
        // binding calls must not both see it.
        Lock lock = runningData.getLock().writeLock();
        lock.lock();
        try {
            // GaiaBinder.getCallingPid identifies which guest process has just finished binding;
            // unknown pids are ignored.
            ProcessRecordG processRecord = runningData.findProcessByPid(GaiaBinder.getCallingPid());
            if (processRecord == null)
                return;
            // The supervisor is told about the bound process before any queued activity is
            // launched into it.
            GProcessSupervisorProvider.onProcessBound(processRecord);

            // lazy start
            if (processRecord.pendingActivity != null) {
                if (DEBUG) {
                    LogUtils.verbosef(TAG, "guestAppDoneBinding lazy start activity: %s", processRecord.pendingActivity);
                }
                lifecycleHandler.lazyStartActivity(processRecord.pendingActivity);
                // Cleared after launching so a repeated binding call does not start the same
                // activity twice.
                processRecord.pendingActivity = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs when a guest process dies. It removes the process, drops its client connections and
     * resets the services it hosted, then tells the lifecycle handler about each activity that ran
     * under the dead pid. The whole sequence holds the lock on this object, so it does not
     * interleave with the service binding paths.
     */
    public void onProcessDead(ProcessRecordG processRecord) {
        synchronized (this) {
            LogUtils.warnf(TAG, "onProcessDead(receive DeathRecipient): %s", processRecord);
            runningData.removeProcess(processRecord);

            cleanupProcessServices(processRecord);

            for (ActivityRecordG r : runningData.getActivitiesByPid(processRecord.getPid())) {
                if (DEBUG) {
                    LogUtils.verbosef(TAG, "onProcessDead activity: %s", r);
                }
                lifecycleHandler.onActivityDied(r);
            }
        }
    }

    @Override
    public int initGuestProcess(String pkgName, String processName, int vuid) {
        // Creates the process record through the supervisor and returns its vpid, or -1 when no
        // record could be made.
        LogUtils.debug(TAG, "initGuestProcess pkgName:" + pkgName);
        ProcessRecordG processRecord = GProcessSupervisorProvider.initProcess(processName, pkgName, vuid);
        if (processRecord != null) {
            return processRecord.vpid;
        }
        return -1;
    }

    @Override
    public String getProcessNameByPid(int pid) {
        // The pid lookups below only answer for records that are still active; an inactive record
        // is treated the same as no record.
        ProcessRecordG processRecord = runningData.findProcessByPid(pid);
        if (processRecord != null && processRecord.isActive()) {
            return processRecord.processName;
        }
        return null;
    }

    @Override
    public String getPackageByPid(int pid) {
        ProcessRecordG processRecord = runningData.findProcessByPid(pid);
        if (processRecord != null && processRecord.isActive()) {
            return processRecord.packageName;
        }
        return null;
    }

    @Override
    public boolean isGuestPid(int pid) {
        ProcessRecordG processRecord = runningData.findProcessByPid(pid);
        if (processRecord != null && processRecord.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public List<String> getPackagesByPid(int pid) {
        ProcessRecordG processRecord = runningData.findProcessByPid(pid);
        if (processRecord != null && processRecord.isActive()) {
            // Returns a copy so callers cannot change the record's package list.
            return new ArrayList<>(processRecord.pkgList);
        }
        return Collections.emptyList();
    }

    @Override
    public int getUidByPid(int vuid) {
        // Looks up the argument as a pid and returns 0 when no record exists, active or not.
        ProcessRecordG processRecord = runningData.findProcessByPid(vuid);
        if (processRecord != null) {
            return processRecord.uid;
        }
        return 0;
    }

    @Override
    public void cancelIntentSender(IBinder binder) throws RemoteException {
        // Drops the stored pending-intent record for this target binder.
        pendingIntentStore.remove(binder);
    }

    @Override
    public void onActivityCreated(String pkg, IBinder binder, int taskStatus, Intent intent) {
        // Activity lifecycle callbacks from guest threads are passed through unchanged; the
        // handler keeps the activity records keyed by token.
        lifecycleHandler.onActivityCreated(pkg, binder, taskStatus, intent);
    }

    @Override
    public void activityResumed(IBinder binder) {
        lifecycleHandler.activityResumed(binder);
    }

    @Override
    public void activityDestroyed(IBinder binder) throws RemoteException {
        lifecycleHandler.activityDestroyed(binder);
    }

    @Override
    public void activityStopped(IBinder binder) {
        lifecycleHandler.activityStopped(binder);
    }

    @Override
    public void activityPaused(IBinder binder) {
        lifecycleHandler.activityPaused(binder);
    }

    @Override
    public void finishActivity(IBinder binder, int resultCode, Intent resultData) {
        lifecycleHandler.finishActivity(binder, resultCode, resultData);
    }

    @Override
    public boolean isIntentSenderImplicit(IBinder binder) throws RemoteException {
        // Returns false for an unknown binder or a record without intents. Otherwise it returns
        // true unless some intent has both an explicit package and a component. For example, an
        // intent with only a component set still counts as implicit here.
        PendingIntentRecord record = pendingIntentStore.getRecord(binder);
        if (record == null) {
            return false;
        }
        Intent[] intents = record.getIntents();
        if (intents == null)
            return false;
        for (Intent intent : intents) {
            if (intent.getPackage() != null && intent.getComponent() != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasActivityRecord(IBinder binder) {
        // True when the lifecycle handler holds a record for this activity token.
        return lifecycleHandler.findActivityRecord(binder) != null;
    }

    @Override
    public String getCallingPackage(IBinder binder) {
        return lifecycleHandler.getCallingPackage(binder);
    }

    @Override
    public ComponentName getCallingActivity(IBinder binder) {
        return lifecycleHandler.getCallingActivity(binder);
    }

    @Override
    public String getPackageForToken(IBinder binder) {
        return lifecycleHandler.getPackageForToken(binder);
    }

    @Override
    public ComponentName getActivityClassForToken(IBinder binder) {
        return lifecycleHandler.getActivityClassForToken(binder);
    }

    @Override
    public void deliverNewIntent(IBinder binder, Intent intent) throws RemoteException {
        // Finds the process owning the activity token and schedules onNewIntent on its thread. A
        // missing process or thread makes the call a silent no-op.
        ProcessRecordG processR = runningData.findProcessByToken(binder);
        if (processR == null) {
            return;
        }

        GuestAppThread appThread = processR.getAppThread();
        if (appThread == null) {
            return;
        }
        appThread.scheduleNewIntent(intent);
    }

    @Override
    public String getPackageForIntentSender(IBinder target) {
        // Package of the guest app that created the pending intent, or null for an unknown target.
        PendingIntentRecord record = pendingIntentStore.getRecord(target);
        if (record != null)
            return record.getPackageName();
        return null;
    }

    @Override
    public int getUidForIntentSender(IBinder target) {
        PendingIntentRecord record = pendingIntentStore.getRecord(target);
        // Maps the record's package to its guest uid through the package manager with flags 0; an
        // unknown target gives -1.
        if (record != null)
            return GuestPackageManagerService.getInstance().getPackageUid(record.getPackageName(), 0);
        return -1;
    }

    @Override
    public int startActivity(Intent intent, int userId) {
        return lifecycleHandler.startActivity(intent, userId);
    }

    @Override
    public int startActivityInTarget(Intent test, IBinder resultTo, IBinder target, Bundle extras, int userId) {
        // The handler takes userId first, so the arguments are reordered here; the parameter named
        // test is the intent to launch.
        return lifecycleHandler.startActivityInTarget(userId, test, resultTo, target, extras);
    }

    @Override
    public int startActivityForResult(Intent intent, IBinder token, String callerPkg, int requestCode, Bundle extras,
                             int userId) {
        return lifecycleHandler.startActivityForResult(userId, intent, token, callerPkg, requestCode, extras);
    }

    @Override
    public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder token, Bundle options, int userId) {
        return lifecycleHandler.startActivities(userId, intents, resolvedTypes, token, options);
    }

    @Override
    public int bindGuestService(IBinder caller, IBinder token, Intent service,
                            GuestServiceConnection conn, int flags, int userId) {
        // Return codes: -1 when the calling process is unknown, 0 when the caller activity, the
        // service record or the service start is missing, and 1 once the connection is registered.
        LogUtils.verbosef(TAG, "bindGuestService: %s", service);
        LogUtils.debugf(TAG, "bindGuestService callingUid=%d callingPid=%d",
                Binder.getCallingUid(), Binder.getCallingPid());
        synchronized (this) {
            // The caller token must belong to a known guest process, and a non-null activity token
            // must match a known activity.
            ProcessRecordG callerApp = runningData.findProcessByToken(caller);
            if (callerApp == null) {
                LogUtils.infof(TAG, "bindGuestService callerApp record not found: %s", caller);
                return -1;
            }
            ActivityRecordG callerActivity = null;
            if (token != null) {
                callerActivity = runningData.findActivityByToken(token);
                if (callerActivity == null) {
                    LogUtils.infof(TAG, "bindGuestService callerActivity record not found: %s", token);
                    return 0;
                }
            }
            // With find set to true, a record is created and registered when the service is not
            // tracked yet.
            ServiceRecord record = retrieveServiceRecord(service, userId, "bindGuestService", true);
            if (record == null) {
                return 0;
            }

            ComponentName className = ComponentUtils.toComponentName(record.serviceInfo);

            // Bindings are shared per distinct intent, so clients that bind with filter-equal
            // intents share one IntentBindRecord.
            ServiceBindingRecord binding = record.retrieveAppBinding(service, callerApp);
            ConnectionRecord c = new ConnectionRecord(binding, callerActivity, conn, flags);

            // Registered before any bring-up, so isServiceBusy already counts this connection's
            // BIND_AUTO_CREATE flag and a concurrent stop cannot tear the service down.
            runningData.addConnection(c);

            if ((flags & Context.BIND_AUTO_CREATE) != 0) {
                // fromStart is false here, so the service is created but gets no start arguments
                // and no start id.
                if (bringUpServiceLocked(record, service, userId, false) == null) {
                    return 0;
                }
            }

            // Once the service has been created and its binder published, the binder is handed to
            // the new client at once. A rebind is requested only when this client is the sole app
            // on the binding and an earlier unbind asked for one.
            if (record.app != null && record.createRealTime > 0 &&
                    binding.intentBinding.received) {
                disconnectService(c.conn,
                        className, binding.intentBinding.binder, false);
                if (binding.intentBinding.apps.size() == 1 && binding.intentBinding.doRebind) {
                    requestServiceBindingLocked(record, binding.intentBinding, true);
                }
            } else if (!binding.intentBinding.requested) {
                // First bind for this intent: onBind is scheduled now and the binder reaches the
                // client later through publishService.
                requestServiceBindingLocked(record, binding.intentBinding, false);
            }
        }
        return 1;
    }

    @Override
    public boolean unbindGuestService(GuestServiceConnection conn) {
        synchronized (this) {
            // Each pass removes the head connection. removeConnectionLocked is expected to drop it
            // from this same list, and if it is still at the head it is removed here so the loop
            // always ends.
            ArrayList<ConnectionRecord> clist = runningData.getConnections(conn);
            if (clist != null) {
                if (DEBUG)
                    LogUtils.debugf(TAG, "unbindGuestService unbind conn(%s) for records: %s", conn.asBinder(), clist.size());
                while (clist.size() > 0) {
                    ConnectionRecord r = clist.get(0);
                    removeConnectionLocked(r, null, null);
                    if (clist.size() > 0 && clist.get(0) == r) {
                        LogUtils.warnf(TAG, "unbindGuestService %s not remove for binder(%s)", r, conn.asBinder());
                        clist.remove(0);
                    }
                }
            } else {
                LogUtils.warnf(TAG, "unbindGuestService connections not found for: %s", conn.asBinder());
                // False means no connections were known for this client connection object.
                return false;
            }
        }
        return true;
    }

    @Override
    public void unbindFinished(IBinder token, Intent intent, boolean doRebind) {
        synchronized (this) {
            // Called after the guest service's onUnbind returns. If clients are still bound,
            // onRebind is requested at once; otherwise doRebind is set so the next
            // bindGuestService triggers it.
            ServiceRecord r = toServiceRecord(token);
            if (r == null) {
                LogUtils.warnf(TAG, "unbindFinished call with unknown service token(%s) for intent: %s", token, intent);
                return;
            }
            // FilterComparison keys bindings by Intent.filterEquals, which ignores extras, so
            // intents differing only in extras resolve to the same binding.
            Intent.FilterComparison fc = new Intent.FilterComparison(intent);
            IntentBindRecord b = r.bindings.get(fc);
            if (b != null) {
                if (b.apps.size() > 0) {
                    requestServiceBindingLocked(r, b, true);
                } else {
                    b.doRebind = true;
                }
            }
        }
    }

    @Override
    public void publishService(IBinder token, Intent intent, IBinder service) {
        synchronized (this) {
            // Called when the guest service returns a binder from onBind. It is stored, the
            // binding is marked both requested and received, and it is delivered to every
            // connection whose binding intent matches.
            ServiceRecord r = toServiceRecord(token);
            if (r == null)
                return;
            Intent.FilterComparison fc = new Intent.FilterComparison(intent);
            IntentBindRecord b = r.bindings.get(fc);
            ComponentName component = ComponentUtils.toComponentName(r.serviceInfo);
            if (b != null) {
                b.binder = service;
                b.requested = true;
                b.received = true;
                for (int conni = r.connections.size() - 1; conni >= 0; conni--) {
                    ArrayList<ConnectionRecord> c = r.connections.valueAt(conni);
                    for (int i = 0; i < c.size(); i++) {
                        ConnectionRecord conn = c.get(i);
                        if (fc.equals(conn.binding.intentBinding.intent)) {
                            // dead is false, so clients receive a connect carrying the new binder.
                            disconnectService(conn.conn, component, service, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public ComponentName startGuestService(IBinder token, Intent service, int userId) {
        synchronized (this) {
            // Creates the record if needed and brings the service up with fromStart set to true,
            // which also schedules onStartCommand. It returns the component, or null on failure.
            ServiceRecord rec = retrieveServiceRecord(service, userId, "startGuestService", true);
            if (rec == null) {
                return null;
            }

            return bringUpServiceLocked(rec, service, userId, true);
        }
    }

    @Override
    public int stopGuestService(IBinder token, Intent service, int userId) {
        synchronized (this) {
            // find is false, so stopping an untracked service creates nothing and returns 0.
            ServiceRecord rec = retrieveServiceRecord(service, userId, "stopGuestService", false);
            if (rec == null) {
                return 0;
            }
            // Clearing the start request alone is not enough; the service is torn down only when
            // no BIND_AUTO_CREATE connection or running command still keeps it busy.
            rec.startRequested = false;
            return bringDownServiceLocked(rec) ? 1 : 0;
        }
    }

    @Override
    public boolean stopGuestServiceToken(ComponentName component, IBinder token, int startId, int finishTask) {
        synchronized (this) {
            // startId -1 stops regardless of id. Otherwise only the record's last start id
            // matches, so a stopSelf for an older start does not stop a service that has since
            // received a newer start: with start ids 1 and 2 issued, a stop with id 1 returns
            // false.
            ServiceRecord rec = toServiceRecord(token);
            if (DEBUG) {
                LogUtils.verbosef(TAG, "stopGuestServiceToken resolved serviceRecord: %s", rec);
            }
            if (rec != null && (rec.getLastStartId() == startId || startId == -1)) {
                rec.startRequested = false;
                return bringDownServiceLocked(rec);
            }
        }
        return false;
    }

    @Override
    public boolean isServiceToken(IBinder token) {
        // Service tokens are the ServiceRecord objects themselves, passed to the guest thread in
        // scheduleCreateService.
        return token instanceof ServiceRecord;
    }

    @Override
    public IBinder peekService(Intent intent, int userId) {
        synchronized (this) {
            // Never creates or starts anything: it returns the binder of the binding matching this
            // intent. That is null when the service is untracked, not bound with that intent, or
            // not yet published.
            ServiceInfo si = resolveServiceInfo(intent, userId);
            if (si == null) {
                LogUtils.warnf(TAG, "peekService serviceInfo not resolved for intent: %s", intent);
                return null;
            }
            LogUtils.debugf(TAG, "peekService resolved serviceInfo: %s", si);
            ServiceRecord record = runningData.findServiceRecord(si, false);
            if (record == null) {
                LogUtils.warnf(TAG, "peekService service record not found for serviceInfo: %s", si);
                return null;
            }
            IntentBindRecord b = record.bindings.get(new Intent.FilterComparison(intent));
            if (b != null) {
                return b.binder;
            }
            return null;
        }
    }

    @Override
    public void serviceDoneExecuting(IBinder token, int type, int startId, int res) {
        synchronized (this) {
            // Type 1 reports a completed start and type 2 a completed stop; any other type is
            // ignored.
            ServiceRecord record = toServiceRecord(token);
            if (record == null) {
                LogUtils.warnf(TAG, "serviceDoneExecuting(%d) for token(%s) found empty record", type, token);
                return;
            }
            if (DEBUG)
                LogUtils.debugf(TAG, "serviceDoneExecuting(%d) for record: %s", type, record);
            // 1: done with a start, 2: done with a stop
            if (1 == type) {
                // A start result outside the four documented Service constants is only reported;
                // the service's state is not changed.
                if ((res != Service.START_STICKY_COMPATIBILITY)
                        && (res != Service.START_STICKY) && (res != Service.START_NOT_STICKY)
                        && (res != Service.START_REDELIVER_INTENT)) {
                    Exception e = new RuntimeException(
                            "Unknown service start result: " + res);
                    ExceptionReporter.getInstance().report(e, record.serviceInfo.packageName, null, "SERVICE_DONE_EXECUTING", null);
                }

            } else if (2 == type) {
                // stopping is set by bringDownServiceLocked before scheduleStopService, so only a
                // stop issued there clears the bindings and detaches the process; if stopping is
                // false both flags are false and nothing changes.
                resetServiceRecord(record, record.stopping, record.stopping);
            }
        }
    }


    @Override
    public IBinder acquireProviderClient(final int vuid, ProviderInfo info) {
        // Starts the provider's process if needed while holding the lock, then asks that process's
        // thread for the provider binder outside the lock. A missing or already dead process, or a
        // RemoteException, yields null.
        LogUtils.verbosef(TAG, "acquireProviderClient info: %s", info);
        prepareProvider(info, GaiaBinder.getCallingPid());
        ProcessRecordG targetApp = null;
        synchronized (this) {
            targetApp = GProcessSupervisorProvider.startProcessIfNeeded(info, vuid);
        }
        if (targetApp == null || !targetApp.isAlive()) {
            LogUtils.debug(TAG, "acquireProviderClient process dead so quickly or start process unsuccessful return null");
            return null;
        }
        LogUtils.debug(TAG, "acquireProviderClient call guest");
        try {
            IBinder providerBinder = targetApp.getAppThread().acquireProviderClient(info);
            LogUtils.debug(TAG, "acquireProviderClient " + providerBinder);
            LogUtils.verboseConcat(TAG, "acquireProviderClient  return to guest （", providerBinder, ") from another guest:");
            return providerBinder;
        } catch (RemoteException e) {
            LogUtils.logException(TAG, e);
        }
        return null;
    }

    @Override
    public ParceledListSliceG<ActivityManager.RunningServiceInfo> getRunningServices(int rpid, int uid, int maxNum) {
        // Process, task and service listings come straight from RunningData.
        return runningData.getRunningServices(rpid, uid, maxNum);
    }

    @Override
    public GaiaTaskInfo getTaskInfo(int taskId) {
        return runningData.getTaskInfo(taskId);
    }

    @Override
    public GuestProcessInfo getGuestProcessInfo(int vuid) {
        return runningData.getGuestProcessInfo(vuid);
    }

    @Override
    public Intent broadcastIntent(Intent intent, GuestIntentReceiver resultTo, int callingUid, int callingPid, String callerPkg) {
        // Checks the caller's right to send the action, applies package-change side effects, and
        // returns the host form of the broadcast, or null when the broadcast is dropped.
        LogUtils.verbosef(TAG, "broadcastIntentLocked(vuid:%s): %s", callingUid, intent);
        // Copied so the flag and package changes below never alter the caller's intent object.
        intent = new Intent(intent);

        // Only registered receivers get this broadcast.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        // Value taken from GaiaUserHandle.getVuserId for callingUid; it is passed on to
        // killApplication and the host conversion.
        int vuid = GaiaUserHandle.getVuserId(callingUid);
        final boolean isCallerSystem = callingUid == Process.SYSTEM_UID;
        String action = intent.getAction();
        boolean isProtectedBroadcast = ProtectedBroadcasts.isProtected(action);
        // Only SYSTEM_UID skips these checks; protected actions throw SecurityException for
        // everyone else.
        if (!isCallerSystem) {
            final String msg;
            if (isProtectedBroadcast) {
                msg = "Permission Denial: not allowed to send broadcast "
                        + action
                        + " from pid="
                        + callingPid
                        + ", uid="
                        + callingUid;
                LogUtils.warnf(TAG, msg);
                throw new SecurityException(msg);
            } else if (android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(action)
                    || android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                // Special case for compatibility:
                // a widget can only send broadcast to itself.
                if (callerPkg != null) {
                    // Widget configure and update broadcasts stay within the caller's package.
                    // With callerPkg a.b, a component in c.d throws, no component makes the
                    // package a.b, and a null callerPkg throws.
                    if (intent.getComponent() != null) {
                        if (!intent.getComponent().getPackageName().equals(callerPkg)) {
                            msg = "Permission Denial: not allowed to send broadcast "
                                    + action + " to " + intent.getComponent().getPackageName()
                                    + " from " + callerPkg;
                            LogUtils.warnf(TAG, msg);
                            throw new SecurityException(msg);
                        }
                    } else {
                        // Limit broadcast to self.
                        intent.setPackage(callerPkg);
                    }
                } else {
                    msg = "Permission Denial: not allowed to send broadcast "
                            + action + " from unknown caller.";
                    LogUtils.warnf(TAG, msg);
                    throw new SecurityException(msg);
                }
            }
        }
        // A null action skips every action-specific rule and goes straight to host conversion.
        if (action != null) {
            switch (action) {
                case Intent.ACTION_UID_REMOVED:
                case Intent.ACTION_PACKAGE_REMOVED:
                case Intent.ACTION_PACKAGE_CHANGED:
                case Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE:
                case Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE:
                case Intent.ACTION_PACKAGES_SUSPENDED:
                case Intent.ACTION_PACKAGES_UNSUSPENDED:
                    // The package-change actions, which include removal, change, suspension and
                    // external availability, are refused for any caller other than SYSTEM_UID.
                    if (!isCallerSystem) {
                        // Only the system uid may send package broadcasts.
                        final String msg = "Permission Denial: " + intent.getAction()
                                + " broadcast from " + callerPkg + " (pid=" + callingPid
                                + ", uid=" + callingUid + ")"
                                + " requires "
                                + android.Manifest.permission.BROADCAST_PACKAGE_REMOVED;

                        LogUtils.warnf(TAG, msg);
                        throw new SecurityException(msg);
                    }
                    switch (action) {
                        case Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE: {
                            String list[] = intent
                                    .getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
                            // Every package in EXTRA_CHANGED_PACKAGE_LIST is killed for this user
                            // before the change is reported.
                            for (String ssp : list) {
                                killApplication(ssp, vuid);
                            }
                            notifyPackageChanged(1, list, vuid);
                            break;
                        }
                        // The package name is the scheme-specific part of the data URI; the app is
                        // killed unless EXTRA_DONT_KILL_APP is true.
                        case Intent.ACTION_PACKAGE_CHANGED:
                        case Intent.ACTION_PACKAGE_REMOVED:
                            Uri data = intent.getData();
                            if (data != null) {
                                String ssp;
                                if ((ssp = data.getSchemeSpecificPart()) != null) {
                                    if (!intent.getBooleanExtra(
                                            Intent.EXTRA_DONT_KILL_APP, false)) {
                                        killApplication(ssp, vuid);
                                    }
                                }
                            }
                            break;
                    }
                    break;
                // A replaced package is only reported through notifyPackageChanged with type 3; no
                // process is killed.
                case Intent.ACTION_PACKAGE_REPLACED: {
                    Uri data = intent.getData();
                    if (data != null) {
                        String ssp = data.getSchemeSpecificPart();
                        if (ssp != null) {
                            notifyPackageChanged(3,
                                    new String[]{ssp}, vuid);
                        }
                    }
                    break;
                }
                case "android.hardware.action.NEW_PICTURE":
                case "android.hardware.action.NEW_VIDEO":
                    // Camera picture and video broadcasts keep the registered-only restriction.
                    intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                    break;
                // Shortcut actions are swallowed: returning null means nothing is broadcast on the
                // host.
                case Intent.ACTION_CREATE_SHORTCUT:
                case "com.android.launcher.action.INSTALL_SHORTCUT":
                case "com.android.launcher.action.UNINSTALL_SHORTCUT":
                    return null;
                // These actions, and any other action, pass through unchanged.
                case Intent.ACTION_PACKAGE_ADDED:
                case Intent.ACTION_PACKAGE_DATA_CLEARED:
                case Intent.ACTION_TIMEZONE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                case "android.intent.action.PROXY_CHANGE":
                case KeyChain.ACTION_TRUST_STORE_CHANGED:
                default:
                    break;
            }
        }
        // The helper may itself return null, which also means the broadcast is not sent.
        return BroadcastIntentHelper.toHostBroadcast(intent, vuid);
    }

    @Override
    public Intent retrieveServiceShellIntent(Intent launchIntent, int vuid) {
        // Creates the service record if needed and builds the shell intent that carries the launch
        // intent, its type, the service info, the vpid and the record token.
        ServiceRecord record = retrieveServiceRecord(launchIntent, vuid, "retrieveServiceShellIntent", true);
        if (record == null) {
            return null;
        }
        return ShellIntentHelper.buildServiceShellIntent(launchIntent, launchIntent.getType(), record.serviceInfo,
                record.vpid, record);
    }


    /****** Service implementation ******/
    @Override
    public void setServiceForeground(ComponentName className, IBinder token, int id, Notification notification, boolean removeNotification, int userID) {
        // Keeps one foreground notification per service. A non-zero id needs a notification;
        // moving from id 3 to id 5 cancels 3 first, then records and posts 5. An id of 0 with
        // removeNotification cancels the current one and clears the fields, while an id of 0
        // without it leaves everything as it is. Unknown tokens are ignored.
        ServiceRecord record = toServiceRecord(token);
        if (DEBUG)
            LogUtils.verbosef(TAG, "setServiceForeground: id=%s, remove=%s, notification=%s, record=%s", id, removeNotification, notification, record);
        if (record == null) {
            return;
        }

        if (id != 0) {
            if (notification == null) {
                throw new IllegalArgumentException("null notification");
            }
            if (record.foregroundId != id) {
                if (record.foregroundId != 0) {
                    cancelNotification(userID, record.foregroundId, record.serviceInfo.packageName);
                }
                record.foregroundId = id;
            }
            record.foregroundNotification = notification;
            notifyNotification(userID, id, record.serviceInfo.packageName, notification);
        } else {
            if (removeNotification) {
                cancelNotification(userID, record.foregroundId, record.serviceInfo.packageName);
                record.foregroundId = 0;
                record.foregroundNotification = null;
            }
        }
    }

    private ComponentName bringUpServiceLocked(ServiceRecord r, Intent service, int userId, boolean fromStart) {
        // Callers hold the lock on this object. The process is ensured first, then the service is
        // created when needed, then pending bindings are requested, and finally start arguments
        // are sent when fromStart is set. This order matters because requestServiceBindingLocked
        // and scheduleServiceArgs both assume a created service. Any failure returns null; success
        // returns the component.
        ProcessRecordG app = GProcessSupervisorProvider.startProcessIfNeeded(r.serviceInfo, userId);
        if (app == null) {
            LogUtils.errorf(TAG, "bringUpServiceLocked unable to ensure process for record: %s", r);
            return null;
        }
        // createRealTime above 0 marks that scheduleCreateService was sent to the current process;
        // cleanupProcessServices zeroes it so a service whose process died is created again.
        if (r.app == null || r.createRealTime <= 0) {
            if (!r.attachProcess(app)) {
                LogUtils.errorf(TAG, "bringUpServiceLocked attach process failed: %s", r);
                return null;
            }
            if (DEBUG)
                LogUtils.debugf(TAG, "bringUpServiceLocked scheduleCreateService for record: %s", r);
            try {
                r.app.getAppThread().scheduleCreateService(r, r.serviceInfo);
                // Recorded only after the create call succeeds, so a failed create leaves the
                // service looking uncreated.
                r.createRealTime = SystemClock.elapsedRealtime();
            } catch (Exception e) {
                LogUtils.errorException(TAG, "bringUpServiceLocked scheduleCreateService failed: " + e.getMessage(), e);
                return null;
            }
        }

        // ORed in so that a plain bind never clears an earlier start request.
        r.startRequested |= fromStart;
        r.lastActivity = SystemClock.uptimeMillis();

        // Bindings that were waiting for the service to exist are requested now that it has been
        // created.
        requestAllBindingsLocked(r);

        if (fromStart) {
            ServiceRecord.StartItem args
                    = new ServiceRecord.StartItem(r.makeNextStartId(), r, service, userId);
            if (DEBUG)
                LogUtils.verbosef(TAG, "bringUpServiceLocked scheduleServiceArgs: %s", args);
            try {
                r.app.getAppThread().scheduleServiceArgs(r, r.serviceInfo, args.id, 0, args.intent);
            } catch (Exception e) {
                LogUtils.errorException(TAG, "bringUpServiceLocked scheduleServiceArgs failed: " + e.getMessage(), e);
                return null;
            }
        }

        return ComponentUtils.toComponentName(r.serviceInfo);
    }

    private boolean bringDownServiceLocked(ServiceRecord r) {
        // A busy service is left running and false is returned; callers such as
        // removeConnectionLocked rely on this to try teardown safely after each unbind.
        if (isServiceBusy(r))
            return false;

        if (DEBUG)
            LogUtils.verbosef(TAG, "bringDownServiceLocked real stop for serviceRecord: %s", r);
        ComponentName component = ComponentUtils.toComponentName(r.serviceInfo);
        // serviceDead is set before notifying, so a later removeConnectionLocked on these
        // connections skips the unbind and teardown steps. Each client gets a disconnect with a
        // null binder and dead set to true.
        for (int conni = r.connections.size() - 1; conni >= 0; conni--) {
            ArrayList<ConnectionRecord> c = r.connections.valueAt(conni);
            for (int i = 0; i < c.size(); i++) {
                ConnectionRecord cr = c.get(i);
                cr.serviceDead = true;
                if (DEBUG)
                    LogUtils.verbosef(TAG, "disconnect conn(%s) for compName(%s)", cr.conn, component);
                disconnectService(cr.conn,
                        component, null, true);
            }
        }

        // Tell the service that it has been unbound.
        if (r.app != null && r.app.getThread() != null && r.createRealTime > 0) {
            for (int i = r.bindings.size() - 1; i >= 0; i--) {
                IntentBindRecord ibr = r.bindings.valueAt(i);
                if (ibr.hasBound) {
                    // The flags are cleared before the call, so a failed unbind, which
                    // force-resets the record, does not leave a binding marked as bound.
                    ibr.hasBound = false;
                    ibr.requested = false;
                    Intent intent = ibr.intent.getIntent();
                    if (DEBUG)
                        LogUtils.debugf(TAG, "bringDownServiceLocked scheduleUnbindService for record: %s, intent: %s", r, intent);
                    try {
                        r.app.getAppThread().scheduleUnbindService(r, intent);
                    } catch (Exception e) {
                        LogUtils.warnException(TAG, "bringDownServiceLocked scheduleUnbindService exception: ", e);
                        forceResetServiceRecord(r);
                    }
                }
            }

            runningData.removeServiceRecord(r);

            r.foregroundId = 0;
            LogUtils.debugf(TAG, "bringDownServiceLocked scheduleStopService for record: %s", r);
            try {
                // Set before the remote call; serviceDoneExecuting type 2 uses it to know the stop
                // came from here and then detaches the record.
                r.stopping = true;
                r.app.getAppThread().scheduleStopService(r);
            } catch (Exception e) {
                LogUtils.warnException(TAG, "bringDownServiceLocked scheduleStopService exception: ", e);
                forceResetServiceRecord(r);
            }
        }
        // Bindings are dropped in every case, so a later bind builds fresh IntentBindRecords.
        r.bindings.clear();
        return true;
    }

    /**
     * A service counts as busy while a start request is outstanding, while it is still executing a
     * command, or while any connection holds BIND_AUTO_CREATE. For example, one client bound with
     * flags 0 does not keep it alive after stopService.
     */
    private boolean isServiceBusy(ServiceRecord r) {
        // Was the service started by a start request?
        if (r.startRequested) {
            return true;
        }
        // Are we still executing a service command?
        if (r.isExecuting()) {
            return true;
        }
        // Is any remaining binding keeping the service alive?
        for (int conni = r.connections.size() - 1; conni >= 0; conni--) {
            ArrayList<ConnectionRecord> cr = r.connections.valueAt(conni);
            for (int i = 0; i < cr.size(); i++) {
                if ((cr.get(i).flags & Context.BIND_AUTO_CREATE) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false only when the service has not been created in a process or the remote call
     * fails; returning true does not mean a call was made. onBind is scheduled when the binding
     * was never requested, or when rebind is set, and only if at least one app is bound. For
     * example, a second client with the same intent finds requested already set and gets the
     * published binder from bindGuestService instead.
     */
    private boolean requestServiceBindingLocked(ServiceRecord r, IntentBindRecord i, boolean rebind) {
        if (r.app == null || r.createRealTime <= 0) {
            return false;
        }
        if ((!i.requested || rebind) && i.apps.size() > 0) {
            Intent intent = i.intent.getIntent();
            if (DEBUG)
                LogUtils.debugf(TAG, "requestServiceBindingLocked scheduleBindService for record: %s, intent: %s", r, intent);
            try {
                r.app.getAppThread().scheduleBindService(r, intent, rebind);
                // A rebind leaves requested as it is; only a first bind sets it.
                if (!rebind) {
                    i.requested = true;
                }
                // hasBound tells the unbind paths that onUnbind is owed, and clearing doRebind
                // consumes any rebind request left by unbindFinished.
                i.hasBound = true;
                i.doRebind = false;
            } catch (RemoteException e) {
                LogUtils.errorException(TAG, "requestServiceBindingLocked scheduleBindService exception: ", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first false, which comes either from an uncreated service, the same for every
     * binding, or from a failed remote call.
     */
    private void requestAllBindingsLocked(ServiceRecord r) {
        Iterator<IntentBindRecord> it = r.bindings.values().iterator();
        while (it.hasNext()) {
            if (!requestServiceBindingLocked(r, it.next(), false))
                break;
        }
    }


    /**
     * Resolves the intent to a ServiceInfo and returns the tracked record for it. When none exists
     * and find is true, it fetches a vpid and registers a new record; with find false, or a
     * negative vpid, the result is null. dialog only labels the log lines.
     */
    private ServiceRecord retrieveServiceRecord(Intent service, int userId, String dialog, boolean find) {
        ServiceInfo si = resolveServiceInfo(service, userId);
        if (si == null) {
            LogUtils.infof(TAG, "%s serviceInfo not resolved for intent: %s", dialog, service);
            return null;
        }
        ServiceRecord result = runningData.findServiceRecord(si, false);
        if (result != null) {
            LogUtils.verbosef(TAG, "%s resolved service record: %s", dialog, result);
        } else if (find) {
            int pid = GProcessSupervisorProvider.fetchVpid(si, userId);
            if (pid < 0) {
                LogUtils.infof(TAG, "%s vpid fetch failed: %s", dialog, service);
                return null;
            }
            result = new ServiceRecord(si, pid);
            runningData.addServiceRecord(result);
            LogUtils.verbosef(TAG, "%s create new record: %s", dialog, result);
        }
        return result;
    }

    /**
     * Resolves through the guest package manager, using a type worked out with the host content
     * resolver; a null intent or no match gives null.
     */
    static ActivityInfo resolveActivityInfo(Intent intent, int userId) {
        if (intent == null) {
            return null;
        }
        ActivityInfo activityInfo = null;
        ResolveInfo r = GuestPackageManagerService.getInstance().resolveIntent(intent,
                intent.resolveTypeIfNeeded(getContentResolver()), 0, userId);
        activityInfo = r == null ? null : r.activityInfo;

        return activityInfo;
    }

    static ServiceInfo resolveServiceInfo(Intent intent, int userId) {
        return resolveServiceInfoForUser(intent, 0, userId);
    }

    /**
     * Unlike resolveActivityInfo, only the intent's explicit type is used for matching; a null
     * intent or no match gives null.
     */
    static ServiceInfo resolveServiceInfoForUser(Intent intent, int flags, int userId) {
        if (intent == null) {
            return null;
        }
        ResolveInfo r = GuestPackageManagerService.getInstance().resolveService(intent,
                intent.getType(), flags, userId);
        return r == null ? null : r.serviceInfo;
    }

    private static ContentResolver getContentResolver() {
        return ProcessClient.get().getContext().getContentResolver();
    }

    /**
     * Used for both directions: dead false with a binder delivers a connect, and dead true with a
     * null binder delivers a disconnect. A RemoteException from a gone client is logged and
     * swallowed, so the loops in publishService and bringDownServiceLocked go on to the other
     * clients.
     */
    private void disconnectService(GuestServiceConnection conn,
                                   ComponentName component, IBinder service, boolean dead) {
        try {
            conn.connected(component, service, dead);
            if (DEBUG)
                LogUtils.verbosef(TAG, "%s service(%s, %s, %s) with IBinder(%s) success"
                        , ((dead) ? "disconnect" : "connect"), conn, component, dead, service);
        } catch (RemoteException e) {
            LogUtils.infof(TAG, "%s service(%s, %s, %s) with IBinder(%s) failed"
                    , ((!dead) ? "connect" : "disconnect"), conn, component, dead, service);
        }
    }

    private void cleanupProcessServices(ProcessRecordG processRecord) {
        // First drops every connection this process held as a client, passing it as skipApp, then
        // clears its connection map.
        for (int i = processRecord.connections.size() - 1; i >= 0; i--) {
            removeConnectionLocked(processRecord.connections.valueAt(i), processRecord, null);
        }
        processRecord.connections.clear();
        // Services hosted by the dead pid keep their records and binding entries but lose their
        // process, so the next bring-up re-creates them. received and requested are cleared so no
        // stale binder is handed out and onBind is requested again.
        for (ServiceRecord sr : runningData.getServicesByPid(processRecord.getPid())) {
            LogUtils.verbosef(TAG, "onProcessDead service: %s", sr);
            sr.app = null;
            sr.createRealTime = 0;
            for (int i = sr.bindings.size() - 1; i >= 0; i--) {
                IntentBindRecord ibr = sr.bindings.valueAt(i);
                ibr.binder = null;
                ibr.hasBound = false;
                ibr.received = false;
                ibr.requested = false;
            }
        }
    }

    /**
     * Removes one client connection. If the service is not already marked dead, was created in a
     * live process and this intent binding has no apps left, onUnbind is scheduled once. A
     * BIND_AUTO_CREATE connection then tries teardown, which does nothing while the service is
     * still busy. With two auto-create clients, removing the first leaves one app, so there is no
     * unbind and bringDownServiceLocked returns false.
     */
    private void removeConnectionLocked(ConnectionRecord c, ProcessRecordG skipApp, ActivityRecordG skipAr) {
        ServiceRecord sr = c.binding.service;
        // Remove the connection from the service.
        runningData.removeConnection(c, skipApp, skipAr);

        if (!c.serviceDead) {
            if (sr.app != null && sr.app.getThread() != null && sr.createRealTime > 0 &&
                    c.binding.intentBinding.apps.size() == 0) {
                // hasBound guards against scheduling onUnbind twice for the same bind.
                if (c.binding.intentBinding.hasBound) {
                    c.binding.intentBinding.hasBound = false;
                    c.binding.intentBinding.doRebind = false;
                    Intent intent = c.binding.intentBinding.intent.getIntent();
                    if (DEBUG)
                        LogUtils.debugf(TAG, "removeConnectionLocked scheduleUnbindService for record: %s, intent: %s", sr, intent);
                    try {
                        sr.app.getAppThread().scheduleUnbindService(sr, intent);
                    } catch (Exception e) {
                        LogUtils.warnException(TAG, "removeConnectionLocked scheduleUnbindService exception: ", e);
                        forceResetServiceRecord(sr);
                    }
                }
            }

            if ((c.flags & Context.BIND_AUTO_CREATE) != 0) {
                bringDownServiceLocked(c.binding.service);
            }
        }
    }

    /**
     * resetBinds clears the stopping flag and all bindings; resetProcess detaches the process and
     * marks the service as not created.
     */
    private void resetServiceRecord(ServiceRecord r, boolean resetBinds, boolean resetProcess) {
        if (resetBinds) {
            r.stopping = false;
            r.bindings.clear();
        }
        if (resetProcess) {
            r.app = null;
            r.createRealTime = 0;
        }
    }

    /**
     * Used when a remote call to the service's thread fails, so the record is treated as neither
     * bound nor created.
     */
    private void forceResetServiceRecord(ServiceRecord r) {
        resetServiceRecord(r, true, true);
    }

    public void removeActivityConnections(ActivityRecordG activityRecord) {
        synchronized (this) {
            // Removes each connection the activity held, with no process or activity skipped.
            for (ConnectionRecord c : activityRecord.connections) {
                removeConnectionLocked(c, null, null);
            }
        }
    }

    @Override
    public int getTaskForActivity(IBinder token) {
        return lifecycleHandler.getTaskForActivity(token);
    }

    private ServiceRecord toServiceRecord(IBinder token) {
        // Any other token, including null, gives null, and every caller treats that as an unknown
        // service.
        return token instanceof ServiceRecord ? (ServiceRecord) token : null;
    }

    private void clearAllRecords() {
        // Reset action given to this class's supervisor: it resets the service registry,
        // notification and package-manager supervisors.
        ServiceRegistry.getSupervisor().reset();
        NotificationHelper.getSupervisor().reset();
        GuestPackageManagerService.getSupervisor().reset();
    }

    private static void clearStaticRecords() {
        getSupervisor().reset();
    }

    @Override
    public void reportBadgerInfo(BadgerInfo badgerInfo) throws RemoteException {
        // Reports without a package name are ignored. The first report for a package is stored as
        // is; later reports only update that stored object's count. Each accepted report then
        // pushes the full set to the listener, and any exception is swallowed.
        if (badgerInfo == null) return;
        if (badgerInfo.packageName != null) {
            try {
                synchronized (badgerInfos) {
                    if (!badgerInfos.containsKey(badgerInfo.packageName)) {
                        badgerInfos.put(badgerInfo.packageName, badgerInfo);
                    } else {
                        badgerInfos.get(badgerInfo.packageName).badgerCount = badgerInfo.badgerCount;
                    }
                }
                LogUtils.debug(TAG, "notifyBadgerChange: pkg:" + badgerInfo.packageName + "; count=" + badgerInfo.badgerCount);
                notifyBadgerChange();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void registerBadgerListener(IBinder binder) {
        // Replaces any earlier listener and pushes the current badges at once, so a new listener
        // starts in sync.
        badgerListener = IBadgerChangeListener.Stub.asInterface(binder);
        notifyBadgerChange();

    }

    @Override
    public void killApplication(String packageName, int vuid) {
        // Also used by broadcastIntent for package-change actions.
        GProcessSupervisorProvider.killApplication(packageName, vuid);
    }

    private void notifyBadgerChange() {
        // Nothing is sent while the map is empty, and nothing is sent unless the listener's binder
        // is alive.
        if (badgerInfos == null || badgerInfos.isEmpty()) return;
        try {
            if (badgerListener != null && badgerListener.asBinder().isBinderAlive()) {
                ArrayList<BadgerInfo> infoList = new ArrayList<BadgerInfo>();
                // The values are copied under the map lock, so the remote callback runs without
                // holding it.
                synchronized (badgerInfos) {
                    infoList.addAll(badgerInfos.values());
                }
                badgerListener.onBadgerChanged(infoList);
            }
        } catch (Exception ex) {
            LogUtils.errorException(TAG, "notify badger change exception,", ex);
        }
    }

    // Package changes are not forwarded anywhere.
    private void notifyPackageChanged(int type, String[] changedPkgs, int vuid) {
    }

    // No preparation is needed before a provider is acquired.
    private void prepareProvider(ProviderInfo info, int callingPid) {
    }

    /**
     * Builds a package-scheme URI with the package name as its path segment; the added and removed
     * broadcasts use it as their data.
     */
    private Uri buildPackageUri(String pkgName) {
        return new Uri.Builder()
            .scheme("package")
            .appendPath(pkgName).build();
    }


    /* Publish */
    public void broadcastToAllUsers(Intent intent) {
        // GaiaUserHandle.VUSER_ALL selects every virtual user in the host conversion.
        sendBroadcastAsUser(intent, GaiaUserHandle.VUSER_ALL);
    }

    public void sendBroadcastAsVuser(Intent intent, int vuserId) {
        // A null result means the host conversion suppressed this broadcast, so nothing is sent.
        intent = BroadcastIntentHelper.toHostBroadcast(intent, vuserId);
        if (intent == null) {
            LogUtils.verbosef(TAG, "broadcast intent was canceled by gaia: %s", intent);
            return;
        }
        ProcessClient.get().getContext().sendBroadcast(intent);
    }

    public void sendBroadcastAsUser(Intent intent, GaiaUserHandle user) {
        // A null user is sent as user id 0.
        sendBroadcastAsVuser(intent, user == null ? 0 : user.getIdentifier());
    }

    public void sendFirstLaunchBroadcast(PackageSettingG ps, int userId) {
        // send FIRST_LAUNCH
        Intent firstLaunchIntent = new Intent(Intent.ACTION_PACKAGE_FIRST_LAUNCH,
                Uri.fromParts("package", ps.packageName, null));
        // Limited to the launched package itself; EXTRA_UID carries the guest uid built from the
        // user id and the app id.
        firstLaunchIntent.setPackage(ps.packageName);
        firstLaunchIntent.putExtra(Intent.EXTRA_UID, GaiaUserHandle.getVuid(userId, ps.appId));
        firstLaunchIntent.putExtra("android.intent.extra.user_handle", userId);
        sendBroadcastAsVuser(firstLaunchIntent, userId);
    }

    public void sendOrderedBroadcastAsUser(Intent intent, GaiaUserHandle user, String receiverPermission,
                                BroadcastReceiver resultReceiver,
                                Handler scheduler, final int initialCode, final String initialData,
                                final Bundle initialExtras) {
        // Same conversion and suppression rule as sendBroadcastAsVuser, but sent as an ordered
        // broadcast with the caller's result receiver and initial values.
        intent = BroadcastIntentHelper.toHostBroadcast(intent, user == null ? 0 : user.getIdentifier());
        if (intent == null) {
            LogUtils.verbosef(TAG, "broadcast intent was canceled by gaia: %s", intent);
            return;
        }
        ProcessClient.get().getContext().sendOrderedBroadcast(intent, receiverPermission, resultReceiver,
                scheduler, initialCode, initialData, initialExtras);
    }

    public void sendPackageRemovedBroadcast(String pkgName, int uid, boolean removedDueUpdate, boolean isSystem) {
        Intent removeIntent = new Intent();
        removeIntent.setAction(Intent.ACTION_PACKAGE_REMOVED);
        removeIntent.setData(buildPackageUri(pkgName));
        removeIntent.putExtra(Intent.EXTRA_UID, uid);
        // EXTRA_DATA_REMOVED is the inverse of removedDueUpdate: an update-driven removal sends
        // DATA_REMOVED false and REPLACING true.
        removeIntent.putExtra(Intent.EXTRA_DATA_REMOVED, !removedDueUpdate);
        removeIntent.putExtra(Intent.EXTRA_REPLACING, removedDueUpdate);
        removeIntent.putExtra(Intent.EXTRA_SYSTEM_UPDATE_UNINSTALL, isSystem);
        broadcastToAllUsers(removeIntent);
    }

    /**
     * Announces an installed guest package to every virtual user, with the package URI and uid
     * attached.
     */
    public void sendPackageAddedBroadcast(String pkgName, int uid, boolean isSystem) {
        Intent addIntent = new Intent();
        addIntent.setAction(Intent.ACTION_PACKAGE_ADDED);
        addIntent.setData(buildPackageUri(pkgName));
        addIntent.putExtra(Intent.EXTRA_UID, uid);
        addIntent.putExtra(Intent.EXTRA_REPLACING, isSystem);
        broadcastToAllUsers(addIntent);
    }

    /* Broadcast */
    public boolean handleStaticBroadcast(int vuid, ActivityInfo info, Intent intent, PendingResultData result) {
        // Uses the guest intent stored as a parcelable extra under a fixed key when there is one,
        // otherwise the intent as received. It always returns true; when delivery is impossible,
        // the pending result is finished further down the chain.
        Intent realIntent = intent.getParcelableExtra("GaiaKey@_guest_intent_");
        LogUtils.verboseConcat(TAG, "handleStaticBroadcast vuid:", vuid, " real:", realIntent, " info:", info);
        if (realIntent != null)
            intent = realIntent;
        BroadcastIntentHelper.prepareGuestIntent(intent);
        handleStaticBroadcastAsUser(vuid, info, intent, result);
        return true;
    }

    private void handleStaticBroadcastAsUser(int vuid, ActivityInfo info, Intent intent, PendingResultData result) {
        synchronized (this) {
            // An existing process for this process name and vuid is reused; otherwise one is
            // started for the user derived from vuid.
            ProcessRecordG processR = runningData.findProcess(info.processName, vuid);
            if (processR == null) {
                LogUtils.debugf(TAG, "handleStaticBroadcastAsUser process(%s) newly start process", info.processName);
                processR = GProcessSupervisorProvider.startProcessIfNeeded(info, GaiaUserHandle.getVuserId(vuid));
            }
            LogUtils.verbosef(TAG, "handleStaticBroadcastAsUser vuid(%s) processRecord(%s) info(%s) for intent: %s", vuid, processR, info, intent);
            // Without a process or thread, the pending result is finished so the broadcast is not
            // left waiting for this receiver.
            if (processR == null || processR.getThread() == null) {
                LogUtils.warnf(TAG, "process(%s) inactive for performStaticReceiver", info.processName);
                if (result != null)
                    result.finish();
                return;
            }
            deliverStaticReceiver(processR.getAppThread(), info, intent, result);
        }
    }

    private void deliverStaticReceiver(GuestAppThread appt, ActivityInfo info, Intent intent, PendingResultData result) {
        final ComponentName componentName = ComponentUtils.toComponentName(info);
        try {
            // Any Throwable from scheduling also finishes the pending result.
            appt.scheduleReceiver(info.processName, componentName, intent, result);
        } catch (Throwable t) {
            if (result != null)
                result.finish();
        }
    }

    public PendingIntentRecord getPendingIntentRecord(IBinder binder) {
        // Lookups into PendingIntentStore, keyed either by the PendingIntent target binder or by
        // the uuid that getIntentSender put into the shell intent's action.
        return pendingIntentStore.getRecord(binder);
    }

    public PendingIntentRecord getPendingIntentRecordByUuid(String uuid) {
        return pendingIntentStore.getRecordByUuid(uuid);
    }

    public PendingIntentRecord.Send getPendingIntentSend(IBinder binder) {
        return pendingIntentStore.getSend(binder);
    }

    public PendingIntentRecord.Send getPendingIntentSendByUuid(String uuid) {
        LogUtils.debugf(TAG, "getPendingIntentSend by uuid=%s", uuid);
        return pendingIntentStore.getSendByUuid(uuid);
    }

    /* Notification */
    private void notifyNotification(int vuserId, int id, String pkgName, Notification notification) {
        // The guest id and package are mapped to the real id and tag. The notification is always
        // recorded in NotificationHelper but posted on the host only while isShown is true;
        // posting errors are printed, not thrown.
        int rId = NotificationHelper.getInstance().getRealId(id, pkgName, null, vuserId);
        String nTag = NotificationHelper.getInstance().getRealTag(rId, pkgName, null, vuserId);
        NotificationHelper.getInstance().addNotification(rId, nTag, pkgName, vuserId, notification);
        if (!NotificationHelper.getInstance().isShown()) {
            return;
        }
        try {
            if (DEBUG)
                LogUtils.debugf(TAG, "notifyNotification: id=%s, tag=%s, notification=%s", rId, nTag, notification);
            notificationManager.notify(nTag, rId, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void cancelNotification(int vuserId, int id, String pkgName) {
        // Uses the same id and tag mapping as notifyNotification, so a cancel hits the
        // notification that was posted for the same guest id, package and user.
        int rId = NotificationHelper.getInstance().getRealId(id, pkgName, null, vuserId);
        String nTag = NotificationHelper.getInstance().getRealTag(rId, pkgName, null, vuserId);
        LogUtils.debugf(TAG, "cancelNotification: id=%d, tag=%s", rId, nTag);
        notificationManager.cancel(nTag, rId);
    }

    @Override
    public PendingIntent getIntentSender(int type, int callingUid, String pkgName, String token, int requestCode, Intent[] intents, String[] resolvedTypes, int flags, Bundle options) {
        // The record is obtained first; a null record, or an empty or null intents array, gives no
        // PendingIntent.
        PendingIntentRecord pintRec = pendingIntentStore.obtainRecord(type, callingUid, pkgName, token, requestCode, intents, resolvedTypes, flags);
        if (pintRec == null)
            return null;

        if (intents == null || intents.length == 0) {
            return null;
        }

        Context context = ProcessClient.get().getContext();

        // Only the last intent, and the last resolved type when types are given, is wrapped, so an
        // activity array is represented by its final intent.
        Intent realIntent = intents[intents.length - 1];
        String resolvedType = resolvedTypes == null ? null : resolvedTypes[resolvedTypes.length - 1];
        String uuid = pintRec.getUuid();
        PendingIntent pendingIntent;
        // 1: broadcast, 2: activity, 4: service, 5: foreground service
        switch (type) {
            // Type 1 is a broadcast, 2 an activity, 4 a service and 5 a foreground service. Each
            // builds a shell intent for a fixed host component whose action is the record uuid.
            // Because PendingIntent matching uses Intent.filterEquals, distinct records give
            // distinct PendingIntents even when requestCode and flags match. The real intent
            // travels inside as PendingIntentData.
            case 1: {
                Intent shellIntent = new Intent();
                shellIntent.setPackage("com.tencent.mmm");
                shellIntent.setClassName("com.tencent.mmm", Logging.RECEIVER_SHELL_CLASS);
                shellIntent.setAction(uuid);
                PendingIntentData data = new PendingIntentData(uuid, realIntent, false, callingUid);
                data.writeTo(shellIntent);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, shellIntent,
                        flags);
                break;
            }
            case 2: {
                Intent shellIntent = new Intent();
                shellIntent.setPackage("com.tencent.mmm");
                shellIntent.setClassName("com.tencent.mmm", Logging.ACTIVITY_SHELL_CLASS);
                shellIntent.setAction(uuid);
                PendingIntentData data = new PendingIntentData(uuid, realIntent, false, callingUid);
                data.writeTo(shellIntent);
                // Activity options are passed only when SdkLevel reports support for them.
                if (SdkLevel.supportsActivityOptions()) {
                    pendingIntent = PendingIntent.getActivity(context, requestCode, shellIntent,
                            flags, options);
                } else {
                    pendingIntent = PendingIntent.getActivity(context, requestCode, shellIntent,
                            flags);
                }
                break;
            }
            case 4:
            case 5: {
                // The resolved type is written onto the real intent before it is packed, and type
                // 5 marks the data as foreground.
                realIntent.setDataAndType(realIntent.getData(), resolvedType);
                Intent shellIntent = new Intent();
                shellIntent.setPackage("com.tencent.mmm");
                shellIntent.setClassName("com.tencent.mmm", Logging.SERVICE_SHELL_CLASS);
                shellIntent.setAction(uuid);
                PendingIntentData data = new PendingIntentData(uuid, realIntent, type == 5, callingUid);
                data.writeTo(shellIntent);
                pendingIntent = PendingIntent.getService(context, requestCode, shellIntent, flags);
                break;
            }
            default: {
                // Unknown types are logged and reported, and give no PendingIntent.
                String msg = "redirectIntentSender could not handle this type: " + type;
                LogUtils.error(TAG, msg);
                ExceptionReporter.getInstance().report(new RuntimeException(msg), pkgName, null, "HookedGetIntentSender", null);
                return null;
            }
        }
        if (pendingIntent != null) {
            // Stored under the PendingIntent's target binder, so later binder-keyed calls such as
            // cancelIntentSender and getPackageForIntentSender find this record.
            IBinder binder = PendingIntentMirror.getTarget(pendingIntent).asBinder();
            LogUtils.verbosef(TAG, "addPendingIntent: uuid=%s, pkgName=%s, binder=%s", uuid, pkgName, binder);
            pendingIntentStore.addPendingIntent(uuid, pkgName, binder, pendingIntent);
        }
        return pendingIntent;
    }

    @Override
    public void addPendingIntentSend(IBinder binder, Intent intent, String resolvedType, IBinder iBinder, String s, int requestCode, int flagsMask, int flagsValues, Bundle options) {
        LogUtils.verbosef(TAG, "addPendingIntentSend: binder=%s, fillIntent=%s, resolvedType=%s, resultTo=%s, resultWho=%s, resultCode=%s, flagsMask=%s, flagsValues=%s, options=%s"
                , binder, intent, resolvedType, iBinder, s, requestCode, flagsMask, flagsValues, options);
        // Keeps the send parameters for this target binder so getPendingIntentSend can return
        // them.
        pendingIntentStore.addPendingIntentSend(binder, intent, resolvedType, iBinder, s, requestCode, flagsMask, flagsValues, options);
    }

    public boolean bindServiceAsUser(Intent intent, ServiceConnection conn, int flags, GaiaUserHandle user) {
        // Copied so the user extra does not touch the caller's intent; with a null user no extra
        // is added, and the bind goes through the host context.
        intent = new Intent(intent);
        if (user != null)
            intent.putExtra("GaiaKey@_vuser_id_", user.getIdentifier());
        return ProcessClient.get().getContext().bindService(intent, conn, flags);
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() throws RemoteException {
        // Starts from the host's process list. Under the read lock it drops entries whose pid is
        // not an active guest process and rewrites the rest with the guest process name and
        // package list; a host entry for a guest pid, for example, is shown under the guest
        // process's name.
        List<ActivityManager.RunningAppProcessInfo> result = RunningProcessCompat.getRunningAppProcesses();
        Lock lock = runningData.getLock().readLock();
        lock.lock();
        try {
            for (Iterator<ActivityManager.RunningAppProcessInfo> it = result.iterator(); it.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo rai = it.next();
                ProcessRecordG rp = runningData.findProcessByPid(rai.pid);
                if (rp == null || !rp.isActive()) {
                    if (DEBUG)
                        LogUtils.debugf(TAG, "processName=%s(%d) removed", rai.processName, rai.pid);
                    it.remove();
                    continue;
                }
                String pn = rp.processName;
                List<String> duiedPackages = new ArrayList<String>(rp.pkgList);
                if (DEBUG)
                    LogUtils.debugf(TAG, "processName changed from '%s' to '%s'", rai.processName, pn);
                rai.processName = pn;
                rai.pkgList = duiedPackages.toArray(new String[duiedPackages.size()]);
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public void forceStopPackage(String packageName, int userId) {
        // Delegated to the process supervisor for the given package and user.
        GProcessSupervisorProvider.forceStopPackage(packageName, userId);
    }
}
