package com.seltatra.gaia.mirror.android.app.content.sender;

import android.app.PendingIntent;
import android.os.IInterface;

/** The system's intent sender behind a PendingIntent. */
public final class PendingIntentMirror {

    public static IInterface getTarget(PendingIntent pendingIntent) {
        return pendingIntent.getTarget();
    }
}
