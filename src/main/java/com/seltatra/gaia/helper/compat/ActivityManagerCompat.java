/*
 * Holds integer constants for activity-manager calls, three of them read from the running
 * platform's ActivityManager through reflection when the class initializes. It also stops a
 * service by calling the IActivityManager method whose signature matches the SDK level, on the
 * process-wide instance from ProcessGlobal.
 */
package com.seltatra.gaia.helper.compat;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.seltatra.gaia.reflect.framework.android.app.ActivityManagerRef;
import com.seltatra.gaia.reflect.framework.android.app.IActivityManagerRef;
import com.seltatra.gaia.reflect.hooks.proxies.am.core.ProcessGlobal;

import common.base.device.os.OsVersion;

public class ActivityManagerCompat {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    public static final int STATE_NONE = 0;

    public static final int ERROR_CODE = -1;

    public static final int ERROR_CODE_ALT = -2;

    public static final int MODE_NONE = 0;

    public static final int MODE_TWO = 2;

    public static final int MODE_ONE = 1;

    public static final int MODE_THREE = 2;

    public static final int LEVEL_THREE = 3;



    public static final int LEVEL_FOUR = 4;



    public static final int LEVEL_FIVE = 5;

    public static final int LEVEL_FIVE_ALT = 5;

    public static final int RESULT_NONE = 0;

    public static final int ERROR_CODE_FOUR = -4;

    /**
     * Read once at class initialization, so it carries the value the running platform defines
     * rather than a compiled-in number.
     */
    public static final int SERVICE_TYPE_A = ActivityManagerRef.Fields.codeField().get();

    public static final int SERVICE_TYPE_B = ActivityManagerRef.Fields.altCodeField().get();

    // Falls back to -8 where the platform does not provide the value
    public static final int SERVICE_TYPE_C = OsVersion.isRecentSdk() ? ActivityManagerRef.RecentFields.newerCodeField().get() : -8;

    /**
     * Picks the signature by SDK level: 24 and up pass a trailing int 0, 21 to 23 pass a trailing
     * false, and both return the manager's boolean; below 21 the call's result is discarded and
     * false is returned.
     */
    public static boolean stopServiceWithIntent(IBinder token, int startId, Intent intent) {
        if (Build.VERSION.SDK_INT >= 24) {
            return (Boolean) IActivityManagerRef.Nougat.stopServiceWithIntent().call(ProcessGlobal.get(), token, startId, intent, 0);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return (Boolean) IActivityManagerRef.Lollipop.stopServiceWithIntent().call(ProcessGlobal.get(), token, startId, intent, false);
        } else {
            IActivityManagerRef.Legacy.stopServiceWithIntent().call(ProcessGlobal.get(), token, startId, intent);
            return false;
        }
    }
}
