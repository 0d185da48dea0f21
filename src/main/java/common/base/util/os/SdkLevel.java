package common.base.util.os;

import android.os.Build;

/** What the running Android release offers. */
public class SdkLevel {

    /** PendingIntent.getActivity with ActivityOptions, from Android 4.1. */
    public static boolean supportsActivityOptions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
