package com.seltatra.gaia.server.am;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.client.service.ActivityRecord;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.launch.StubIntentInfo;
import com.seltatra.gaia.launch.StubIntents;
import com.seltatra.gaia.server.GProcessSupervisorProvider;

/**
 * The guests' activities for GuestActivityManagerService: starts each through the host's stub
 * activity with a record of its own, follows its lifecycle by the framework's token once it is
 * created, and hands a finished activity's result back to the one that asked for it.
 */
public class ServiceLifecycleHandler {

    private static final String TAG = Logging.tagOf(ServiceLifecycleHandler.class);

    private final GuestActivityManagerService service;
    private final RunningData runningData = RunningData.getInstance();
    private int nextTaskId = 1;

    public ServiceLifecycleHandler(GuestActivityManagerService service) {
        this.service = service;
    }

    public int startActivity(Intent intent, int userId) {
        return startActivityLocked(userId, intent, null, null, -1);
    }

    public int startActivityInTarget(int userId, Intent intent, IBinder resultTo, IBinder target, Bundle extras) {
        return startActivityLocked(userId, intent, resultTo, null, -1);
    }

    public int startActivityForResult(int userId, Intent intent, IBinder token, String callerPkg, int requestCode,
                                      Bundle extras) {
        return startActivityLocked(userId, intent, token, callerPkg, requestCode);
    }

    public int startActivities(int userId, Intent[] intents, String[] resolvedTypes, IBinder token, Bundle options) {
        int result = ActivityManager.START_SUCCESS;
        for (Intent intent : intents) {
            result = startActivityLocked(userId, intent, token, null, -1);
            if (result < 0) break;
        }
        return result;
    }

    /**
     * Resolves the guest's activity, starts its process and the stub activity that runs it: in the
     * caller's task unless the intent asks for a new one, with the caller to answer when a request
     * code is given. A negative result says why it could not start.
     */
    private synchronized int startActivityLocked(int userId, Intent intent, IBinder resultTo, String callerPkg,
                                                 int requestCode) {
        ActivityInfo info = GuestActivityManagerService.resolveActivityInfo(intent, userId);
        if (info == null) {
            LogUtils.warnf(TAG, "startActivity: no guest activity for %s", intent);
            return ActivityManager.START_INTENT_NOT_RESOLVED;
        }
        ProcessRecordG app = GProcessSupervisorProvider.startProcessIfNeeded(info, userId);
        if (app == null) {
            return ActivityManager.START_CANCELED;
        }
        ActivityRecordG caller = runningData.findActivityByToken(resultTo);
        Intent guest = new Intent(intent).setComponent(new ComponentName(info.packageName, info.name));
        ActivityRecordG r = new ActivityRecordG(new Binder(), info, guest, userId);
        r.process = app;
        boolean newTask = caller == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        r.taskId = newTask ? nextTaskId++ : caller.taskId;
        if (caller != null && requestCode >= 0) {
            r.resultTo = caller;
            r.requestCode = requestCode;
        }
        r.callingPackage = caller != null ? caller.info.packageName : callerPkg;
        runningData.addActivity(r);
        Intent stub = StubIntents.activityIntent(guest, info, r.token, userId);
        if (app.getThread() == null) {
            app.pendingActivity = stub;
        } else {
            lazyStartActivity(stub);
        }
        LogUtils.debugf(TAG, "startActivity %s", r);
        return ActivityManager.START_SUCCESS;
    }

    public void lazyStartActivity(Intent stub) {
        ProcessClient.get().getHostContext().startActivity(stub);
    }

    /** The stub has created the guest's activity: its record is known by the framework's token from now on. */
    public synchronized void onActivityCreated(String pkg, IBinder token, int taskId, Intent intent) {
        StubIntentInfo info = StubIntents.parse(intent);
        ActivityRecordG r = info == null ? null : runningData.removeActivity(info.token);
        if (r == null) {
            LogUtils.warnf(TAG, "onActivityCreated: no record for %s", intent);
            return;
        }
        r.token = token;
        r.state = ActivityRecordG.STATE_STARTING;
        runningData.addActivity(r);
    }

    public ActivityRecordG findActivityRecord(IBinder token) {
        return runningData.findActivityByToken(token);
    }

    public void activityResumed(IBinder token) {
        setState(token, ActivityRecordG.STATE_RESUMED);
    }

    public void activityPaused(IBinder token) {
        setState(token, ActivityRecordG.STATE_PAUSED);
    }

    public void activityStopped(IBinder token) {
        setState(token, ActivityRecordG.STATE_STOPPED);
    }

    private void setState(IBinder token, int state) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        if (r != null) r.state = state;
    }

    /**
     * An activity that ends without its finish having given its result (its process has no record
     * of it) answers its caller RESULT_CANCELED through ActivityManagerClient.onActivityResult.
     */
    public void activityDestroyed(IBinder token) {
        ActivityRecordG r = runningData.removeActivity(token);
        if (r != null) {
            if (r.resultTo != null) {
                ActivityManagerClient.getInstance().onActivityResult(r.resultTo.token, null, r.requestCode);
            }
            r.state = ActivityRecordG.STATE_DESTROYED;
            service.removeActivityConnections(r);
        }
    }

    /**
     * The activity finishes: the activity that started it for a result gets its result code and
     * data through its own process (ActivityManagerClient.sendActivityResult); a finish without a
     * result answers RESULT_CANCELED. The record goes when the activity is destroyed.
     */
    public void finishActivity(IBinder token, int resultCode, Intent resultData) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        if (r == null || r.resultTo == null) {
            return;
        }
        LogUtils.debugf(TAG, "finishActivity %s result %d to %s", r, resultCode, r.resultTo);
        ActivityManagerClient.getInstance().sendActivityResult(r.resultTo.token, null, r.requestCode, resultCode, resultData);
        r.resultTo = null;
    }

    /**
     * The activity's process is gone: so is the activity. Guests share the engine's process
     * here, so the activity itself is finished.
     */
    public void onActivityDied(ActivityRecordG r) {
        runningData.removeActivity(r.token);
        r.state = ActivityRecordG.STATE_DESTROYED;
        ActivityRecord record = ActivityManagerClient.getInstance().getActivityRecord(r.token);
        if (record != null && record.activity != null && !record.activity.isFinishing()) {
            record.activity.finish();
        }
    }

    public String getCallingPackage(IBinder token) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        return r == null ? null : r.callingPackage;
    }

    public ComponentName getCallingActivity(IBinder token) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        return r == null || r.resultTo == null ? null : r.resultTo.component;
    }

    public String getPackageForToken(IBinder token) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        return r == null ? null : r.info.packageName;
    }

    public ComponentName getActivityClassForToken(IBinder token) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        return r == null ? null : r.component;
    }

    public int getTaskForActivity(IBinder token) {
        ActivityRecordG r = runningData.findActivityByToken(token);
        return r == null ? -1 : r.taskId;
    }
}
