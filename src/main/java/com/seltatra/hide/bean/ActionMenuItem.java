/*
 * Adapts a menu action into a clickable launcher item. Name and icon come from the wrapped action,
 * every capability flag is false, and a click first performs the action and then notifies the
 * optional listener.
 */
package com.seltatra.hide.bean;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import lib.shared.hide.menu.item.MenuAction;

public class ActionMenuItem implements ClickableItem {
    private MenuAction item;

    /**
     * Null when the single-argument constructor is used; onItemClick skips the callback in that
     * case.
     */
    private ActionListener listener;

    public ActionMenuItem(MenuAction item) {
        this.item = item;
    }

    public ActionMenuItem(MenuAction item, ActionListener listener) {
        this(item);
        this.listener = listener;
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
        return item.getIcon();
    }

    @Override
    public String getName() {
        return item.getName();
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
        // The action always runs first, and the listener, if set, is called after it returns with
        // the same activity and view.
        item.perform(activity);
        if (listener != null) {
            listener.onClick(activity, view);
        }
    }

    public interface ActionListener {
        /**
         * 监听点击
         *
         * @param activity activity
         * @param view     view
         */
        void onClick(Activity activity, View view);
    }
}
