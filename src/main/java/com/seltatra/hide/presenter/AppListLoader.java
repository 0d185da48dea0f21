/*
 * Starts a list load; onDestroy is called when the owning screen is torn down.
 */
package com.seltatra.hide.presenter;

/**
 * presenter接口
 */

public interface AppListLoader {
    void load();

    void onDestroy();
}
