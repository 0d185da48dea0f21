package com.seltatra.gaia.server.am;

import android.content.Intent;
import android.os.IBinder;
import android.util.ArrayMap;

/** A service bound with one intent: the binder it published and the client processes bound to it. */
public class IntentBindRecord {
    public final ServiceRecord service;
    public final Intent.FilterComparison intent;
    public final ArrayMap<ProcessRecordG, ServiceBindingRecord> apps = new ArrayMap<>();
    public IBinder binder;
    public boolean requested;
    public boolean received;
    public boolean hasBound;
    public boolean doRebind;

    public IntentBindRecord(ServiceRecord service, Intent.FilterComparison intent) {
        this.service = service;
        this.intent = intent;
    }
}
