/*
 * Looks up the record the engine keeps for the activity's token. When that record has an
 * ActivityInfo, writes it into the activity's private mActivityInfo field by reflection.
 */
package com.seltatra.gaia.client.patches;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.client.service.ActivityRecord;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.gaia.mirror.core.android.app.activity.ActivityToken;
import com.seltatra.gaia.reflect.FieldAccessor;

/** Gives a guest's activity, created in a stub's place, the guest's own ActivityInfo (with its ApplicationInfo). */
public class ActivityPatcher {

    /**
     * The field accessor is made on first use and reused for later calls.
     */
    private static final SupplierLazy<FieldAccessor<ActivityInfo>> ACTIVITY_INFO =
            new SupplierLazy<>(() -> new FieldAccessor<>(Activity.class, "mActivityInfo"));

    public static void patch(Activity activity) {
        ActivityRecord record = ActivityManagerClient.getInstance().getActivityRecord(ActivityToken.of(activity));
        // Without a record or its info, the activity keeps what the framework gave it.
        if (record != null && record.info != null) {
            ACTIVITY_INFO.get().set(activity, record.info);
        }
    }
}
