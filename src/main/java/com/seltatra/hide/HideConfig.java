package com.seltatra.hide;

/**
 * Hide的配置
 */

public class HideConfig {
    /**
     * 最多分身数量
     */
    public static final int MAX_CLONE_COUNT = 5;
    /**
     *
     * 是否启动隐藏功能
     * true 启动隐藏功能
     * false 不启动隐藏功能
     */
    public static final boolean PROTECT_ENABLED = true;
    /**
     * remote不需要隐藏的标记
     */
    public static final String TAG_NOT_NEED_PROTECT = "tag_launcher_not_need_protect";
    /**
     * 是否需要隐藏
     */
    public static final boolean NEED_PROTECT_FLAG = true;

    /**
     * helper的包名
     */
    public static final String HELPER_PACKAGE_NAME = "com.tencent.mmm.helper32";

    /**
     * Tag for the permission request dialog.
     */
    public static final String REQUEST_PERMISSION_DIALOG_TAG = "request_permission_dialog";

    /**
     * 请求权限的requestCode
     */
    public static final int REQUEST_PERMISSION_CODE = 6000;
    /**
     * facebook group url
     */
    public static final String FACEBOOK_GROUP_URL = "url_facebook_group";
    /**
     * whatsapp group url
     */
    public static final String WHATSAPP_GROUP_URL = "url_whatsapp_group";
    /**
     * First launch new Version
     */
    public static final String FIRST_LAUNCH_MESSAGE = "First launch new Version";
    /**
     * Should show add app guide
     */
    public static final String ADD_APP_GUIDE_MESSAGE = "Should show add app guide";
}
