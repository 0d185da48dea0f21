/*
 * Decides whether opening or installing a package should be stopped with a prompt to allow
 * installs from unknown sources, using a white or black list fetched from a server, and reports
 * which locally listed packages keep .obb files. refreshObbState runs the fetch path and then the
 * upload path. Each path is throttled by a last-run stamp and an interval kept in the "obb_config"
 * preferences, and does its network work on a background thread. The fetched mode and list are
 * cached in the singleton's fields and persisted, and isBlockedByMode loads them back lazily. The
 * dialog methods check the OS version and shouldBlockInstall before showing a prompt whose buttons
 * report through ObbCallback.
 */
package old.com.addgame;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import old.com.addgame.app.util.res.ResourceHelper;
import old.com.excelliance.kxqp.model.GetObbListResponse;
import old.com.excelliance.kxqp.model.PostObbListResponse;
import old.com.excelliance.kxqp.model.ResponseData;
import old.com.google.gson.Gson;
import old.com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObbManager {
    /**
     * Created lazily by getInstance, which locks on the class so concurrent first calls share one
     * instance.
     */
    private static ObbManager instance;
    /**
     * An empty list means not loaded yet, so getWhiteList then falls back to preferences.
     * fetchObbList and isBlockedByMode replace this field.
     */
    private List<String> whiteList = new ArrayList<>();
    private List<String> blackList = new ArrayList<>();
    /**
     * Boxed so that null means not yet read from preferences. 0 selects whitelist mode, 1 selects
     * blacklist mode, and any other value makes isBlockedByMode block every package.
     */
    private Integer mode;
    private boolean enabled = false;
    private boolean installFlag = false;

    private ObbManager() {
    }

    public static synchronized ObbManager getInstance() {
        if (instance == null) {
            instance = new ObbManager();
        }

        return instance;
    }

    /**
     * Both calls only schedule background work when their throttles allow, so this returns quickly
     * and the two requests may finish in either order.
     */
    public void refreshObbState(Context context) {
        syncFetchObbList(context);
        syncObbList(context);
    }

    public void syncObbList(Context context) {
        // On Android 11 and later, nothing is uploaded while this app may not request package
        // installs. Otherwise uploadObbList applies its own permission and throttle checks.
        if (isAndroid11Plus() && !canInstallUnknownApps(context)) {
            return;
        }

        uploadObbList(context);
    }

    public void syncFetchObbList(Context context) {
        // Lists are only needed on Android 11 and later, or when the target package targets Q or
        // higher.
        if (!(isAndroid11Plus() || targetsQ(context))) {
            return;
        }

        // With both the install permission and the unknown-source setting granted there is nothing
        // to gate, so nothing is fetched. For example, Android 12 with canRequestPackageInstalls
        // false goes on to fetchObbList.
        if (canInstallUnknownApps(context) && isUnknownSourceAllowed(context)) {
            return;
        }

        fetchObbList(context);
    }

    /**
     * 是否拦截拉起安装/打开的请求
     *
     * @return false放行，true拦截
     */
    public boolean shouldBlockInstall(Context context, String pkg) {
        // A package whose install is already allowed is never prompted for. Otherwise the list
        // mode decides.
        if (isPackageInstallAllowed(context, pkg)) {
            return false;
        }

        return isBlockedByMode(context, pkg);
    }

    public Boolean isUnknownSourceAllowed(Context context) {
        Boolean allow = AppSourceUtil.getUnknownSourceSetting(context);
        // A null setting is treated as allowed, so an unknown state never causes a block.
        if (allow == null) {
            return true;
        }

        return allow;
    }

    public boolean canInstallUnknownApps(Context context) {
        // There is no per-app install permission below O (API 26), so older devices count as
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }

        return true;
    }

    public boolean isPackageInstallAllowed(Context context, String pkg) {
        // A null package or a natively installed one is checked against this app's own install
        // permission (true below O). Any other package is checked against the unknown-source
        // setting.
        if (pkg == null || InstallChecker.isInstalledNatively(context, pkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return context.getPackageManager().canRequestPackageInstalls();
            }

            return true;
        }

        return isUnknownSourceAllowed(context);
    }

    public boolean isBlockedByMode(Context context, String pkg) {
        // The lock only covers the lazy load. fetchObbList writes mode under the same monitor.
        // With nothing stored, the default 0 selects whitelist mode.
        synchronized (this) {
            if (mode == null) {
                mode = PrefsHelper.getValue(context, "obb_config", "mode", 0);
            }
        }

        // Whitelist mode blocks anything not listed, blacklist mode blocks only what is listed.
        // For example, whitelist ["a.b"] with pkg "c.d" returns true (block). Storing the loaded
        // list back in the field caches it for later calls.
        if (mode == 0) {
            whiteList = getWhiteList(context);
            return !whiteList.contains(pkg);
        } else if (mode == 1) {
            blackList = getBlackList(context);
            return blackList.contains(pkg);
        }

        return true;
    }

    public List<String> getWhiteList(Context context) {
        // A non-empty cached list is returned as is. Otherwise the JSON array stored under
        // "white_list" is parsed.
        if (!whiteList.isEmpty()) {
            return whiteList;
        }

        String str = PrefsHelper.getValue(context, "obb_config", "white_list", "");
        if (TextUtils.isEmpty(str)) {
            // A missing or empty stored string returns the empty field, so every later call reads
            // preferences again.
            return whiteList;
        }

        List<String> list = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        // A stored JSON null parses to null and becomes an immutable empty list.
        if (list == null) {
            return Collections.emptyList();
        }

        return list;
    }

    /**
     * Works like getWhiteList, using the blackList field and the "black_list" key.
     */
    public List<String> getBlackList(Context context) {
        if (!blackList.isEmpty()) {
            return blackList;
        }

        String str = PrefsHelper.getValue(context, "obb_config", "black_list", "");
        if (TextUtils.isEmpty(str)) {
            return blackList;
        }

        List<String> list = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            return Collections.emptyList();
        }

        return list;
    }

    /**
     * 上传安装apk列表
     */
    public void uploadObbList(final Context context) {
        // Runtime permissions only exist from M. From M on, nothing is uploaded until storage
        // write access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.i("ObbUtil", "postObbList: need storage permission");
                return;
            }
        }

        // The interval is in seconds and defaults to one hour. A negative stored rate also falls
        // back to one hour.
        long interval = PrefsHelper.getValue(context, "obb_config", "post_interval", TimeUnit.HOURS.toSeconds(1));
        if (interval < 0) {
            interval = TimeUnit.HOURS.toSeconds(1);
        }
        long last = PrefsHelper.getValue(context, "obb_config", "post_last_time", 0L);
        // Skips while the time since the last stamp is within the interval. For example, a stamp
        // at 10:00:00 with 3600 s skips every call up to 11:00:00. abs() also throttles a stamp in
        // the future, such as after a clock change.
        if (Math.abs(System.currentTimeMillis() - last) <= TimeUnit.SECONDS.toMillis(interval)) {
            return;
        }

        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The folder scan runs here, off the caller's thread.
                final LocalObbResult localObbResult = checkLocalObbList(context);
                if (!needUploadObbList(context, localObbResult)) {
                    // Stamping when nothing changed makes the next scan wait a full interval.
                    PrefsHelper.putValue(context, "obb_config", "post_last_time", System.currentTimeMillis());
                    return;
                }

                JSONObject request = RequestParams.build(context);
                try {
                    request.put("obb_pkg_list", new JSONArray(localObbResult.obbPkgList));
                    request.put("no_obb_pkg_list", new JSONArray(localObbResult.noObbPkgList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String content = request.toString();
                LogUtil.d("ObbUtil", "postObbList: content = " + content);
                try {
                    content = CryptoUtil.encrypt(content);
                    LogUtil.i("ObbUtil", "postObbList encrypt: content = " + content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                HttpManager.getInstance().post(ApiUrls.POST_OBB_LIST, content, new HttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.i("ObbUtil", "postObbList onSuccess: response = " + response);
                        // The stamp is written before parsing, so even an unreadable reply
                        // throttles the next attempt.
                        PrefsHelper.putValue(context, "obb_config", "post_last_time", System.currentTimeMillis());

                        ResponseData<PostObbListResponse> config = null;

                        try {
                            String decrypt = CryptoUtil.decrypt(response.trim());
                            LogUtil.i("ObbUtil", "postObbList parseResponse content = " + decrypt);
                            Type type = new TypeToken<ResponseData<PostObbListResponse>>() {
                            }.getType();
                            config = new Gson().fromJson(decrypt, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.d("ObbUtil", "postObbList parseConfig: response = " + config);
                        // Only code 1 counts as accepted. Any other code keeps the old hashes, so
                        // the same lists are uploaded again after the interval.
                        if (config == null || config.code != 1) {
                            return;
                        }

                        // These hashes record what the server accepted. needUploadObbList compares
                        // fresh scans against them.
                        PrefsHelper.putValue(context, "obb_config", "obb_list_hashcode", localObbResult.obbPkgList.hashCode());
                        PrefsHelper.putValue(context, "obb_config", "no_obb_list_hashcode", localObbResult.noObbPkgList.hashCode());

                        if (config.data != null) {
                            // The server's rate becomes the upload interval in seconds for the
                            // next throttle check.
                            PrefsHelper.putValue(context, "obb_config", "post_interval", config.data.rate);
                        }
                    }

                    @Override
                    public void onFailed(String info) {
                        LogUtil.i("ObbUtil", "postObbList onFailed: info = " + info);
                    }
                });
            }
        });
    }

    /**
     * 请求白名单/黑名单列表
     */
    public void fetchObbList(final Context context) {
        Log.d("ObbUtil", "getObbList: ");

        // The same throttle as uploadObbList, using the get_interval and get_last_time keys.
        long interval = PrefsHelper.getValue(context, "obb_config", "get_interval", TimeUnit.HOURS.toSeconds(1));
        if (interval < 0) {
            interval = TimeUnit.HOURS.toSeconds(1);
        }
        long last = PrefsHelper.getValue(context, "obb_config", "get_last_time", 0L);
        if (Math.abs(System.currentTimeMillis() - last) <= TimeUnit.SECONDS.toMillis(interval)) {
            return;
        }

        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject request = RequestParams.build(context);
                // Kept final because the success callback filters this same snapshot.
                final List<String> userNativeList = AppFilter.getUserNativeList(context);
                try {
                    request.put("user_native_list", new JSONArray(userNativeList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String content = request.toString();
                LogUtil.d("ObbUtil", "getObbList: content = " + content);
                try {
                    content = CryptoUtil.encrypt(content);
                    LogUtil.i("ObbUtil", "getObbList encrypt: content = " + content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                HttpManager.getInstance().post(ApiUrls.GET_OBB_LIST, content, new HttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.i("ObbUtil", "getObbList onSuccess: response = " + response);
                        // Stamped before decoding, so a bad reply still waits a full interval
                        // before retrying.
                        PrefsHelper.putValue(context, "obb_config", "get_last_time", System.currentTimeMillis());

                        ResponseData<GetObbListResponse> config = null;

                        try {
                            String decrypt = CryptoUtil.decrypt(response.trim());
                            LogUtil.i("ObbUtil", "getObbList parseResponse content = " + decrypt);
                            Type type = new TypeToken<ResponseData<GetObbListResponse>>() {
                            }.getType();
                            config = new Gson().fromJson(decrypt, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.d("ObbUtil", "getObbList parseConfig: response = " + config);
                        if (config == null ||
                                config.code != 1 ||
                                config.data == null) {
                            return;
                        }

                        // The rate is saved even when the list is empty. An empty list then
                        // returns and leaves mode and both lists unchanged.
                        PrefsHelper.putValue(context, "obb_config", "get_interval", config.data.rate);

                        if (config.data.list == null ||
                                config.data.list.isEmpty()) {
                            return;
                        }

                        List<String> realList = new ArrayList<>();
                        // With obbCheck 1, the server list is an exclusion list and the result is
                        // the local packages not in it. For example, local [a, b, c] and server
                        // [b] give [a, c]. Any other obbCheck uses the server list as is.
                        if (config.data.obbCheck == 1) {
                            for (String pkg : userNativeList) {
                                if (!config.data.list.contains(pkg)) {// 过滤拉取本地apk列表中存在远端拉取下来的list
                                    realList.add(pkg);
                                }
                            }
                        } else {// 后台下发的list
                            realList = config.data.list;
                        }

                        // Uses the same monitor as isBlockedByMode's lazy load, so a reader never
                        // loads the stale stored mode over this write.
                        synchronized (ObbManager.this) {
                            mode = config.data.obbType;
                            PrefsHelper.putValue(context, "obb_config", "mode", config.data.obbType);
                        }
                        JSONArray jsonArray = new JSONArray(realList);
                        // Only obbType 0 writes the whitelist, and every other type writes the
                        // blacklist. The list for the other mode keeps its old contents in memory
                        // and in preferences.
                        if (config.data.obbType == 0) {
                            whiteList = realList;
                            PrefsHelper.putValue(context,
                                    "obb_config",
                                    "white_list",
                                    jsonArray.toString());
                        } else {
                            blackList = realList;
                            PrefsHelper.putValue(context,
                                    "obb_config",
                                    "black_list",
                                    jsonArray.toString());
                        }
                    }

                    @Override
                    public void onFailed(String info) {
                        LogUtil.i("ObbUtil", "getObbList onFailed: info = " + info);
                    }
                });
            }
        });
    }

    /**
     * 检查本地安装的apk列表，区分有无obb
     *
     * @return obb结果
     */
    public LocalObbResult checkLocalObbList(Context context) {
        LogUtil.i("ObbUtil", "checkLocalObbList: ");
        List<String> userNativeList = AppFilter.getUserNativeList(context);
        List<String> obbPkgList = new ArrayList<>();
        List<String> noObbPkgList = new ArrayList<>();
        // Packages are looked up as folders named after them beside this app's own obb folder,
        // that is, under the parent of getObbDir.
        File obbDir = context.getObbDir();
        // If either folder is null, both lists stay empty and needUploadObbList then returns
        // false.
        if (obbDir != null) {
            File file = obbDir.getParentFile();
            if (file != null) {
                for (String userNative : userNativeList) {
                    // Skips repeated names so each package is placed in only one list, and only
                    // once.
                    if (obbPkgList.contains(userNative) ||
                            noObbPkgList.contains(userNative)) {
                        continue;
                    }
                    File opt = new File(file + "/" + userNative);
                    if (hasObbFiles(opt)) {
                        obbPkgList.add(userNative);
                    } else {
                        noObbPkgList.add(userNative);
                    }
                }
            }
        }
        LogUtil.i("ObbUtil", "checkLocalObbList: end");
        return new LocalObbResult(obbPkgList, noObbPkgList);
    }

    /**
     * 检查某个目录下是否有obb文件
     */
    public boolean hasObbFiles(File file) {
        // Only an existing directory can hold obb files. A plain file or a missing path counts as
        // none.
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }

        // The match is a case-sensitive ".obb" suffix on the entry name.
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".obb");
            }
        });

        // listFiles returns null on an I/O error, which is treated like an empty folder.
        if (files == null || files.length <= 0) {
            return false;
        }

        return true;
    }

    /**
     * 检查是否需要上传本地 obb apk 列表，需要处理上次上传过一样的
     */
    public boolean needUploadObbList(Context context, LocalObbResult localObbResult) {
        Log.d("ObbUtil", "checkNeedToPost: ");
        // Both lists empty means there is nothing worth reporting.
        if (localObbResult.obbPkgList.isEmpty() && localObbResult.noObbPkgList.isEmpty()) {
            return false;
        }

        // An upload is needed when either hash differs from the one last accepted. With nothing
        // stored the default is 0, while an empty List hashes to 1, so the first scan with any
        // package always differs.
        if (localObbResult.obbPkgList.hashCode()
                != PrefsHelper.getValue(context, "obb_config", "obb_list_hashcode", 0)
                || localObbResult.noObbPkgList.hashCode()
                != PrefsHelper.getValue(context, "obb_config", "no_obb_list_hashcode", 0)) {
            return true;
        }

        return false;
    }

    public void showObbDialog(final Context context, final String pkg, final ObbCallback callback) {
        // Only devices on Android 11 and later, or targets aimed at Q or higher, get a prompt.
        // Every other case is allowed at once.
        if (!isAndroid11Plus() && !targetsQ(context)) {
            callback.onAllow();
            return;
        }

        if (!shouldBlockInstall(context, pkg)) {
            callback.onAllow();
            return;
        }

        // The message fills the content format with the app name. The dialog is dismissed before
        // each callback runs.
        Dialog dialog = new DialogBuilder.Builder()
                .setTitle(ResourceHelper.getString(context, "hint"))
                .setMessage(String.format(ResourceHelper.getString(context, "dialog_obb_content"), ResourceHelper.getString(context, "app_name")))
                .setNegativeText(ResourceHelper.getString(context, "dialog_obb_cancel"))
                .setPositiveText(ResourceHelper.getString(context, "dialog_obb_open"))
                .setClickListener(new DialogBuilder.DialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // The cancel button lets the launch go ahead anyway.
                        dismissDialog2(dialog);
                        callback.onAllow();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dismissDialog2(dialog);
                        // The open button sends the user to the install-sources settings and
                        // reports onOpenSettings instead of onAllow.
                        openUnknownSourceSettings(context, pkg);
                        callback.onOpenSettings();
                    }
                })
                .setCancelListener(new DialogBuilder.DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        // Backing out or tapping outside reports only onDismiss.
                        callback.onDismiss();
                    }
                })
                .build(context);

        showDialog2(dialog);
    }

    /**
     * Works like showObbDialog, but adds a "no longer remind" checkbox stored per package.
     */
    public void showObbDialogWithRemind(final Context context, final String pkg, final ObbCallback callback) {
        if (!isAndroid11Plus() && !targetsQ(context)) {
            callback.onAllow();
            return;
        }

        if (!shouldBlockInstall(context, pkg)) {
            callback.onAllow();
            return;
        }

        // A package the user opted out of is allowed without a prompt.
        if (PrefsHelper.getValue(context, "obb_config", "start_no_longer_remind_" + pkg, false)) {
            callback.onAllow();
            return;
        }

        // A one-element array so the anonymous listeners can change the checkbox state.
        final boolean[] noLongerRemind = {false};
        Dialog dialog = new DialogBuilder.Builder()
                .setTitle(ResourceHelper.getString(context, "hint"))
                .setMessage(String.format(ResourceHelper.getString(context, "dialog_obb_content"), ResourceHelper.getString(context, "app_name")))
                .setNegativeText(ResourceHelper.getString(context, "dialog_obb_cancel"))
                .setPositiveText(ResourceHelper.getString(context, "dialog_obb_open"))
                .setClickListener(new DialogBuilder.DialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dismissDialog2(dialog);
                        callback.onAllow();

                        // The opt-out is saved on either button but not on cancel, so dismissing
                        // the dialog prompts again next time.
                        if (noLongerRemind[0]) {
                            PrefsHelper.putValue(context, "obb_config", "start_no_longer_remind_" + pkg, true);
                        }
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dismissDialog2(dialog);
                        openUnknownSourceSettings(context, pkg);
                        callback.onOpenSettings();

                        if (noLongerRemind[0]) {
                            PrefsHelper.putValue(context, "obb_config", "start_no_longer_remind_" + pkg, true);
                        }
                    }
                })
                .setShowCheckBox(true)
                .setCancelListener(new DialogBuilder.DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        callback.onDismiss();
                    }
                })
                .setCheckListener(new DialogBuilder.DialogCheckListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        noLongerRemind[0] = isChecked;
                    }
                })
                .build(context);

        showDialog2(dialog);
    }

    private void openUnknownSourceSettings(Context context, String pkg) {
        Uri selfPackageUri;
        // A natively installed package opens this app's own settings page. Any other package opens
        // the page of the target package from AppSourceUtil.
        if (InstallChecker.isInstalledNatively(context, pkg)) {
            selfPackageUri = Uri.parse("package:" + context.getPackageName());
        } else {
            selfPackageUri = Uri.parse("package:" + AppSourceUtil.getTargetPackageName(context));
        }
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES only exists from API 26. NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Showing is skipped when the dialog is null or already visible. Any exception from show() is
     * logged and not rethrown.
     */
    public void showDialog2(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("ObbUtil", "showDialog()", e);
        }
    }

    /**
     * Only a visible dialog is dismissed, so calling this twice is harmless. Exceptions are
     * logged.
     */
    public void dismissDialog2(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("ObbUtil", "dismissDialog()", e);
        }
    }

    public boolean isAndroid11Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Returns false below Q or when the target's package info or application info is missing.
     */
    public boolean targetsQ(Context context) {
        boolean isTarget = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageInfo info = CommonUtil.getPackageInfo2(context, AppSourceUtil.getTargetPackageName(context));
            if (info != null && info.applicationInfo != null) {
                isTarget = info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q;
            }
        }
        return isTarget;
    }

    public boolean getInstallFlag() {
        return installFlag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only onAllow is required. onDismiss and onOpenSettings default to doing nothing.
     */
    public abstract static class ObbCallback {
        public abstract void onAllow();

        public void onDismiss() {
        }

        public void onOpenSettings() {
        }
    }

    /**
     * A non-static inner class, so it can only be created through an ObbManager instance.
     */
    public class LocalObbResult {
        List<String> obbPkgList;
        List<String> noObbPkgList;

        /**
         * Both lists go through CommonUtil before being stored. The hashes that needUploadObbList
         * compares and uploadObbList saves are taken from these results.
         */
        public LocalObbResult(List<String> obbPkgList, List<String> noObbPkgList) {
            this.obbPkgList = CommonUtil.sortedCopy(CommonUtil.distinct(CommonUtil.removeNulls(obbPkgList)));
            this.noObbPkgList = CommonUtil.sortedCopy(CommonUtil.distinct(CommonUtil.removeNulls(noObbPkgList)));
        }

        @Override
        public String toString() {
            return "LocalObb{"
                    + "obbPkgList=" + obbPkgList
                    + ", noObbPkgList=" + noObbPkgList
                    + "}";
        }
    }
}
