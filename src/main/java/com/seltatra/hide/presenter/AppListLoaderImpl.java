package com.seltatra.hide.presenter;

import android.content.Context;

import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.contract.applist.AppListCallback;
import com.seltatra.hide.contract.applist.AppListModel;
import com.seltatra.hide.mvp.view.AppListPresenter;
import com.seltatra.hide.data.AppListModelImpl;

import java.util.List;

/**
 * 应用列表presenter接口实现
 */

public class AppListLoaderImpl implements AppListLoader, AppListCallback {
    private AppListPresenter presenter;
    private Context context;
    private AppListModel model;

    public AppListLoaderImpl(Context context, AppListPresenter presenter) {
        this.presenter = presenter;
        this.context = context;
        this.model = new AppListModelImpl(context);
    }

    /**
     * The list goes straight to the presenter, which owns its display.
     */
    @Override
    public void onAppsLoaded(List<InstallAppInfo> appInfos) {
        presenter.showAppList(appInfos);
    }


    @Override
    public void load() {
        // The loading indicator is shown before the model call, so it appears even when loading
        // fails and no result ever arrives.
        presenter.showLoading();
        model.loadApps(this);
    }

    @Override
    public void onDestroy() {
    }
}
