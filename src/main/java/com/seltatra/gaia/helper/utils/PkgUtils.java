package com.seltatra.gaia.helper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.seltatra.gaia.GaiaConfig;
import com.seltatra.gaia.client.ProcessClient;

/** Questions about the host's packages: user or system, importable, apk path, ABI. */
public class PkgUtils {

    private static boolean isOwnPackage(String pkg) {
        return GaiaConfig.TARGET_PACKAGE.equals(pkg) || GaiaConfig.HELPER32_PACKAGE.equals(pkg)
                || GaiaConfig.HELPER64_PACKAGE.equals(pkg);
    }

    /** Not the app or its helpers, and not a system package (an updated one counts as user). */
    public static boolean isUserPackage(String pkg) {
        if (pkg == null || isOwnPackage(pkg)) {
            return false;
        }
        try {
            ApplicationInfo ai = ProcessClient.get().getPackageManager().getApplicationInfo(pkg, 0);
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // only the virtual space has it now
            return true;
        }
    }

    /** A host app that may be imported: an enabled user package. */
    public static boolean isValidApp(ApplicationInfo ai) {
        return ai != null && ai.enabled && isUserPackage(ai.packageName);
    }

    public static String getApkPath(ApplicationInfo ai) {
        return ai.publicSourceDir != null ? ai.publicSourceDir : ai.sourceDir;
    }

    private static boolean is64bitAbi(String abi) {
        return abi != null && abi.contains("64");
    }

    /** Has native code for 32-bit ABIs only. */
    public static boolean is32bitOnly(ApplicationInfo ai) {
        return ai.primaryCpuAbi != null && !is64bitAbi(ai.primaryCpuAbi);
    }

    /** Has native code for 64-bit ABIs only. */
    public static boolean is64bitOnly(ApplicationInfo ai) {
        return is64bitAbi(ai.primaryCpuAbi) && ai.secondaryCpuAbi == null;
    }

    public static ApplicationInfo hostInfo(String pkg) {
        try {
            return ProcessClient.get().getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The host package has native code of one bitness only, which the device may lack. */
    public static boolean needsAbiCheck(String pkg) {
        ApplicationInfo ai = hostInfo(pkg);
        return ai != null && (is32bitOnly(ai) || is64bitOnly(ai));
    }

    /** Why the device can't run the package's native code, or null when it can. */
    public static String getAbiError(Context context, String pkg) {
        ApplicationInfo ai = hostInfo(pkg);
        if (ai == null) {
            return null;
        }
        if (is32bitOnly(ai) && Build.SUPPORTED_32_BIT_ABIS.length == 0) {
            return "This app has 32-bit code only, which this device can't run.";
        }
        if (is64bitOnly(ai) && Build.SUPPORTED_64_BIT_ABIS.length == 0) {
            return "This app has 64-bit code only, which this device can't run.";
        }
        return null;
    }
}
