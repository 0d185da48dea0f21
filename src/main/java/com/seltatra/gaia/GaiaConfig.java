package com.seltatra.gaia;

/**
 * Build configuration constants
 */
public final class GaiaConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.seltatra.gaia";
    public static final boolean ENABLE_TRACE = false;
    /**
     * Timeout in milliseconds: 20000 ms is 20 seconds.
     */
    public static final int TIMEOUT_MS = 20000;
    public static final int ERROR_CODE = 0;
    public static final boolean ENABLE_SIGNATURE_CHECK = true;
    public static final boolean ENABLE_ISOLATION = true;
    public static final boolean ENABLE_SANDBOX = false;
    public static final boolean ENABLE_STUB_PROXY = true;
    public static final boolean ENABLE_REPORTING = false;
    public static final boolean ENABLE_CACHE = false;
    public static final boolean ENABLE_HOOKS = true;
    public static final int MODE_DEFAULT = 0;
    /**
     * Sixteen colon-separated hex byte pairs; a replacement value should keep the same format.
     */
    public static final String SIGNATURE_HASH = "D8:9B:AF:31:15:47:B9:83:2B:41:C8:9E:E3:01:E5:5F";
    public static final String VERSION_NAME = "2.0.0";
    /**
     * Both helper package names are TARGET_PACKAGE plus a suffix, so changing the target means
     * changing both helpers.
     */
    public static final String HELPER32_PACKAGE = "com.tencent.mmm.helper32";
    public static final String TARGET_PACKAGE = "com.tencent.mmm";
    public static final String HELPER64_PACKAGE = "com.tencent.mmm.helper64";
    public static final boolean ENABLE_PROFILING = false;
}
