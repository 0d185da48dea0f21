package com.seltatra.gaia.remote;

/**
 * One install, update or removal of a package of the virtual space: its action (1 install,
 * 2 update, 3 remove), the apk, and how it ended.
 */
public class AppProceedInfo {
    public static final int ACTION_INSTALL = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_REMOVE = 3;

    /** How an operation ended. */
    public enum Code {
        SUCCESS, FAILED, HELPER_NO_INSTALL, HELPER_NO_REL_START
    }

    public ApkInfo apkInfo;
    public int action;
    public Code code = Code.SUCCESS;
    public String msg;

    public AppProceedInfo(ApkInfo apkInfo, int action) {
        this.apkInfo = apkInfo;
        this.action = action;
    }

    public boolean isSuccess() {
        return code == Code.SUCCESS;
    }
}
