/*
 * A mutable entry for an app whose install is still running, filled in through its three setters;
 * until a setter is called, the matching getter returns null.
 */
package com.seltatra.hide.bean;

import android.graphics.drawable.Drawable;

/** A grid placeholder for an app whose install or update is still running. */
public class PendingAppInfo implements AppItem {
    private String packageName;
    private String name;
    private Drawable icon;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean hasStateError() {
        // It never reports an error state, and getErrorMsg returns null.
        return false;
    }

    @Override
    public String getErrorMsg() {
        return null;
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
    public boolean isSelectable() {
        // Selectable and loading are its only true flags, so the entry can be picked while it is
        // shown as loading, but it can't be moved, deleted or given a shortcut.
        return true;
    }

    @Override
    public boolean isLoading() {
        return true;
    }
}
