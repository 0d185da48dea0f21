package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/** Stand-in for ironSource's IntegrationHelper: logs that the stand-in SDK is integrated. */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource stand-in integrated in " + activity.getPackageName());
    }
}
