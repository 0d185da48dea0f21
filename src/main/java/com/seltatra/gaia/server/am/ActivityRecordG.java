/*
 * Holds a guest activity's data as public fields that its owners set directly; state moves through
 * the five STATE_ codes, and only info, component and userId are fixed at construction.
 */
package com.seltatra.gaia.server.am;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.util.ArraySet;

/** A guest activity: its token, process, task, who started it for a result, and its state. */
public class ActivityRecordG {
    public static final int STATE_STARTING = 0;
    public static final int STATE_RESUMED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_DESTROYED = 4;

    /**
     * Not final: it starts as a binder made for the stub launch and is replaced by the framework's
     * token once the activity is created.
     */
    public IBinder token;
    public final ActivityInfo info;
    public final ComponentName component;
    public final int userId;
    public Intent intent;
    public ProcessRecordG process;
    public int taskId;
    public ActivityRecordG resultTo;
    /**
     * Stays -1 unless the activity was started for a result with a request code of zero or more.
     */
    public int requestCode = -1;
    public String callingPackage;
    public int state = STATE_STARTING;
    public final ArraySet<ConnectionRecord> connections = new ArraySet<>();

    public ActivityRecordG(IBinder token, ActivityInfo info, Intent intent, int userId) {
        this.token = token;
        this.info = info;
        this.intent = intent;
        this.userId = userId;
        this.component = new ComponentName(info.packageName, info.name);
    }

    @Override
    public String toString() {
        return "ActivityRecordG{" + component.flattenToShortString() + " task " + taskId + " state " + state + "}";
    }
}
