package com.seltatra.gaia.client.core;

import android.os.Build;

import com.seltatra.gaia.remote.AppMustPermission;

import java.util.List;

/** What the engine knows of the device and of guests' needs. */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager get() {
        return INSTANCE;
    }

    /** A 32-bit helper can run beside this app: the device has both 32- and 64-bit ABIs. */
    public boolean isHelperSupported() {
        return Build.SUPPORTED_32_BIT_ABIS.length > 0 && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** The permissions a guest must hold before it runs; null when none are configured. */
    public List<AppMustPermission> getMustPermissions(String packageName) {
        return null;
    }
}
