package com.seltatra.hide.mvp.view;

import com.seltatra.hide.bean.InstallAppInfo;

import java.util.List;

/** The import screen's list of host apps. */
public interface AppListView {
    void showLoading();

    void showAppList(List<InstallAppInfo> apps);
}
