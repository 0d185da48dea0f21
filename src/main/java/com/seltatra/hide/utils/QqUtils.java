/*
 * Opens a QQ group-join link built from the given key and returns whether an app took it.
 */
package com.seltatra.hide.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens QQ to join a group by its key. */
public class QqUtils {
    public static boolean joinGroup(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // startActivity throws when no app handles the mqqopensdkapi scheme; the user then
            // sees a toast and the method returns false.
            Toast.makeText(activity, "QQ is not installed", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
