package com.alvara.mewtwo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvara.mewtwo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1252;
  public static final String VERSION_NAME = "1.2.52";
}
