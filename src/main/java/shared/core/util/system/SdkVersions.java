package shared.core.util.system;

import android.os.Build;

/** Where the framework's activity calls changed between Android releases. */
public class SdkVersions {

    /** IActivityManager.startActivity takes the calling package (Android 4.3 on). */
    public static boolean hasCallingPackageArg() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean supportsForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** New intents are delivered as ReferrerIntents (Android 5.1 on). */
    public static boolean needsReferrerIntent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** ActivityThread.handleNewIntent replaces performNewIntents (Android 9 on). */
    public static boolean hasModernNewIntents() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
