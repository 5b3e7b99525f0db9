package org.dormeza.wzmetro.ckfw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.dormeza.wzmetro.ckfw";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_RESOUCE_URL_SERVER = "https://res.transit.example:6443";
  public static final String BASE_WEB_SERVER = "https://app.transit.example:6443";
  public static final int TEST_ENABLE = 1;
  public static final String TEST_URL = "";
  public static final String TEST_APP = "";
  public static final String BASE_URL_SERVER = "https://app.transit.example:6443";
  public static final int VERSION_CODE = 10071;
  public static final String VERSION_NAME = "02.05.0010";
}
