package com.seltatra.hide.contract.hideapp;

import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.bean.InstallAppInfo;

/** The guests of the virtual space behind the home grid. */
public interface HideAppModel {
    void start();

    void installApp(InstallAppInfo installAppInfo);

    void updateAppState(String packageName);

    AppInfoImportedGuest getGuestApp(String pkg);

    void loadAppInfo(String packageName);
}
