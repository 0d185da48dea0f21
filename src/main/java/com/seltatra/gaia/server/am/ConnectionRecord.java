package com.seltatra.gaia.server.am;

import com.seltatra.gaia.client.stub.GuestServiceConnection;

/** A guest's service connection over a binding, held by an activity or by its process. */
public class ConnectionRecord {
    public final ServiceBindingRecord binding;
    public final ActivityRecordG activity;
    public final GuestServiceConnection conn;
    public final int flags;
    public boolean serviceDead;

    public ConnectionRecord(ServiceBindingRecord binding, ActivityRecordG activity, GuestServiceConnection conn, int flags) {
        this.binding = binding;
        this.activity = activity;
        this.conn = conn;
        this.flags = flags;
    }
}
