package com.seltatra.gaia.remote;

import android.content.Intent;

/** What the host's shell intent of a guest's pending intent carries: its uuid, the guest's intent and who made it. */
public class PendingIntentData {
    public static final String EXTRA_UUID = "GaiaKey@_pending_uuid_";
    public static final String EXTRA_INTENT = "GaiaKey@_pending_intent_";
    public static final String EXTRA_FOREGROUND = "GaiaKey@_pending_foreground_";
    public static final String EXTRA_CALLING_UID = "GaiaKey@_pending_uid_";

    public final String uuid;
    public final Intent intent;
    public final boolean foreground;
    public final int callingUid;

    public PendingIntentData(String uuid, Intent intent, boolean foreground, int callingUid) {
        this.uuid = uuid;
        this.intent = intent;
        this.foreground = foreground;
        this.callingUid = callingUid;
    }

    public void writeTo(Intent shell) {
        shell.putExtra(EXTRA_UUID, uuid).putExtra(EXTRA_INTENT, intent).putExtra(EXTRA_FOREGROUND, foreground)
                .putExtra(EXTRA_CALLING_UID, callingUid);
    }
}
