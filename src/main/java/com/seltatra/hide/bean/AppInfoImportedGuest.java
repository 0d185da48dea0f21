/*
 * Builds a launcher item for an imported guest app from its GuestAppInfo. Launch history, name,
 * icon, state and error message are read once in the constructor into fields, while getPackageName
 * still reads the record. The item can be moved, deleted, given a shortcut and selected, and it
 * reports item type 0.
 */
package com.seltatra.hide.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.seltatra.gaia.remote.ApkInfo;
import com.seltatra.gaia.remote.GuestAppInfo;

import java.io.Serializable;

public class AppInfoImportedGuest extends AppInfoBase implements Serializable {

    private static final String TAG = AppInfoImportedGuest.class.getSimpleName();

    public String appName;

    public Drawable icon;

    private String errorMsg;

    private boolean stateBroken;

    /**
     * Public and mutable; isLoading returns whatever a caller last set, false by default.
     */
    public boolean loading;

    public boolean neverLaunched;

    public AppInfoImportedGuest(Context context, GuestAppInfo guestAppInfo) {
        super(guestAppInfo);
        neverLaunched = !guestAppInfo.hasLaunchedBefore();
        loadApkInfo(context, guestAppInfo.getApkInfo());
        // Any state code that is not the right state marks the item as broken, and hasStateError
        // reports this.
        stateBroken = !guestAppInfo.getStateCode().isRightState();
        errorMsg = guestAppInfo.getErrorMsg();
    }

    private void loadApkInfo(Context context, ApkInfo apkInfo) {
        appName = apkInfo.getName();
        icon = apkInfo.getIconDrawable(context);
        // The cache is released only after the name and icon have been taken, so the item keeps
        // its own references to them.
        apkInfo.releaseCached();
    }

    @Override
    public boolean isFirstLaunch() {
        return neverLaunched;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public boolean isShortcutable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean hasStateError() {
        return stateBroken;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }
}
