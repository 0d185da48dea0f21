/*
 * Connects the app picker view to AppListModelImpl. load shows the loading state and asks the
 * model for apps. The model then calls onAppsLoaded on the main thread, which hands the list
 * straight to the view.
 */
package com.seltatra.hide.presenter;

import android.content.Context;

import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.contract.applist.AppListCallback;
import com.seltatra.hide.contract.applist.AppListModel;
import com.seltatra.hide.mvp.view.AppListView;
import com.seltatra.hide.data.AppListModelImpl;

import java.util.List;

/**
 * 应用列表presenter接口实现
 */

public class AppListLoaderImpl implements AppListLoader, AppListCallback {
    private AppListView view;
    private Context context;
    private AppListModel model;

    public AppListLoaderImpl(Context context, AppListView view) {
        this.view = view;
        this.context = context;
        // The model is created here rather than passed in, so this presenter always lists the apps
        // installed on the device.
        this.model = new AppListModelImpl(context);
    }

    /**
     * The list goes straight to the view, which owns its display.
     */
    @Override
    public void onAppsLoaded(List<InstallAppInfo> appInfos) {
        view.showAppList(appInfos);
    }


    @Override
    public void load() {
        view.showLoading();
        model.loadApps(this);
    }

    @Override
    public void onDestroy() {
    }
}
