package tw.com.solnerex.luthiel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tw.com.solnerex.luthiel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ForGooglePlay";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.8.127544";
}
