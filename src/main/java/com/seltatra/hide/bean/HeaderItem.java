/*
 * A grid entry for the header row that answers every LauncherItem query with false, a null icon or
 * an empty name.
 */
package com.seltatra.hide.bean;

import android.graphics.drawable.Drawable;

/** The header row that spans the grid; its view is set on the adapter. */
public class HeaderItem implements LauncherItem {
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
        // Any code that draws entry icons must allow for null here.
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
