/*
 * Kills leftover guest processes through GuestProcessTaskManagerProvider, and leftover helper
 * guests too when a helper process exists; any Throwable is logged rather than thrown.
 */
package com.seltatra.gaia.helper.compat;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.server.GuestProcessTaskManagerProvider;

public class GuestProcessCleaner {

    private static final String TAG = Logging.tagOf(GuestProcessCleaner.class);

    public static void killOldGuest() {
        try {
            GuestProcessTaskManagerProvider.killOldGuests();
            if (Logging.hasHelperProcess()) {
                GuestProcessTaskManagerProvider.killOldHelperGuests();
            }
        } catch (Throwable e) {
            LogUtils.logError(TAG, "try to kill old guest exception:", e);
        }
    }
}
