/*
 * Turns guest pending-intent requests into records and ties each to its host PendingIntent by
 * binder. The order is obtainRecord, then addPendingIntent with the record's uuid, then sends and
 * lookups by that binder; a send for a binder not yet added is dropped. Every method locks the
 * store, so the nested lookups reenter the same monitor.
 */
package com.seltatra.gaia.server.am;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The guests' pending intents kept, by the host sender's binder and by uuid. */
public class PendingIntentStore {
    private final List<PendingIntentRecord> records = new ArrayList<>();
    /**
     * Only records that addPendingIntent has reached are here; one record can sit under several
     * binders.
     */
    private final Map<IBinder, PendingIntentRecord> byBinder = new HashMap<>();

    /** The record of the same request, or a new one. */
    public synchronized PendingIntentRecord obtainRecord(int type, int uid, String pkg, String token, int requestCode,
                                                         Intent[] intents, String[] resolvedTypes, int flags) {
        // Linear scan, first match wins; flags, uid and resolved types are not compared, so a
        // request differing only in those gets the old record with its old values.
        for (PendingIntentRecord r : records) {
            if (r.matches(type, pkg, token, requestCode, intents)) return r;
        }
        PendingIntentRecord r = new PendingIntentRecord(type, uid, pkg, token, requestCode, intents, resolvedTypes, flags);
        records.add(r);
        return r;
    }

    public synchronized void addPendingIntent(String uuid, String pkg, IBinder binder, PendingIntent pendingIntent) {
        PendingIntentRecord r = getRecordByUuid(uuid);
        if (r == null) return;
        r.pendingIntent = pendingIntent;
        byBinder.put(binder, r);
    }

    public synchronized void addPendingIntentSend(IBinder binder, Intent intent, String resolvedType, IBinder resultTo,
                                                  String resultWho, int requestCode, int flagsMask, int flagsValues,
                                                  Bundle options) {
        PendingIntentRecord r = byBinder.get(binder);
        if (r != null) {
            // Only the latest send is kept.
            r.send = new PendingIntentRecord.Send(intent, resolvedType, resultTo, resultWho, requestCode, flagsMask,
                    flagsValues, options);
        }
    }

    public synchronized PendingIntentRecord getRecord(IBinder binder) {
        return byBinder.get(binder);
    }

    public synchronized PendingIntentRecord getRecordByUuid(String uuid) {
        for (PendingIntentRecord r : records) {
            if (r.getUuid().equals(uuid)) return r;
        }
        return null;
    }

    public synchronized PendingIntentRecord.Send getSend(IBinder binder) {
        PendingIntentRecord r = getRecord(binder);
        return r == null ? null : r.send;
    }

    public synchronized PendingIntentRecord.Send getSendByUuid(String uuid) {
        PendingIntentRecord r = getRecordByUuid(uuid);
        return r == null ? null : r.send;
    }

    /** Forgets the pending intent, and cancels the host's. */
    public synchronized void remove(IBinder binder) {
        // Reaches only records tied to a binder; other binders mapped to the same record stay in
        // byBinder.
        PendingIntentRecord r = byBinder.remove(binder);
        if (r != null) {
            records.remove(r);
            if (r.pendingIntent != null) r.pendingIntent.cancel();
        }
    }
}
