/*
 * Builds the list of installed device apps that can be imported, off the main thread. loadApps
 * subscribes to createAppObservable on the io scheduler and hands the result to the
 * AppListCallback on the main thread. The observable asks the PackageManager for all packages and
 * skips those that PkgUtils rejects or that have no APK path. For each remaining package it fills
 * an InstallAppInfo with its icon and label and, when a guest copy exists, the number of users it
 * is installed for, then emits the whole list once.
 */
package com.seltatra.hide.data;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltatra.gaia.client.service.EventReporter;
import com.seltatra.gaia.client.service.GuestAppManager;
import com.seltatra.gaia.helper.utils.PkgUtils;
import com.seltatra.gaia.remote.GuestAppInfo;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.contract.applist.AppListCallback;
import com.seltatra.hide.contract.applist.AppListModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据获取实现
 */

public class AppListModelImpl implements AppListModel {
    /**
     * Tag for every log call in this class, including the observable's subscribe, which reads it
     * through getLogTag.
     */
    private static final String logTag = LogUtils.getTag(AppListModelImpl.class);

    private Context context;

    public AppListModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Package-visible accessor, so the anonymous ObservableOnSubscribe logs under the same tag.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * Returns true when PkgUtils does not count the package as a user package, and logs the result
     * at debug level.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        boolean flag = !PkgUtils.isUserPackage(pkgInfo.packageName);
        LogUtils.debug(logTag, "app(" + pkgInfo.packageName + ") isSystemPkg: " + flag);
        return flag;
    }

    @Override
    public void loadApps(final AppListCallback callback) {
        // subscribeOn moves the package scan to the io scheduler and observeOn runs the callback
        // on the main thread, so AppListCallback implementations can update views directly.
        createAppObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InstallAppInfo>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Called at most once, with the whole list. Failures are caught inside the
                    // observable, so on failure the callback receives an empty list.
                    @Override
                    public void onNext(List<InstallAppInfo> installAppInfos) {
                        callback.onAppsLoaded(installAppInfos);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cold observable: each subscription scans the packages again. It emits exactly one list and
     * then completes, because every Throwable inside is turned into an empty list.
     */
    Observable<List<InstallAppInfo>> createAppObservable() {
        return Observable.create(new ObservableOnSubscribe<List<InstallAppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<InstallAppInfo>> emitter) throws Exception {
                Log.d(getLogTag(), "subscribe list apps");
                try {
                    PackageManager pkgManager = context.getPackageManager();
                    // Flag 0 requests basic package info, which includes the applicationInfo field
                    // read below.
                    List<PackageInfo> infos = pkgManager.getInstalledPackages(0);
                    List<InstallAppInfo> installAppInfos = new ArrayList<>();
                    for (PackageInfo pkgInfo : infos) {
                        // Packages whose ApplicationInfo fails PkgUtils.isValidApp are left out.
                        if (!PkgUtils.isValidApp(pkgInfo.applicationInfo)) {
                            continue;
                        }

                        ApplicationInfo app = pkgInfo.applicationInfo;
                        String path = PkgUtils.getApkPath(app);
                        // A package without a resolvable APK path is skipped rather than emitted
                        // with a null path.
                        if (path == null) {
                            continue;
                        }

                        InstallAppInfo installAppInfo = new InstallAppInfo();
                        installAppInfo.packageName = pkgInfo.packageName;
                        // Every entry in the list is marked fastOpen.
                        installAppInfo.fastOpen = true;
                        installAppInfo.path = path;
                        // An icon or label failure is reported and then rethrown. The outer catch
                        // then abandons the loop, so one bad package means an empty list is emitted.
                        try {
                            installAppInfo.icon = app.loadIcon(context.getPackageManager());
                            installAppInfo.name = app.loadLabel(context.getPackageManager());
                        } catch (Throwable thr) {
                            EventReporter.getInstance().reportError(thr, installAppInfo.packageName,
                                    "main", "LOAD_ICON_ERROR", null);
                            throw thr;
                        }

                        // Check clone info
                        GuestAppInfo guestAppInfo = GuestAppManager.get().getGuestAppInfo(pkgInfo.packageName);
                        // Without a guest copy, cloneCount is not set here; with one, it is the
                        // number of users the guest is installed for, e.g. 2 for a guest installed
                        // in two users.
                        if (guestAppInfo != null) {
                            installAppInfo.cloneCount = guestAppInfo.getInstalledUsers().length;
                        }
                        installAppInfos.add(installAppInfo);
                    }
                    emitter.onNext(installAppInfos);
                    emitter.onComplete();
                } catch (Throwable tr) {
                    Log.e(getLogTag(), "subscribe loadGalleryAsync apps ", tr);
                    // Emitting an empty list instead of an error means the callback still receives
                    // a list, so a caller waiting on onAppsLoaded always gets a result.
                    emitter.onNext(new ArrayList<InstallAppInfo>());
                    emitter.onComplete();
                }
            }
        });
    }


    @Override
    public void unsubscribe(AppListCallback callback) {


    }


}
