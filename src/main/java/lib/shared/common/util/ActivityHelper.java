package lib.shared.common.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the app's activity in the foreground. */
public class ActivityHelper {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
