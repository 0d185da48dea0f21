package com.seltatra.gaia.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.core.AppProcessCallback;
import com.seltatra.gaia.helper.utils.PkgUtils;
import com.seltatra.gaia.remote.ApkInfo;
import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.gaia.remote.GInstallProgress;
import com.seltatra.gaia.remote.GuestAppInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the packages of the virtual space and the operations still running on them, and tells
 * its callbacks about them: a new callback first gets the whole list through onPkgsLoaded.
 */
public class AppProcessManager {

    private static final AppProcessManager INSTANCE = new AppProcessManager();

    private final Map<String, GuestAppInfo> packages = new LinkedHashMap<>();
    private final Map<String, AppProceedInfo> proceeding = new LinkedHashMap<>();
    private final Map<String, GInstallProgress> progress = new LinkedHashMap<>();
    private final List<AppProcessCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AppProcessManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(AppProcessCallback callback) {
        List<GuestAppInfo> guests;
        List<AppProceedInfo> running;
        synchronized (this) {
            callbacks.add(callback);
            guests = new ArrayList<>(packages.values());
            running = new ArrayList<>(proceeding.values());
        }
        callback.onPkgsLoaded(guests, running, null);
    }

    public synchronized GuestAppInfo getGuestAppInfo(String pkg) {
        return packages.get(pkg);
    }

    /**
     * Installs a package of the host into the virtual space for the user, telling the callbacks
     * as it goes; an update when it is already there. A package the host lacks fails.
     */
    public AppProceedInfo installPackage(String pkg, int userId) {
        ApplicationInfo ai;
        PackageManager pm = ProcessClient.get().getPackageManager();
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppProceedInfo failed = new AppProceedInfo(null, AppProceedInfo.ACTION_INSTALL);
            failed.code = AppProceedInfo.Code.FAILED;
            failed.msg = "package not found: " + pkg;
            return failed;
        }
        ApkInfo apk = new ApkInfo(pkg, PkgUtils.getApkPath(ai), String.valueOf(ai.loadLabel(pm)));
        AppProceedInfo info;
        synchronized (this) {
            boolean update = packages.containsKey(pkg);
            info = new AppProceedInfo(apk, update ? AppProceedInfo.ACTION_UPDATE : AppProceedInfo.ACTION_INSTALL);
            proceeding.put(pkg, info);
            progress.put(pkg, new GInstallProgress(pkg, 0f, 0, 1f, 0, false));
        }
        for (AppProcessCallback c : callbacks) c.onProceed(info);
        GuestAppInfo guest = new GuestAppInfo(apk, new int[]{userId}, PkgUtils.is32bitOnly(ai), PkgUtils.is64bitOnly(ai));
        synchronized (this) {
            packages.put(pkg, guest);
            proceeding.remove(pkg);
            progress.remove(pkg);
        }
        for (AppProcessCallback c : callbacks) c.onProceedFinished(info);
        for (AppProcessCallback c : callbacks) {
            if (info.action == AppProceedInfo.ACTION_UPDATE) c.onPkgReplaced(guest); else c.onPkgAdded(guest);
        }
        return info;
    }

    /** Removes the package from the virtual space; false when it was not there. */
    public boolean removePackage(String pkg) {
        GuestAppInfo removed;
        synchronized (this) {
            removed = packages.remove(pkg);
        }
        if (removed == null) {
            return false;
        }
        for (AppProcessCallback c : callbacks) c.onPkgRemoved(pkg);
        return true;
    }

    /** The running operation on the package, else the state the package is in. */
    public synchronized AppProceedInfo loadProceedInfo(String pkg) {
        AppProceedInfo running = proceeding.get(pkg);
        if (running != null) {
            return running;
        }
        GuestAppInfo guest = packages.get(pkg);
        AppProceedInfo info = new AppProceedInfo(guest != null ? guest.getApkInfo() : null, AppProceedInfo.ACTION_INSTALL);
        if (guest == null || !guest.getStateCode().isRightState()) {
            info.code = AppProceedInfo.Code.FAILED;
            info.msg = guest == null ? "not installed: " + pkg : guest.getErrorMsg();
        }
        return info;
    }

    /** The progress of the package's running install; an ended one when none runs. */
    public synchronized GInstallProgress getInstallProgress(String pkg) {
        GInstallProgress p = progress.get(pkg);
        return p != null ? p : new GInstallProgress(pkg, packages.containsKey(pkg) ? 1f : 0f, 0, 1f, 0, true);
    }
}
