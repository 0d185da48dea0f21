package com.seltatra.gaia.client.core;

import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.gaia.remote.GuestAppInfo;

import java.util.List;

/** Hears the packages of the virtual space: the first list, then each install, update and removal. */
public interface AppProcessCallback {
    void onPkgsLoaded(List<GuestAppInfo> guestAppInfos, List<AppProceedInfo> proceedInfos, Throwable error);

    void onProceed(AppProceedInfo info);

    void onProceedFinished(AppProceedInfo info);

    void onPkgAdded(GuestAppInfo guestAppInfo);

    void onPkgReplaced(GuestAppInfo guestAppInfo);

    void onPkgRemoved(String pkg);
}
