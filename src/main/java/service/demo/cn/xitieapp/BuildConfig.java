package service.demo.cn.xitieapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.li.xtpa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 151;
  public static final String VERSION_NAME = "1.5.1";
    // Fields from default config.
  public static final boolean TINKER_ENABLE = true;
  public static final boolean APP_DEBUG = false;
  public static final boolean PRODUCTION = true;
}
