/*
 * Launcher menu entry whose icon and label reflect the global protection state. That state is read
 * on every call, so the same item switches between the on and off resources when it changes. Every
 * capability flag is false.
 */
package com.seltatra.hide.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.seltatra.hide.utils.ProtectionState;
import com.tencent.mmm.R;

/**
 * 隐藏模块的菜单
 */

public class ProtectMenuItem implements LauncherItem {
    /**
     * Used only to look up the icon and label resources.
     */
    private Context context;

    public ProtectMenuItem(Context context) {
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
        // Protection is checked at call time and not cached, so a redraw picks up the current
        // state.
        return ProtectionState.isProtectOn() ? context.getResources().getDrawable(R.drawable.ic_protected)
                : context.getResources().getDrawable(R.drawable.ic_unprotected);
    }

    @Override
    public String getName() {
        return ProtectionState.isProtectOn() ? context.getResources().getString(R.string.menu_item_protect_on)
                : context.getResources().getString(R.string.menu_item_protect_off);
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
