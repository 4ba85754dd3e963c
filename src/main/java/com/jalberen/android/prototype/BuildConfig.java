package com.jalberen.android.prototype;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.fairytalez";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.24.0";

  public static final int VERSION_CODE = 23;

  public static final String appsFlyerSdkKey = "";
}
