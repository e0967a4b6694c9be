package jp.co.cyberagent.android.sdk.sharaku.profitxsdk;

/**
 * 自動生成されました。直接編集しないでください。
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "jp.co.cyberagent.android.sdk.sharaku.profitxsdk";
  public static final String BUILD_TYPE = "release";
}
