package lib.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/** The app's language: the device's, or one the user picked, applied to each screen. */
public class LanguageHelper {
    private static final String[] TAGS = {"", "en"};
    private static final String[] NAMES = {"System default", "English"};

    private static String saved(Context context) {
        return context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("tag", "");
    }

    public static void applyLocale(Activity activity) {
        String tag = saved(activity);
        Configuration config = activity.getResources().getConfiguration();
        // "System default" (the empty tag) brings back the device's own locale.
        Configuration system = Resources.getSystem().getConfiguration();
        config.setLocale(tag.isEmpty()
                ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? system.getLocales().get(0) : system.locale)
                : Locale.forLanguageTag(tag));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /** Picking a language keeps it and restarts the app at the given screen. */
    public static void showLanguageDialog(final Activity activity, final Intent restart) {
        int checked = java.util.Arrays.asList(TAGS).indexOf(saved(activity));
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(NAMES, checked, (dialog, which) -> {
                    activity.getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                            .putString("tag", TAGS[which]).apply();
                    dialog.dismiss();
                    restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(restart);
                })
                .show();
    }
}
