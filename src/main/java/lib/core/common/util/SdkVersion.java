/*
 * Reports whether the device runs Android 5.0 (API 21) or later.
 */
package lib.core.common.util;

import android.os.Build;

public class SdkVersion {
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
