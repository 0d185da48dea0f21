package com.seltatra.gaia.client.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.seltatra.gaia.GaiaConfig;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.PkgUtils;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;

/**
 * The app's entry to the engine: sets it up for the process, says whether the device can run the
 * virtual space, and answers about its packages and the 32-bit helper app.
 */
public class GaiaCore {

    private static final GaiaCore INSTANCE = new GaiaCore();

    public static GaiaCore getInstance() {
        return INSTANCE;
    }

    /** Sets the engine up for the process, reads the virtual space's packages and starts its activity manager. */
    public void init(Context context) {
        ProcessClient.get().init(context);
        GuestPackageManagerService.getInstance().load();
        GuestActivityManagerService.getInstance().onSystemReady();
    }

    public Context getContext() {
        return ProcessClient.get().getContext();
    }

    /** The virtual space runs on Android 5 and later, on a device with an ABI and the framework's ActivityThread. */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.SUPPORTED_ABIS.length > 0
                && ProcessClient.get().getActivityThread() != null;
    }

    public boolean isInstalledInVirtual(String pkg) {
        return AppProcessManager.getInstance().getGuestAppInfo(pkg) != null;
    }

    public boolean isHelper32Installed() {
        try {
            getContext().getPackageManager().getPackageInfo(GaiaConfig.HELPER32_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed helper can be started: enabled, and out of the stopped state a never-opened (or force-stopped) app is kept in. */
    public boolean isHelper32Startable() {
        ApplicationInfo ai = PkgUtils.hostInfo(GaiaConfig.HELPER32_PACKAGE);
        return ai != null && ai.enabled && (ai.flags & ApplicationInfo.FLAG_STOPPED) == 0;
    }

    /** Opens the store page of the 32-bit helper app. */
    public void installHelper(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + GaiaConfig.HELPER32_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + GaiaConfig.HELPER32_PACKAGE)));
        }
    }
}
