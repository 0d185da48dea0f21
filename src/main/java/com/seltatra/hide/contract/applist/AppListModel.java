package com.seltatra.hide.contract.applist;

/** Lists the host's apps that can be imported. */
public interface AppListModel {
    void loadApps(AppListCallback callback);

    void unsubscribe(AppListCallback callback);
}
