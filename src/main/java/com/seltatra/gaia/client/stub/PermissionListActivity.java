/*
 * createIntent packs the package, its name, icon and permissions as extras. onCreate either
 * finishes at once or issues one system permission request with code 1. Both that empty case and
 * the result callback end through finishWith, so the caller receives RESULT_OK either way.
 */
package com.seltatra.gaia.client.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.seltatra.gaia.client.ProcessClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions a package lacks and answers with those still denied
 * ("rlt_permissions_denied").
 */
public class PermissionListActivity extends Activity {

    public static Intent createIntent(String pkg, String name, Bitmap icon, String[] permissions) {
        return new Intent(ProcessClient.get().getContext(), PermissionListActivity.class)
                .putExtra("pkg", pkg).putExtra("name", name).putExtra("icon", icon)
                .putExtra("permissions", permissions);
    }

    /** The same request, to be granted in the helper app as well as in the launcher. */
    public static Intent createIntentWithHelper(String pkg, String name, Bitmap icon, String[] permissions) {
        return createIntent(pkg, name, icon, permissions).putExtra("with_helper", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        // With no permissions to ask for, the activity finishes at once with an empty denied list
        // instead of making a request.
        if (permissions == null || permissions.length == 0) {
            finishWith(new String[0]);
        } else {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Any result other than PERMISSION_GRANTED counts as denied; for example, asking for two
        // permissions and getting granted then denied returns just the second.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        finishWith(denied.toArray(new String[0]));
    }

    private void finishWith(String[] denied) {
        setResult(RESULT_OK, new Intent().putExtra("rlt_permissions_denied", denied));
        finish();
    }
}
