/*
 * Holds the virtual space's running state as one process-wide instance: processes, activities by
 * token, service records, and connections by client binder. Every method locks the instance, and
 * getProcesses and getActivities return copies. addConnection files a connection in five places,
 * namely its binding, its activity, its client process, the service's map and this one, and
 * removeConnection takes it out of the same ones. The ReadWriteLock is only handed out; no method
 * here takes it.
 */
package com.seltatra.gaia.server.am;

import android.app.ActivityManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.seltatra.gaia.client.stub.GuestServiceConnection;
import com.seltatra.gaia.helper.utils.ComponentUtils;
import com.seltatra.gaia.os.ParceledListSliceG;
import com.seltatra.gaia.remote.GaiaTaskInfo;
import com.seltatra.gaia.remote.GuestProcessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** What runs in the virtual space: its processes, activities, services and service connections. */
public class RunningData {

    private static final RunningData INSTANCE = new RunningData();

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<ProcessRecordG> processes = new ArrayList<>();
    /**
     * Insertion-ordered, so getActivities and getTaskInfo walk activities in the order added;
     * removing and re-adding a record moves it to the end.
     */
    private final Map<IBinder, ActivityRecordG> activities = new LinkedHashMap<>();
    private final List<ServiceRecord> services = new ArrayList<>();
    /**
     * Keyed by the client connection's binder; one connection object can have several records, one
     * per binding.
     */
    private final Map<IBinder, ArrayList<ConnectionRecord>> connections = new HashMap<>();

    public static RunningData getInstance() {
        return INSTANCE;
    }

    public ReadWriteLock getLock() {
        return lock;
    }

    public synchronized void addProcess(ProcessRecordG process) {
        processes.add(process);
    }

    public synchronized void removeProcess(ProcessRecordG process) {
        processes.remove(process);
    }

    public synchronized List<ProcessRecordG> getProcesses() {
        return new ArrayList<>(processes);
    }

    /**
     * The pid compared is the process's vpid; the first process with it is returned.
     */
    public synchronized ProcessRecordG findProcessByPid(int pid) {
        for (ProcessRecordG p : processes) {
            if (p.getPid() == pid) return p;
        }
        return null;
    }

    /**
     * Both name and virtual uid must match; the same name under another uid is a different
     * process.
     */
    public synchronized ProcessRecordG findProcess(String processName, int vuid) {
        for (ProcessRecordG p : processes) {
            if (p.processName.equals(processName) && p.uid == vuid) return p;
        }
        return null;
    }

    /** The process of an app thread, or of the activity with this token. */
    public synchronized ProcessRecordG findProcessByToken(IBinder token) {
        // A null token returns null; app-thread binders are tried before activity tokens.
        if (token == null) return null;
        for (ProcessRecordG p : processes) {
            if (token.equals(p.getThread())) return p;
        }
        ActivityRecordG r = activities.get(token);
        return r == null ? null : r.process;
    }

    public synchronized void addActivity(ActivityRecordG r) {
        // A record with an existing token replaces the earlier one.
        activities.put(r.token, r);
    }

    public synchronized ActivityRecordG removeActivity(IBinder token) {
        return activities.remove(token);
    }

    public synchronized ActivityRecordG findActivityByToken(IBinder token) {
        return token == null ? null : activities.get(token);
    }

    public synchronized List<ActivityRecordG> getActivities() {
        return new ArrayList<>(activities.values());
    }

    public synchronized List<ActivityRecordG> getActivitiesByPid(int pid) {
        List<ActivityRecordG> list = new ArrayList<>();
        for (ActivityRecordG r : activities.values()) {
            // Activities without a process are skipped.
            if (r.process != null && r.process.getPid() == pid) list.add(r);
        }
        return list;
    }

    public synchronized void addServiceRecord(ServiceRecord r) {
        services.add(r);
    }

    public synchronized void removeServiceRecord(ServiceRecord r) {
        services.remove(r);
    }

    /** The service's record, or null; records are made by the activity manager service, never here. */
    public synchronized ServiceRecord findServiceRecord(ServiceInfo si, boolean create) {
        // Matched by package and class name, first match wins.
        for (ServiceRecord r : services) {
            if (r.serviceInfo.packageName.equals(si.packageName) && r.serviceInfo.name.equals(si.name)) return r;
        }
        return null;
    }

