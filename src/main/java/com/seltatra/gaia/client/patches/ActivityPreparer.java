package com.seltatra.gaia.client.patches;

import android.app.Activity;

import com.seltatra.gaia.launch.StubIntentInfo;
import com.seltatra.gaia.launch.StubIntents;

/** Hands a guest's activity its own intent in place of the stub's, before its onCreate reads it. */
public class ActivityPreparer {

    public static void prepare(Activity activity) {
        StubIntentInfo info = StubIntents.parse(activity.getIntent());
        if (info != null && info.intent != null) {
            activity.setIntent(info.intent);
        }
    }
}
