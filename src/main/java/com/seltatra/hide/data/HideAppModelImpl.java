/*
 * Keeps the home screen's guest app model in step with AppProcessManager and passes each change to
 * the HideAppPresenter. start registers a callback whose handlers keep two maps keyed by package
 * name: guestApps for imported guests and pendingApps for packages still being processed. Every
 * handler changes the maps under the write lock, and getGuestApp reads them under the read lock.
 * onPkgsLoaded rebuilds both maps from a full snapshot, while the other handlers apply single
 * changes and move a package from pending to guest when its processing finishes. installApp and
 * loadAppInfo call the manager on the io scheduler and report through presenter.showInstallResult
 * on the main thread.
 */
package com.seltatra.hide.data;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.content.Context;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.core.AppProcessCallback;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.gaia.remote.GuestAppInfo;
import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.bean.PendingAppInfo;
import com.seltatra.hide.contract.hideapp.HideAppModel;
import com.seltatra.hide.contract.hideapp.HideAppPresenter;
import com.seltatra.hide.rx.SimpleObserver;
import com.seltatra.hide.tracking.AdTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 主页app列表model
 */

public class HideAppModelImpl implements HideAppModel {

    /**
     * Guards both maps, so getGuestApp never reads while a manager callback is changing them.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private static final String logTag = LogUtils.getTag(HideAppModelImpl.class);
    // <Package, AppInfo>
    private final HashMap<String, AppInfoImportedGuest> guestApps = new HashMap<>();
    // <Package, AppInfo>
    private final HashMap<String, PendingAppInfo> pendingApps = new HashMap<>();
    /**
     * Receives every load, add, update and remove event; these presenter calls are made while the
     * write lock is held.
     */
    private HideAppPresenter presenter;
    private Context context;

    public HideAppModelImpl(Context context, HideAppPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

    }

    /**
     * Builds the placeholder item shown while a package is being processed, from the APK info's
     * package name, name and icon drawable, with the icon loaded through the given context.
     */
    private PendingAppInfo createPendingApp(Context context, AppProceedInfo info) {
        PendingAppInfo appInfo = new PendingAppInfo();
        appInfo.setPackageName(info.apkInfo.pkgName);
        appInfo.setName(info.apkInfo.getName());
        appInfo.setIcon(info.apkInfo.getIconDrawable(context));
        return appInfo;
    }

    /**
     * Blocking: runs the install through AppProcessManager on the caller's thread, which
     * installApp places on the io scheduler. It then reports the outcome to AdTracker with the
     * current user id and logs the elapsed milliseconds; e.g. a start at 1000 and an end at 1450
     * log a cost of 450.
     */
    private AppProceedInfo installGuestApp(InstallAppInfo installAppInfo) {
        LogUtils.debug(logTag, "enter installGuestAppForSingleUser packageName=" + installAppInfo.packageName);
        long now = System.currentTimeMillis();
        AppProceedInfo installInfo = AppProcessManager.getInstance().installPackage(installAppInfo.packageName,
                0);

        int userId = ProcessClient.get().getUserId();
        // isSuccess is called with no null check, so installPackage must return a result object
        // even when the install fails.
        AdTracker.getInstance().trackInstall(userId, installAppInfo.packageName, installInfo.isSuccess());

        long cost = System.currentTimeMillis() - now;
        LogUtils.debug(logTag, String.format("finish install (%s) cost (%d)", installAppInfo.packageName, cost));
        return installInfo;
    }


