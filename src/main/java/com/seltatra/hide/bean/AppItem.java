package com.seltatra.hide.bean;

/**
 * App项的接口类
 */

public interface AppItem extends LauncherItem {
    /**
     * 应用的包名
     *
     * @return packageName
     */
    String getPackageName();

    /**
     * 是否有错误状态
     *
     * @return 是否有错误状态
     */
    boolean hasStateError();

    /**
     * 错误信息
     *
     * @return 错误信息
     */
    String getErrorMsg();
}
