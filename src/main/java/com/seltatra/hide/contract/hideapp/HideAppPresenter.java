/*
 * Grid actions such as load, prepare, launch, shortcut, install and repair come in here. Model
 * results come back through onAppsLoaded, onAppAdded, onAppRemoved and onAppUpdated.
 */
package com.seltatra.hide.contract.hideapp;

import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.bean.LauncherItem;

import java.util.List;

/** Between the home grid and the guests' model. */
public interface HideAppPresenter {

    /** Hears that a guest could not be launched. */
    interface LaunchCallback {
        /**
         * Whatever its name says, this is the callback that launchApp takes, and it carries the
         * failure as an int code.
         */
        void onImportFailed(int errCode);
    }

    void loadApps();

    /**
     * The list and the error arrive in one call, so an implementation has to check which one it
     * was given.
     */
    void onAppsLoaded(List<AppItem> apps, Throwable error);

    void onAppAdded(AppItem app);

    void onAppRemoved(AppItem item);

    void onAppUpdated(AppItem item);

    void prepareApp(LauncherItem item);

    void createShortcut(LauncherItem item);

    void installApp(InstallAppInfo item);

    void showInstallResult(AppProceedInfo appProceedInfo, String appName);

    void launchApp(LauncherItem item, LaunchCallback callback);

    void registerGuest(LauncherItem item);

    void unregisterGuest(LauncherItem item);

    void repairApp(String packageName);
}
