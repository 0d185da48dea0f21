package com.seltatra.gaia.remote;

/**
 * A package of the virtual space: its apk, the users it is installed for, its ABI and the state
 * it is in.
 */
public class GuestAppInfo {

    /** Whether a package is in a state it can run in. */
    public enum StateCode {
        OK, BROKEN;

        public boolean isRightState() {
            return this == OK;
        }
    }

    public String packageName;
    private final ApkInfo apkInfo;
    private int[] installedUsers;
    private boolean is32bitOnly;
    private boolean is64bitOnly;
    private boolean launchedBefore;
    private StateCode stateCode = StateCode.OK;
    private String errorMsg;

    public GuestAppInfo(ApkInfo apkInfo, int[] installedUsers, boolean is32bitOnly, boolean is64bitOnly) {
        this.packageName = apkInfo.pkgName;
        this.apkInfo = apkInfo;
        this.installedUsers = installedUsers;
        this.is32bitOnly = is32bitOnly;
        this.is64bitOnly = is64bitOnly;
    }

    public ApkInfo getApkInfo() {
        return apkInfo;
    }

    public int[] getInstalledUsers() {
        return installedUsers;
    }

    public boolean is32bitOnly() {
        return is32bitOnly;
    }

    public boolean is64bitOnly() {
        return is64bitOnly;
    }

    /** A 32-bit-only package runs in the 32-bit helper when this process is 64-bit. */
    public boolean isLaunchInHelper() {
        return is32bitOnly && android.os.Process.is64Bit();
    }

    public boolean hasLaunchedBefore() {
        return launchedBefore;
    }

    public StateCode getStateCode() {
        return stateCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The package can't run as it is, for the given reason. */
    public void setError(String errorMsg) {
        this.stateCode = StateCode.BROKEN;
        this.errorMsg = errorMsg;
    }
}
