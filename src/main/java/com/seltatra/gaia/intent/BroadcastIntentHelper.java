package com.seltatra.gaia.intent;

import android.content.Intent;

import com.seltatra.gaia.client.ProcessClient;

/**
 * A guest's broadcast as the host sends it: to the host's own package, carrying the guest's
 * intent and the virtual user it is for.
 */
public class BroadcastIntentHelper {

    public static final String EXTRA_GUEST_INTENT = "GaiaKey@_guest_intent_";
    public static final String EXTRA_VUSER_ID = "GaiaKey@_vuser_id_";

    public static Intent toHostBroadcast(Intent intent, int vuserId) {
        if (intent == null) return null;
        Intent host = new Intent(intent);
        host.setComponent(null);
        host.setPackage(ProcessClient.get().getContext().getPackageName());
        host.putExtra(EXTRA_GUEST_INTENT, new Intent(intent));
        host.putExtra(EXTRA_VUSER_ID, vuserId);
        return host;
    }

    /** Drops what the host added, so the guest sees its own intent. */
    public static void prepareGuestIntent(Intent intent) {
        intent.removeExtra(EXTRA_GUEST_INTENT);
        intent.removeExtra(EXTRA_VUSER_ID);
    }
}
