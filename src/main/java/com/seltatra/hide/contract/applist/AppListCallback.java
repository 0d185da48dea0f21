package com.seltatra.hide.contract.applist;

import com.seltatra.hide.bean.InstallAppInfo;

import java.util.List;

/** Hears the host's apps that can be imported. */
public interface AppListCallback {
    void onAppsLoaded(List<InstallAppInfo> appInfos);
}
