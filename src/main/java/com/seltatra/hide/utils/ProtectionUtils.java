package com.seltatra.hide.utils;

import android.content.Context;

/** When the launch tips popup (hide, unhide, launch) comes before opening a guest. */
public class ProtectionUtils {
    /** While protection is on, a guest's click offers hiding it from the host first. */
    public static boolean shouldShowTips(Context context) {
        return ProtectionState.isProtectOn();
    }
}
