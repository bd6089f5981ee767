package ru.cydatra.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "ru.cydatra.android.beta";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "russian";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0-russian";

  public static final boolean IS_BILINGUAL = false;
}
