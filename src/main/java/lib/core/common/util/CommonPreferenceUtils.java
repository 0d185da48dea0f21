/*
 * Keeps a launch counter in the common_preferences file; recordLaunch reads it through
 * getLaunchCount and writes it back plus one.
 */
package lib.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the app's launches. */
public class CommonPreferenceUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("common_preferences", Context.MODE_PRIVATE);
    }

    public static void recordLaunch(Context context) {
        // Counting starts from 0 when nothing is stored, so the first launch stores 1.
        prefs(context).edit().putInt("launch_count", getLaunchCount(context) + 1).apply();
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt("launch_count", 0);
    }
}
