package com.lantelin.offmessenger.ext;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lantelin.offmessenger.ext";
  public static final String BUILD_TYPE = "release";
  public static final String MIDAFEN_APP_ID = "com.lantelin.offmessenger";
  public static final String MIDAFEN_DOMAIN = "https://chat.example:8443";
  public static final String MIDAFEN_PUSHER_URL = "https://chat.example:2443/_matrix/push/v1/notify";
  public static final String ZALRIRA_DOMAIN = "push.example";
  public static final boolean ZALRIRA_SSL = true;
  public static final String USER_MSIN = "";
  public static final String USER_PLMN = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String WAS_DOMAIN = "https://chat.example:2443";
}
