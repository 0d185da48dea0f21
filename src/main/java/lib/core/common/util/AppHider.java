package lib.core.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Hides an app from the device: its copy outside the virtual space is uninstalled. */
public class AppHider {
    public static void hide(Activity activity, String pkg) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
    }
}
