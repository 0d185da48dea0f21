package com.seltatra.gaia.client.process;

import com.seltatra.gaia.GaiaConfig;

/** The processes whose guest services keep the host alive under a supervising daemon: the host's main process. */
public class PrivilegedProcesses {

    public static boolean isPrivileged(String processName) {
        return GaiaConfig.TARGET_PACKAGE.equals(processName);
    }
}
