package com.seltatra.gaia.server.am;

import android.content.Intent;
import android.os.IBinder;
import android.util.ArraySet;

import com.seltatra.gaia.client.GuestAppThread;

/**
 * A guest process of the virtual space: its virtual pid and uid, its packages, the thread that
 * runs its components and the service connections it holds.
 */
public class ProcessRecordG {
    public final int vpid;
    public final String processName;
    public final String packageName;
    public final int uid;
    public final ArraySet<String> pkgList = new ArraySet<>();
    public final ArraySet<ConnectionRecord> connections = new ArraySet<>();
    /** The stub intent that starts once the process has bound. */
    public Intent pendingActivity;
    private GuestAppThread appThread;
    private boolean active = true;

    public ProcessRecordG(int vpid, String processName, String packageName, int uid) {
        this.vpid = vpid;
        this.processName = processName;
        this.packageName = packageName;
        this.uid = uid;
        pkgList.add(packageName);
    }

    /** The guest's pid: its virtual pid, as every guest runs in the engine's own process here. */
    public int getPid() {
        return vpid;
    }

    public void attach(GuestAppThread thread) {
        appThread = thread;
    }

    public GuestAppThread getAppThread() {
        return appThread;
    }

    public IBinder getThread() {
        return appThread == null ? null : appThread.asBinder();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAlive() {
        return active && appThread != null;
    }

    public void kill() {
        active = false;
    }

    @Override
    public String toString() {
        return "ProcessRecordG{" + vpid + " " + processName + "/" + uid + "}";
    }
}
