package com.synelix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.example.synelix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "synelix";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.2.4";
}
