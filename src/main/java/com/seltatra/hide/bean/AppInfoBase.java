/*
 * Base for launcher items backed by a guest app record. The package name and the 32/64-bit and
 * helper-launch queries all read directly from the wrapped GuestAppInfo, and subclasses supply the
 * item type.
 */
package com.seltatra.hide.bean;

import com.seltatra.gaia.remote.GuestAppInfo;

public abstract class AppInfoBase implements AppItem {

    private GuestAppInfo guestAppInfo;

    public AppInfoBase(GuestAppInfo guestAppInfo) {
        this.guestAppInfo = guestAppInfo;
    }

    @Override
    public final String getPackageName() {
        // Final, so every subclass reports the wrapped record's package name.
        return guestAppInfo.packageName;
    }

    public GuestAppInfo getGuestAppInfo() {
        return guestAppInfo;
    }

    public boolean is32BitOnlyApp() {
        return guestAppInfo.is32bitOnly();
    }

    public boolean is64BitOnlyApp() {
        return guestAppInfo.is64bitOnly();
    }

    public boolean isLaunchInHelper() {
        return guestAppInfo.isLaunchInHelper();
    }

    /**
     * 获取App类型
     */
    public abstract int getItemType();
}
