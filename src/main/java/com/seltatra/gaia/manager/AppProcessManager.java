package com.seltatra.gaia.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.core.AppProcessCallback;
import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.gaia.helper.utils.PkgUtils;
import com.seltatra.gaia.remote.ApkInfo;
import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.gaia.remote.GInstallProgress;
import com.seltatra.gaia.remote.GuestAppInfo;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;
import com.seltatra.gaia.server.pm.PackageSettingG;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the virtual space's packages: installs and removes them through
 * GuestPackageManagerService, keeps the operations still running, and tells its callbacks; a new
 * callback first gets the whole list through onPkgsLoaded.
 */
public class AppProcessManager {

    private static final AppProcessManager INSTANCE = new AppProcessManager();
    /** Copying the apk is the first stage of an install, up to this progress; recording it the second. */
    private static final float COPY_STAGE_END = 0.9f;

    private final Map<String, AppProceedInfo> proceeding = new LinkedHashMap<>();
    private final Map<String, GInstallProgress> progress = new LinkedHashMap<>();
    private final List<AppProcessCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AppProcessManager getInstance() {
        return INSTANCE;
    }

    private static GuestPackageManagerService service() {
        return GuestPackageManagerService.getInstance();
    }

    public void addCallback(AppProcessCallback callback) {
        List<GuestAppInfo> guests = new ArrayList<>();
        List<AppProceedInfo> running;
        synchronized (this) {
            callbacks.add(callback);
            running = new ArrayList<>(proceeding.values());
        }
        for (PackageSettingG ps : service().getPackageSettings()) {
            guests.add(toGuestAppInfo(ps));
        }
        callback.onPkgsLoaded(guests, running, null);
    }

    public GuestAppInfo getGuestAppInfo(String pkg) {
        PackageSettingG ps = service().getPackageSetting(pkg);
        return ps == null ? null : toGuestAppInfo(ps);
    }

    private static boolean is64bitAbi(String abi) {
        return abi != null && abi.contains("64");
    }

    private GuestAppInfo toGuestAppInfo(PackageSettingG ps) {
        GuestAppInfo info = new GuestAppInfo(new ApkInfo(ps.packageName, ps.apkPath, ps.label),
                service().getInstalledUsers(ps.packageName),
                ps.primaryCpuAbi != null && !is64bitAbi(ps.primaryCpuAbi),
                is64bitAbi(ps.primaryCpuAbi) && ps.secondaryCpuAbi == null);
        if (ps.apkPath == null || !new File(ps.apkPath).exists()) {
            info.setError("The app's files are missing from the private space; import it again.");
        }
        return info;
    }

    /**
     * Installs a package of the host into the virtual space for the user, telling the callbacks
     * as it goes; an update when it is already there. A package the host lacks, or whose apk
     * can't be copied, fails; one that must run in the missing 32-bit helper is installed and
     * answers HELPER_NO_INSTALL, in a helper that can't be started HELPER_NO_REL_START.
     */
    public AppProceedInfo installPackage(String pkg, int userId) {
        PackageManager pm = ProcessClient.get().getPackageManager();
        PackageInfo host;
        try {
            host = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            return failed(new AppProceedInfo(null, AppProceedInfo.ACTION_INSTALL), "package not found: " + pkg);
        }
        ApplicationInfo ai = host.applicationInfo;
        ApkInfo apk = new ApkInfo(pkg, ai.sourceDir, String.valueOf(ai.loadLabel(pm)));
        AppProceedInfo info;
        synchronized (this) {
            boolean update = service().getPackageSetting(pkg) != null;
            info = new AppProceedInfo(apk, update ? AppProceedInfo.ACTION_UPDATE : AppProceedInfo.ACTION_INSTALL);
            proceeding.put(pkg, info);
            progress.put(pkg, new GInstallProgress(pkg, 0f, 0, COPY_STAGE_END, 0, false));
        }
        for (AppProcessCallback c : callbacks) c.onProceed(info);
        GuestAppInfo guest = null;
        try {
            service().installPackage(host, apk.getName(), userId, p -> setProgress(pkg, p * COPY_STAGE_END, 0, COPY_STAGE_END));
            setProgress(pkg, 1f, 1, 1f);
            guest = getGuestAppInfo(pkg);
            if (guest.isLaunchInHelper() && !GaiaCore.getInstance().isHelper32Installed()) {
                info.code = AppProceedInfo.Code.HELPER_NO_INSTALL;
            } else if (guest.isLaunchInHelper() && !GaiaCore.getInstance().isHelper32Startable()) {
                info.code = AppProceedInfo.Code.HELPER_NO_REL_START;
            }
        } catch (Exception e) {
            failed(info, e.getMessage());
        } finally {
            synchronized (this) {
                proceeding.remove(pkg);
                progress.remove(pkg);
            }
        }
        for (AppProcessCallback c : callbacks) c.onProceedFinished(info);
        if (guest != null) {
            for (AppProcessCallback c : callbacks) {
                if (info.action == AppProceedInfo.ACTION_UPDATE) c.onPkgReplaced(guest); else c.onPkgAdded(guest);
            }
        }
        return info;
    }

    private static AppProceedInfo failed(AppProceedInfo info, String msg) {
        info.code = AppProceedInfo.Code.FAILED;
        info.msg = msg;
        return info;
    }

    private synchronized void setProgress(String pkg, float value, int stage, float stageMax) {
        progress.put(pkg, new GInstallProgress(pkg, value, stage, stageMax, 0, false));
    }

    /** Removes the package from the virtual space; false when it was not there. */
    public boolean removePackage(String pkg) {
        if (!service().removePackage(pkg)) {
            return false;
        }
        for (AppProcessCallback c : callbacks) c.onPkgRemoved(pkg);
        return true;
    }

    /**
     * The running operation on the package, else the state the package is in; a broken package
     * the device still has is repaired by installing it again, answering that install's result.
     */
    public AppProceedInfo loadProceedInfo(String pkg) {
        synchronized (this) {
            AppProceedInfo running = proceeding.get(pkg);
            if (running != null) {
                return running;
            }
        }
        GuestAppInfo guest = getGuestAppInfo(pkg);
        AppProceedInfo info = new AppProceedInfo(guest != null ? guest.getApkInfo() : null, AppProceedInfo.ACTION_INSTALL);
        if (guest == null) {
            failed(info, "not installed: " + pkg);
        } else if (!guest.getStateCode().isRightState()) {
            if (PkgUtils.hostInfo(pkg) != null) return installPackage(pkg, 0);
            failed(info, guest.getErrorMsg());
        }
        return info;
    }

    /** The progress of the package's running install; an ended one when none runs. */
    public synchronized GInstallProgress getInstallProgress(String pkg) {
        GInstallProgress p = progress.get(pkg);
        return p != null ? p : new GInstallProgress(pkg, service().getPackageSetting(pkg) != null ? 1f : 0f, 0, 1f, 0, true);
    }
}
