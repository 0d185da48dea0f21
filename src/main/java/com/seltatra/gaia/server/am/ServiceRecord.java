package com.seltatra.gaia.server.am;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.ArrayMap;

import java.util.ArrayList;

/** A guest service; the record itself is the token the guest's thread knows the service by. */
public class ServiceRecord extends Binder {
    public final ServiceInfo serviceInfo;
    public final int vpid;
    public ProcessRecordG app;
    public long createRealTime;
    public long lastActivity;
    public boolean startRequested;
    public boolean stopping;
    public int foregroundId;
    public Notification foregroundNotification;
    public final ArrayMap<Intent.FilterComparison, IntentBindRecord> bindings = new ArrayMap<>();
    /** Connections by the connection's binder. */
    public final ArrayMap<IBinder, ArrayList<ConnectionRecord>> connections = new ArrayMap<>();
    private int lastStartId;

    public ServiceRecord(ServiceInfo serviceInfo, int vpid) {
        this.serviceInfo = serviceInfo;
        this.vpid = vpid;
    }

    /** The binding of the intent by the client process, made on first use. */
    public ServiceBindingRecord retrieveAppBinding(Intent intent, ProcessRecordG client) {
        Intent.FilterComparison filter = new Intent.FilterComparison(intent);
        IntentBindRecord i = bindings.get(filter);
        if (i == null) {
            i = new IntentBindRecord(this, filter);
            bindings.put(filter, i);
        }
        ServiceBindingRecord a = i.apps.get(client);
        if (a == null) {
            a = new ServiceBindingRecord(this, i, client);
            i.apps.put(client, a);
        }
        return a;
    }

    public boolean attachProcess(ProcessRecordG process) {
        if (process == null || !process.isActive()) {
            return false;
        }
        app = process;
        return true;
    }

    public int getLastStartId() {
        return lastStartId;
    }

    public int makeNextStartId() {
        return ++lastStartId;
    }

    /** A service call runs to its end on the guest's thread before the call returns, so none is left executing. */
    public boolean isExecuting() {
        return false;
    }

    @Override
    public String toString() {
        return "ServiceRecord{" + serviceInfo.packageName + "/" + serviceInfo.name + " vpid " + vpid + "}";
    }

    /** A start request: its id and intent. */
    public static class StartItem {
        public final int id;
        public final ServiceRecord record;
        public final Intent intent;
        public final int userId;

        public StartItem(int id, ServiceRecord record, Intent intent, int userId) {
            this.id = id;
            this.record = record;
            this.intent = intent;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "StartItem{" + id + " " + intent + "}";
        }
    }
}