    public synchronized List<ServiceRecord> getServicesByPid(int pid) {
        List<ServiceRecord> list = new ArrayList<>();
        for (ServiceRecord r : services) {
            if (r.app != null && r.app.getPid() == pid) list.add(r);
        }
        return list;
    }

    public synchronized void addConnection(ConnectionRecord c) {
        // The client's connection binder keys both per-binder maps, so every record from one
        // connection object shares a list.
        IBinder binder = c.conn.asBinder();
        c.binding.connections.add(c);
        if (c.activity != null) c.activity.connections.add(c);
        c.binding.client.connections.add(c);
        ArrayList<ConnectionRecord> list = c.binding.service.connections.get(binder);
        if (list == null) {
            list = new ArrayList<>();
            c.binding.service.connections.put(binder, list);
        }
        list.add(c);
        list = connections.get(binder);
        if (list == null) {
            list = new ArrayList<>();
            connections.put(binder, list);
        }
        list.add(c);
    }

    public synchronized ArrayList<ConnectionRecord> getConnections(GuestServiceConnection conn) {
        // Returns the live list, or null if the connection has none.
        return connections.get(conn.asBinder());
    }

    /** Drops the connection everywhere it is held but from skipApp's and skipAr's own lists. */
    public synchronized void removeConnection(ConnectionRecord c, ProcessRecordG skipApp, ActivityRecordG skipAr) {
        IBinder binder = c.conn.asBinder();
        ServiceBindingRecord b = c.binding;
        ServiceRecord s = b.service;
        // Each per-binder list is dropped when emptied, so getConnections gives null rather than
        // an empty list after the last removal.
        ArrayList<ConnectionRecord> list = s.connections.get(binder);
        if (list != null) {
            list.remove(c);
            if (list.isEmpty()) s.connections.remove(binder);
        }
        b.connections.remove(c);
        // A caller looping over an activity's or process's connection set can pass it as skipAr or
        // skipApp, leaving that set unchanged during the loop.
        if (c.activity != null && c.activity != skipAr) c.activity.connections.remove(c);
        if (b.client != skipApp) b.client.connections.remove(c);
        list = connections.get(binder);
        if (list != null) {
            list.remove(c);
            if (list.isEmpty()) connections.remove(binder);
        }
        // Once the binding has no connections left, its client process is dropped from the intent
        // binding's apps; the intent binding's binder and flags stay.
        if (b.connections.isEmpty()) b.intentBinding.apps.remove(b.client);
    }

    public synchronized ParceledListSliceG<ActivityManager.RunningServiceInfo> getRunningServices(int rpid, int uid, int maxNum) {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ServiceRecord r : services) {
            // The size check comes before each add, so maxNum 0 gives an empty list; uid -1 means
            // any uid, and services with no process are skipped.
            if (list.size() >= maxNum) break;
            if (r.app == null || (uid != -1 && r.app.uid != uid)) continue;
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = ComponentUtils.toComponentName(r.serviceInfo);
            info.pid = r.app.vpid;
            info.uid = r.app.uid;
            info.process = r.app.processName;
            info.started = r.startRequested;
            // A nonzero foregroundId counts as foreground; clientCount counts distinct connection
            // binders, not records.
            info.foreground = r.foregroundId != 0;
            info.activeSince = r.createRealTime;
            info.lastActivityTime = r.lastActivity;
            info.clientCount = r.connections.size();
            list.add(info);
        }
        return new ParceledListSliceG<>(list);
    }

    public synchronized GaiaTaskInfo getTaskInfo(int taskId) {
        GaiaTaskInfo task = null;
        for (ActivityRecordG r : activities.values()) {
            // Destroyed activities are skipped; the info is built from the first live activity of
            // the task and topActivity ends at the last. Example: A, destroyed B, C in task 2
            // build from A, end with top C and two increments; no live activity gives null.
            if (r.taskId != taskId || r.state == ActivityRecordG.STATE_DESTROYED) continue;
            if (task == null) task = new GaiaTaskInfo(taskId, r.component, r.component);
            task.topActivity = r.component;
            task.numActivities++;
        }
        return task;
    }

    public synchronized GuestProcessInfo getGuestProcessInfo(int vuid) {
        for (ProcessRecordG p : processes) {
            // The first active process with the uid wins; its package list is copied.
            if (p.uid == vuid && p.isActive()) {
                return new GuestProcessInfo(p.vpid, p.uid, p.processName, new ArrayList<>(p.pkgList));
            }
        }
        return null;
    }
}
