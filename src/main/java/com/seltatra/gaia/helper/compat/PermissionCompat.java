/*
 * Finds which permissions are not granted, either to the current app or to a fixed launcher
 * package and a fixed helper package through the process-wide package manager, and turns the
 * result into a PermissionRequest. A request holds a queue of intents for PermissionListActivity
 * and starts them one at a time. The caller must forward onActivityResult, which collects the
 * denied permissions each screen reports and starts the next intent; once the queue is empty the
 * callback receives all denials gathered.
 */
package com.seltatra.gaia.helper.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.core.AppConfigManager;
import com.seltatra.gaia.client.service.GuestAppManager;
import com.seltatra.gaia.client.stub.PermissionListActivity;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.remote.ApkInfo;
import com.seltatra.gaia.remote.AppMustPermission;
import com.seltatra.gaia.remote.GuestAppInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionCompat {

    private static final String TAG = Logging.tagOf(PermissionCompat.class);
    private static final int REQUEST_CODE = 743;

    /**
     * Queries the ProcessClient package manager about the fixed helper package rather than the
     * calling app.
     */
    public static boolean hasHelperPermission(Context context, String permission) {
        String packageName = "com.tencent.mmm.helper32";
        return ProcessClient.get().getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLauncherPermission(Context context, String permission) {
        String packageName = "com.tencent.mmm";
        return ProcessClient.get().getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the given context's own grants with ContextCompat; null or empty input returns an
     * empty array, never null.
     */
    @NonNull
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new LinkedList<>();
        if (permissions == null || permissions.length <= 0) {
            return deniedPermissions.toArray(new String[0]);
        }

        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[0]);
    }

    /**
     * Same as getDeniedPermissions, but asks the ProcessClient package manager about the named
     * package instead of the caller.
     */
    @NonNull
    public static String[] getDeniedPermissionsForPackage(Context context, String packageName, String... permissions) {
        List<String> deniedPermissions = new LinkedList<>();
        if (permissions == null || permissions.length <= 0) {
            return deniedPermissions.toArray(new String[0]);
        }

        final PackageManager packageManager = ProcessClient.get().getPackageManager();
        for (String permission : permissions) {
            if (packageManager.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[0]);
    }

    /**
     * With helper support off, only the launcher package is checked. Otherwise both are checked:
     * nothing denied gives an empty request, denials only on the launcher give a launcher-only
     * request, and any helper denial gives one intent covering both. For example, with A and B
     * where the launcher lacks A and the helper lacks nothing, the intent lists A alone; if the
     * helper lacks anything, the intent lists the whole input, A and B.
     */
    public static PermissionRequest buildPermissionRequest(String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return new PermissionRequest();
        }

        if (!AppConfigManager.get().isHelperSupported()) {
            return buildHelperPermissionRequest(permissions);
        }

        String[] deniedLauncherPermissions = getDeniedPermissionsForPackage(ProcessClient.get().getContext(),
                "com.tencent.mmm", permissions);
        String[] deniedHelperPermissions = getDeniedPermissionsForPackage(ProcessClient.get().getContext(),
                "com.tencent.mmm.helper32", permissions);
        if (deniedLauncherPermissions.length <= 0) {
            if (deniedHelperPermissions.length <= 0) {
                return new PermissionRequest();
            }
        } else {
            if (deniedHelperPermissions.length <= 0) {
                return buildHelperPermissionRequest(permissions);
            }
        }

        // Passes a copy of the full input list, not only the denied entries, with null for the two
        // middle arguments.
        Intent intent = PermissionListActivity.createIntentWithHelper("com.tencent.mmm", null, null, permissions.clone());
        return new PermissionRequest(new PermissionIntentHolder(intent));
    }

    /**
     * Builds a request from a guest package's configured must-permissions; no configuration or no
     * guest info yields an empty request. Entries marked mustRunInHelper are checked against the
     * helper package, others against the launcher package, and the still-denied ones from both
     * sides are merged without duplicates. The intent names the guest app's package, name and
     * icon.
     */
    public static PermissionRequest buildPackagePermissionRequest(String packageName) {
        List<AppMustPermission> permissionList = AppConfigManager.get().getMustPermissions(packageName);
        if (permissionList == null) {
            return new PermissionRequest();
        }

        GuestAppInfo appInfo = GuestAppManager.get().getGuestAppInfo(packageName);
        if (appInfo == null) {
            return new PermissionRequest();
        }

        Set<String> launcherPermissions = new HashSet<>();
        Set<String> helperPermissions = new HashSet<>();
        for (AppMustPermission mustPermission : permissionList) {
            if (mustPermission.mustRunInHelper) {
                for (String permission : mustPermission.mustPermissions) {
                    // The set check skips asking again for a permission already queued from an
                    // earlier entry.
                    if (!helperPermissions.contains(permission) &&
                            !hasHelperPermission(ProcessClient.get().getContext(), permission)
                    ) {
                        helperPermissions.add(permission);
                    } else {
                        LogUtils.log(TAG, "helper have been granted permission:" + permission);
                    }
                }
            } else {
                for (String permission : mustPermission.mustPermissions) {
                    if (!launcherPermissions.contains(permission) &&
                            !hasLauncherPermission(ProcessClient.get().getContext(), permission)
                    ) {
                        launcherPermissions.add(permission);
                    } else {
                        LogUtils.log(TAG, "launcher have been granted permission:" + permission);
                    }
                }
            }
        }

        Set<String> permissions = new HashSet<>();
        permissions.addAll(launcherPermissions);
        permissions.addAll(helperPermissions);

        // If nothing is missing on either side, no screen is shown.
        if (permissions.isEmpty()) {
            return new PermissionRequest();
        }

        ApkInfo apkInfo = appInfo.getApkInfo();

        Intent intent = PermissionListActivity.createIntent(
                apkInfo.pkgName, apkInfo.getName(), apkInfo.getIcon(), permissions.toArray(new String[0]));
        return new PermissionRequest(new PermissionIntentHolder(intent));
    }

    /**
     * Checks only the launcher package and puts just the permissions it lacks into the intent.
     */
    public static PermissionRequest buildHelperPermissionRequest(String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return new PermissionRequest();
        }

        String[] deniedPermissions = getDeniedPermissionsForPackage(ProcessClient.get().getContext(),
                "com.tencent.mmm", permissions);
        if (deniedPermissions.length <= 0) {
            return new PermissionRequest();
        }

        Intent intent = PermissionListActivity.createIntent(
                "com.tencent.mmm", null, null, deniedPermissions.clone());
        return new PermissionRequest(new PermissionIntentHolder(intent));
    }

    /**
     * Receives the request code and every permission denied across all screens of one request.
     */
    public interface PermissionResultCallback {
        void onPermissionResult(int requestCode, String[] deniedPermissions);
    }

    /**
     * Wraps one intent to launch; a holder with a null intent is skipped when the queue is
     * processed.
     */
    public static class PermissionIntentHolder {
        private final Intent intent;

        public PermissionIntentHolder(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * Intents are taken from the tail of the queue, so the last one added starts first. A request
     * built with no intents completes at once.
     */
    public static class PermissionRequest {

        private final LinkedList<PermissionIntentHolder> pendingIntents;
        private final HashSet<String> deniedPermissions = new HashSet<>();
        private int requestCode = REQUEST_CODE;
        /**
         * Stays null until a request method runs, and onActivityResult ignores results while it is
         * null.
         */
        private Context context = null;
        private PermissionResultCallback callback = null;

        public PermissionRequest(Collection<PermissionIntentHolder> intentHolders) {
            this.pendingIntents = new LinkedList<>(intentHolders);
        }

        public PermissionRequest(PermissionIntentHolder intentHolders) {
            this.pendingIntents = new LinkedList<>();
            this.pendingIntents.add(intentHolders);
        }

        private PermissionRequest() {
            this.pendingIntents = new LinkedList<>();
        }

        /**
         * Saves the activity, code and callback for onActivityResult, then starts only the next
         * queued intent for a result. An empty queue calls the callback right away with the
         * denials gathered so far.
         */
        public void requestFromActivity(Activity fromActivity, int requestCode, PermissionResultCallback callback) {
            this.context = fromActivity;
            this.requestCode = requestCode;
            this.callback = callback;
            if (pendingIntents.isEmpty()) {
                LogUtils.log(TAG, "all permission was granted");
                callback.onPermissionResult(requestCode, this.deniedPermissions.toArray(new String[0]));
                return;
            }

            PermissionIntentHolder holder = pendingIntents.removeLast();
            if (holder.intent == null) {
                requestFromActivity(fromActivity, requestCode, callback);
                return;
            }
            LogUtils.logFormat(TAG, "doRequest: requestCode=%s", requestCode);
            fromActivity.startActivityForResult(holder.intent, requestCode);
        }

        /**
         * Runs without a callback under the fixed code 743 and adds FLAG_ACTIVITY_NEW_TASK, which
         * a non-activity context needs to start an activity.
         */
        public void requestFromContext(Context context) {
            this.context = context;
            this.requestCode = REQUEST_CODE;
            this.callback = null;
            if (pendingIntents.isEmpty()) {
                return;
            }

            PermissionIntentHolder holder = pendingIntents.removeLast();
            if (holder.intent == null) {
                requestFromContext(context);
                return;
            }
            holder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(holder.intent);
        }

        /**
         * Ignores results for another code or before any request; otherwise adds the string array
         * under rlt_permissions_denied to the denied set and continues by the route that started
         * the screen: the activity route when a callback is set, the context route otherwise.
         */
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode != this.requestCode || this.context == null) {
                return;
            }

            if (data != null) {
                String[] denied = data.getStringArrayExtra("rlt_permissions_denied");
                if (denied != null) {
                    this.deniedPermissions.addAll(Arrays.asList(denied));
                }
            }

            if (this.callback != null) {
                requestFromActivity((Activity) this.context, requestCode, this.callback);
            } else {
                requestFromContext(this.context);
            }

        }
    }
}
