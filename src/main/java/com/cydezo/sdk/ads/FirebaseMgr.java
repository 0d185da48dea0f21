package com.cydezo.sdk.ads;

import android.util.Log;

/**
 * The SDK's event log. No analytics service is here, so each event goes to the log.
 */
public class FirebaseMgr {

    private static FirebaseMgr _Instance = null;

    public static FirebaseMgr I() {
        if (_Instance == null) {
            _Instance = new FirebaseMgr();
        }
        return _Instance;
    }

    public void LogEvent(String event) {
        Log.i("FirebaseMgr", event);
    }
}
