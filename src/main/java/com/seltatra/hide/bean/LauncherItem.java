package com.seltatra.hide.bean;

import android.graphics.drawable.Drawable;

/**
 * 菜单项定义的接口
 */

public interface LauncherItem {
    /**
     * 是否是第一次启动
     *
     * @return 是否是第一次启动
     */
    boolean isFirstLaunch();

    /**
     * 是否可以移动
     *
     * @return 是否可以移动
     */
    boolean isMovable();

    /**
     * 是否可以删除
     *
     * @return 是否可以删除
     */
    boolean isDeletable();

    /**
     * 是否可以创建快捷方式
     *
     * @return 是否可以创建快捷方式
     */
    boolean isShortcutable();

    /**
     * 返回item的icon
     *
     * @return Drawable
     */
    Drawable getIcon();

    /**
     * 返回item的Name
     *
     * @return Name
     */
    String getName();

    /**
     * 是否可以选中
     *
     * @return 是否可以选中
     */
    boolean isSelectable();

    /**
     * 是否正在加载
     *
     * @return true if loading
     */
    boolean isLoading();
}
