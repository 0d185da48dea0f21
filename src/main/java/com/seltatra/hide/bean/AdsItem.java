package com.seltatra.hide.bean;

import android.graphics.drawable.Drawable;

/** The native ads row at the end of the grid; its view is set on the adapter. */
public class AdsItem implements LauncherItem {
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
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
