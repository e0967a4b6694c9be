package jp.co.cyberagent.android.sdk.sharaku.pfxadmobadapter;

/**
 * 自動生成されました。直接編集しないでください。
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "jp.co.cyberagent.android.sdk.sharaku.pfxadmobadapter";
  public static final String BUILD_TYPE = "release";
  public static final String ADAPTER_VERSION = "3.2.3.0";
}
