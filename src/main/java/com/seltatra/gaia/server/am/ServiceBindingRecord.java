package com.seltatra.gaia.server.am;

import android.util.ArraySet;

/** One client process's binding of a service with one intent, and its connections. */
public class ServiceBindingRecord {
    public final ServiceRecord service;
    public final IntentBindRecord intentBinding;
    public final ProcessRecordG client;
    public final ArraySet<ConnectionRecord> connections = new ArraySet<>();

    public ServiceBindingRecord(ServiceRecord service, IntentBindRecord intentBinding, ProcessRecordG client) {
        this.service = service;
        this.intentBinding = intentBinding;
        this.client = client;
    }
}
