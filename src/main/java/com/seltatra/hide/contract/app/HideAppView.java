package com.seltatra.hide.contract.app;

import android.view.View;

import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.MenuItem2;

import java.util.List;

/** The home grid as the hide-app presenter drives it. */
public interface HideAppView {
    void onGuestsLoaded(List<MenuItem2> guests);

    void onLoadError(Throwable error);

    void onAppAdded(AppItem app);

    void onAppUpdated(AppItem app);

    void onAppDeleted(AppItem app);

    List<MenuItem2> findItems(String packageName, int userId);

    void onItemChanged(MenuItem2 item);

    void onImportResult(AppProceedInfo ret, String srcApkPath);

    void onHelperStarted();

    void onHelperStopped();

    void showLoading();

    void hideLoading();

    void showBottomAction(View view);

    void hideBottomAction(View view);

    void installGmsSilently();
}
