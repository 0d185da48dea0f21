/*
 * Callbacks a presenter uses to push guest-list changes, import results, and loading or helper
 * state into the grid, plus findItems to query the grid's entries.
 */
package com.seltatra.hide.contract.app;

import android.view.View;

import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.LauncherItem;

import java.util.List;

/** The home grid as the hide-app presenter drives it. */
public interface HideAppView {
    void onGuestsLoaded(List<LauncherItem> guests);

    void onLoadError(Throwable error);

    void onAppAdded(AppItem app);

    void onAppUpdated(AppItem app);

    void onAppDeleted(AppItem app);

    /**
     * Returns a list, so one package and user can match more than one entry.
     */
    List<LauncherItem> findItems(String packageName, int userId);

    void onItemChanged(LauncherItem item);

    void onImportResult(AppProceedInfo ret, String srcApkPath);

    void onHelperStarted();

    void onHelperStopped();

    void showLoading();

    void hideLoading();

    void showBottomAction(View view);

    void hideBottomAction(View view);

    void installGmsSilently();
}
