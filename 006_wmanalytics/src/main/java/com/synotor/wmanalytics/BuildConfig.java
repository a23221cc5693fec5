package com.synotor.wmanalytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.synotor.wmanalytics";
  public static final int VERSION_CODE = 1055;
  public static final String VERSION_NAME = "10.2.57";
}
