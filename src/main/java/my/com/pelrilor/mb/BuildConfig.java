package my.com.pelrilor.mb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final long _BUILDINFO_TIMESTAMP = 1739552950285L;
  public static final String APPLICATION_ID = "my.com.pelrilor.mb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10210;
  public static final String VERSION_NAME = "2.1.0";
}