    @Override
    public void start() {
        // Only the callback registration is inside this try: a Throwable from addCallback is
        // reported as a failed load, but exceptions thrown later inside the handlers are not
        // caught here.
        try {
            // The handlers reach the model's lock, maps, context and presenter through self.
            final HideAppModelImpl self = this;
            AppProcessManager.getInstance().addCallback(new AppProcessCallback() {
                @Override
                public void onProceedFinished(AppProceedInfo info) {
                    // Events without APK info have no package name to key on, so they are ignored.
                    if (info.apkInfo == null) {
                        return;
                    }
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        PendingAppInfo appInfo = self.pendingApps.get(info.apkInfo.pkgName);
                        // Only packages this model already tracks as pending are finished here;
                        // any other package was never shown as pending, so there is nothing to
                        // replace.
                        if (appInfo == null) {
                            return;
                        }
                        // Actions 1 and 2 end the pending state; any other action leaves the
                        // pending entry in place.
                        switch (info.action) {
                            case 1:
                            case 2: {
                                GuestAppInfo guestAppInfo = AppProcessManager.getInstance().getGuestAppInfo(info.apkInfo.pkgName);
                                // If the manager now has a guest for the package, the pending item
                                // is replaced by a guest item and reported as an update; otherwise
                                // the processing left no guest, so the pending item is reported as
                                // removed.
                                if (guestAppInfo != null) {
                                    final AppInfoImportedGuest guestAppInfoItem = new AppInfoImportedGuest(self.context, guestAppInfo);
                                    self.pendingApps.remove(info.apkInfo.pkgName);
                                    self.guestApps.put(guestAppInfo.packageName, guestAppInfoItem);
                                    self.presenter.onAppUpdated(guestAppInfoItem);
                                } else {
                                    self.pendingApps.remove(info.apkInfo.pkgName);
                                    self.presenter.onAppRemoved(appInfo);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onProceed(AppProceedInfo info) {
                    if (info.apkInfo == null) {
                        return;
                    }
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        LogUtils.debug(logTag, "start proceed apk(%s): %d", info.apkInfo.pkgName, info.action);
                        final PendingAppInfo oldInfo = self.pendingApps.get(info.apkInfo.pkgName);
                        // A package that is already pending is ignored, so repeated events for it
                        // neither add nor update the item a second time.
                        if (oldInfo != null) {
                            return;
                        }
                        switch (info.action) {
                            // Action 1 announces a new pending item; any guest entry for the same
                            // package stays in guestApps.
                            case 1: {
                                final PendingAppInfo appInfo = createPendingApp(self.context, info);
                                self.pendingApps.put(info.apkInfo.pkgName, appInfo);
                                self.presenter.onAppAdded(appInfo);
                                break;
                            }
                            // Action 2 swaps the guest entry for a pending one and reports it as
                            // an update rather than an add.
                            case 2: {
                                self.guestApps.remove(info.apkInfo.pkgName);
                                final PendingAppInfo appInfo = createPendingApp(self.context, info);
                                self.pendingApps.put(info.apkInfo.pkgName, appInfo);
                                self.presenter.onAppUpdated(appInfo);
                                break;
                            }
                            case 3: {
                                // Action 3 drops the guest entry and reports a removal only if one
                                // existed; no pending entry is created.
                                final AppInfoImportedGuest appInfo = self.guestApps.remove(info.apkInfo.pkgName);
                                if (appInfo != null) {
                                    self.presenter.onAppRemoved(appInfo);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onPkgReplaced(GuestAppInfo guestAppInfo) {
                    LogUtils.info(logTag, "onLoadedPkgReplaced: %s", guestAppInfo);
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        final AppInfoImportedGuest oldItem = self.guestApps.get(guestAppInfo.packageName);
                        // Only guests this model already holds are rebuilt and reported; a replace
                        // for an unknown package is ignored.
                        if (oldItem != null) {
                            final AppInfoImportedGuest appInfo = new AppInfoImportedGuest(self.context, guestAppInfo);
                            self.guestApps.put(guestAppInfo.packageName, appInfo);
                            self.presenter.onAppUpdated(appInfo);
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onPkgRemoved(String pkg) {
                    LogUtils.info(logTag, "onPkgRemoved: %s", pkg);
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        // The package is removed from both maps and a removal is reported for each
                        // map that held it, so one package can produce two onAppRemoved calls.
                        final AppInfoImportedGuest guestAppInfoItem = self.guestApps.remove(pkg);
                        if (guestAppInfoItem != null) {
                            self.presenter.onAppRemoved(guestAppInfoItem);
                        }
                        final PendingAppInfo pendingAppInfo = self.pendingApps.remove(pkg);
                        if (pendingAppInfo != null) {
                            self.presenter.onAppRemoved(pendingAppInfo);
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onPkgAdded(GuestAppInfo guestAppInfo) {
                    LogUtils.info(logTag, "onLoadedPkgAdded: %s", guestAppInfo);
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        final AppInfoImportedGuest oldItem = self.guestApps.get(guestAppInfo.packageName);
                        final PendingAppInfo pendingItem = self.pendingApps.get(guestAppInfo.packageName);
                        // A package that is already a guest or still pending is not added again,
                        // so an add after onProceedFinished has promoted it does not create a
                        // duplicate.
                        if (oldItem == null && pendingItem == null) {
                            final AppInfoImportedGuest appInfo = new AppInfoImportedGuest(self.context, guestAppInfo);
                            self.guestApps.put(guestAppInfo.packageName, appInfo);
                            self.presenter.onAppAdded(appInfo);
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onPkgsLoaded(List<GuestAppInfo> guestAppInfos, List<AppProceedInfo> proceedInfos, Throwable error) {
                    // A load error goes to the presenter without touching the maps, so their
                    // previous contents stay.
                    if (error != null) {
                        self.presenter.onAppsLoaded(null, error);
                        return;
                    }
                    Lock lock = self.lock.writeLock();
                    lock.lock();
                    try {
                        // Full rebuild: both maps are cleared and refilled from this snapshot,
                        // discarding every earlier incremental change.
                        self.guestApps.clear();
                        self.pendingApps.clear();
                        for (GuestAppInfo guestAppInfo : guestAppInfos) {
                            final AppInfoImportedGuest appInfo = new AppInfoImportedGuest(self.context, guestAppInfo);
                            self.guestApps.put(guestAppInfo.packageName, appInfo);
                        }
                        for (AppProceedInfo info : proceedInfos) {
                            if (info.apkInfo == null) {
                                continue;
                            }
                            // First pass: for actions 2 and 3 the package's guest entry is dropped
                            // from guestApps.
                            switch (info.action) {
                                case 2:
                                case 3: {
                                    self.guestApps.remove(info.apkInfo.pkgName);
                                    break;
                                }
                                default:
                                    // noop
                            }
                            // Second pass: actions 1 and 2 add a pending item. Trace for a guest
                            // A: with action 2, A ends up only in pendingApps; with action 3, in
                            // neither map; with action 1, in both.
                            switch (info.action) {
                                case 1:
                                case 2: {
                                    final PendingAppInfo appInfo = createPendingApp(self.context, info);
                                    self.pendingApps.put(info.apkInfo.pkgName, appInfo);
                                    break;
                                }
                                default:
                                    // noop
                            }
                        }
                        // Guests come first, then pending items, each group in HashMap iteration
                        // order.
                        List<AppItem> filteredApps = new LinkedList<AppItem>();
                        filteredApps.addAll(self.guestApps.values());
                        filteredApps.addAll(self.pendingApps.values());
                        self.presenter.onAppsLoaded(filteredApps, null);
                    } catch (Throwable tr) {
                        self.presenter.onAppsLoaded(null, tr);
                    } finally {
                        lock.unlock();
                    }
                }
            });
        } catch (Throwable tr) {
            this.presenter.onAppsLoaded(null, tr);
        }
    }

    @Override
    public void installApp(final InstallAppInfo installAppInfo) {
        Observable.create(new ObservableOnSubscribe<AppProceedInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppProceedInfo> emitter) throws Exception {
                // Emits once without onComplete; a Throwable from installGuestApp is delivered to
                // SimpleObserver's onError.
                emitter.onNext(installGuestApp(installAppInfo));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<AppProceedInfo>() {
            @Override
            public void onNext(AppProceedInfo proceedInfo) {
                presenter.showInstallResult(proceedInfo, installAppInfo.name != null ? installAppInfo.name.toString() : installAppInfo.packageName);
            }
        });


    }

    @Override
    public void updateAppState(String packageName) {
        boolean success = AppProcessManager.getInstance().removePackage(packageName);

        int userId = ProcessClient.get().getUserId();
        AdTracker.getInstance().trackUninstall(userId, packageName, success);

    }

    @Override
    public AppInfoImportedGuest getGuestApp(String pkg) {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return this.guestApps.get(pkg);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void loadAppInfo(final String packageName) {
        Observable.create(new ObservableOnSubscribe<AppProceedInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppProceedInfo> emitter) throws Exception {
                emitter.onNext(AppProcessManager.getInstance().loadProceedInfo(packageName));

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<AppProceedInfo>() {
            @Override
            public void onNext(AppProceedInfo proceedInfo) {
                presenter.showInstallResult(proceedInfo, packageName);
            }
        });
    }


}
