/*
 * Menu item described by server-supplied JSON, with each field mapped through its Gson name. It
 * has no drawable of its own and exposes only an icon URI for others to load. A click opens the
 * store page for its package and then records a click with the item's event tag.
 */
package com.seltatra.hide.bean;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.seltatra.hide.tracking.AdTracker;

import lib.shared.common.util.AppRater;

public class ServerMenuItem implements ClickableItem {
    /**
     * 图标Uri
     */
    @SerializedName("iconUri")
    private String iconUri;
    /**
     * 包名
     */
    @SerializedName("packageName")
    private String packageName;
    /**
     * 名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 事件参数
     */
    @SerializedName("clickEventTag")
    private String clickEventTag;

    /**
     * Lets items be built in code with the same four fields that Gson fills from JSON.
     */
    public ServerMenuItem(String iconUri, String packageName, String name, String clickEventTag) {
        this.iconUri = iconUri;
        this.packageName = packageName;
        this.name = name;
        this.clickEventTag = clickEventTag;
    }

    @Override
    public boolean isFirstLaunch() {
        return false;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public boolean isShortcutable() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        // Always null; the image is reached through getIconUri instead.
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onItemClick(Activity activity, View view) {
        AppRater.openStore(activity, packageName, true);
        // Tracking happens after the store is opened and uses the tag given at construction or by
        // JSON.
        AdTracker.getInstance().trackClick(activity, getClickEventTag());
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getClickEventTag() {
        return clickEventTag;
    }
}
