/*
 * Holds fixed build metadata as constants. DEBUG comes from parsing the string "false", so it is
 * false, but it is not a compile-time constant.
 */
package com.seltatra.ads.commons2;

public final class AdConstants {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String PACKAGE_NAME = "com.seltatra.ads.commons2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
