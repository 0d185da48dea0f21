/*
 * Mediates between the home screen view and HideAppModelImpl. loadApps starts the model on a new
 * thread. Model events can arrive on any thread; they are filtered to user packages with
 * PkgUtils.isUserPackage and posted to the view with runOnUiThread. In the other direction,
 * install, repair and app-state requests go to the model. Launching guests, pinning shortcuts and
 * registering icon processors with GuestAppManager are handled here directly.
 */
package com.seltatra.hide.presenter;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.seltatra.gaia.client.core.ClientCore;
import com.seltatra.gaia.client.service.GuestAppManager;
import com.seltatra.gaia.helper.utils.PkgUtils;
import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.bean.LauncherItem;
import com.seltatra.hide.contract.hideapp.HideAppModel;
import com.seltatra.hide.contract.hideapp.HideAppPresenter;
import com.seltatra.hide.contract.app.HideAppView;
import com.seltatra.hide.data.HideAppModelImpl;
import com.seltatra.hide.ui.acitivity.LoadingActivity;

import java.util.LinkedList;
import java.util.List;

public class HideAppPresenterImpl implements HideAppPresenter {
    private Activity activity;
    private HideAppView view;
    private HideAppModel model;

    private static final String logTag = LogUtils.getTag(HideAppPresenterImpl.class);

    public HideAppPresenterImpl(Activity context, HideAppView view) {
        this.activity = context;
        this.view = view;
        // The model gets this presenter as the target for all its events, so the two are created
        // together.
        this.model = new HideAppModelImpl(context, this);
    }

    /**
     * Ignores the bitmap it is given and returns the guest's icon loaded from ClientCore for the
     * item's package, badged or not as requested; names pass through unchanged.
     */
    private ClientCore.IconProcessor createIconCallback(final AppItem item) {
        return new ClientCore.IconProcessor() {
            @Override
            public String processName(String name) {
                return name;
            }

            @Override
            public Bitmap processIcon(Bitmap icon, boolean badge) {
                icon = ClientCore.get().loadIcon(item.getPackageName(), badge);
                return icon;
            }
        };
    }

    @Override
    public void loadApps() {
        // Each call starts a new thread and, through model.start, registers another callback with
        // the process manager.
        new Thread(new Runnable() {
            @Override
            public void run() {
                model.start();
            }
        }).start();
    }

    @Override
    public void onAppsLoaded(final List<AppItem> apps, final Throwable error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the model always passes a non-null list; on error the list is null
                // and only onLoadError is called.
                if (error == null) {
                    List<LauncherItem> filteredApps = new LinkedList<LauncherItem>();
                    for (AppItem a : apps) {
                        // Packages that PkgUtils does not treat as user packages are hidden;
                        // onAppAdded, onAppRemoved and onAppUpdated apply the same filter.
                        if (!PkgUtils.isUserPackage(a.getPackageName())) {
                            continue;
                        }
                        filteredApps.add(a);
                    }
                    view.onGuestsLoaded(filteredApps);
                } else {
                    view.onLoadError(error);
                }
            }
        });
    }

    @Override
    public void onAppAdded(final AppItem app) {
        // The filter runs on the caller's thread before posting, so hidden packages never reach
        // the UI queue.
        if (!PkgUtils.isUserPackage(app.getPackageName())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onAppAdded(app);
            }
        });
    }

    @Override
    public void prepareApp(LauncherItem item) {
        // Registers the icon processor first, then asks the model to update the app state, but
        // only for imported guests; any failure is logged and not rethrown.
        try {
            registerGuest(item);
            if (item instanceof AppInfoImportedGuest) {
                model.updateAppState(((AppInfoImportedGuest) item).getPackageName());
            }
        } catch (Throwable e) {
            LogUtils.error(logTag, e);
        }
    }

    /**
     * Only imported guests get a launcher shortcut, with the guest's marked icon; it opens the
     * guest through the loading screen.
     */
    @Override
    public void createShortcut(LauncherItem item) {
        if (!(item instanceof AppInfoImportedGuest)) {
            return;
        }
        AppInfoImportedGuest guest = (AppInfoImportedGuest) item;
        // LoadingActivity receives the package through the "pkg" extra, and the package name also
        // serves as the shortcut id.
        Intent intent = new Intent(activity, LoadingActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("pkg", guest.getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, guest.getPackageName())
                .setShortLabel(guest.getName())
                .setIcon(IconCompat.createWithBitmap(ClientCore.get().loadIcon(guest.getPackageName(), true)))
                .setIntent(intent)
                .build();
        // No callback is passed, so nothing is notified when the user accepts the pin request.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }

    @Override
    public void installApp(InstallAppInfo item) {
        model.installApp(item);
    }

    @Override
    public void showInstallResult(final AppProceedInfo appProceedInfo, final String appName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onImportResult(appProceedInfo, appName);
            }
        });
    }

    @Override
    public void onAppRemoved(final AppItem item) {
        if (!PkgUtils.isUserPackage(item.getPackageName())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onAppDeleted(item);
            }
        });
    }

    @Override
    public void launchApp(final LauncherItem item, final LaunchCallback callback) {
        try {
            if (item instanceof AppInfoImportedGuest) {
                AppInfoImportedGuest appItem = (AppInfoImportedGuest) item;
                // The never-launched flag is cleared before the launch; items that are not
                // imported guests are ignored.
                appItem.neverLaunched = false;
                LogUtils.debug(logTag, "to lunch " + appItem.getName());
                LoadingActivity.launch(activity, appItem, 0, callback);
            }
        } catch (Throwable e) {
            LogUtils.error(logTag, e);
        }
    }

    @Override
    public void onAppUpdated(final AppItem item) {
        if (!PkgUtils.isUserPackage(item.getPackageName())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onAppUpdated(item);
            }
        });
    }

    @Override
    public void registerGuest(LauncherItem item) {
        // A processor is built for any AppItem, but only imported guests are registered with
        // GuestAppManager.
        if (item instanceof AppItem) {
            AppItem appItem = (AppItem) item;
            ClientCore.IconProcessor iconCallback = createIconCallback(appItem);
            if (appItem instanceof AppInfoImportedGuest) {
                GuestAppManager.get().register(0,
                        appItem.getPackageName(), iconCallback);
            }
        }
    }

    @Override
    public void repairApp(final String packageName) {
        // Loads the proceed info for the package (a broken guest the device still has is installed
        // again), and the model reports it through showInstallResult.
        model.loadAppInfo(packageName);
    }

    @Override
    public void unregisterGuest(LauncherItem item) {
        // Mirrors registerGuest: only imported guests are unregistered from GuestAppManager.
        if (item instanceof AppItem) {
            AppItem appItem = (AppItem) item;
            ClientCore.IconProcessor iconCallback = createIconCallback(appItem);
            if (appItem instanceof AppInfoImportedGuest) {
                GuestAppManager.get().unregister(0,
                        appItem.getPackageName(), iconCallback);
            }
        }
    }

}
