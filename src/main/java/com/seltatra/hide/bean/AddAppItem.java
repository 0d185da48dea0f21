/*
 * Supplies the grid's add entry. Its icon and label come from resources through the held Context,
 * and every capability flag is false, so the entry can't be moved, deleted, selected or given a
 * shortcut.
 */
package com.seltatra.hide.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mmm.R;

/** The add button at the end of the grid; a click opens the import screen. */
public class AddAppItem implements BtnAddApp {
    private final Context context;

    public AddAppItem(Context context) {
        this.context = context;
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
        // The drawable is resolved again on each call with the context's theme; this two-argument
        // getDrawable needs API level 21 or later.
        return context.getResources().getDrawable(R.drawable.ic_add_app, context.getTheme());
    }

    @Override
    public String getName() {
        return context.getString(R.string.add_app);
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
