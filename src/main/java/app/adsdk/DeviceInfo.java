/*
 * Supplies the device values that AdUrlBuilder sends as common parameters: Build.MODEL, a fixed
 * "Android", the release string, and the default locale's language and country.
 */
package app.adsdk;

import android.os.Build;

import java.util.Locale;

/**
 * 機種やOS、ロケールの情報を取得します
 */
public class DeviceInfo {
    /**
     * 現在のデバイスの機種名を取得します。
     *
     * @return 現在のデバイスの機種名
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * オペレーティングシステム名を取得します。
     *
     * @return オペレーティングシステム名
     */
    public static String getOsName() {
        return "Android";
    }

    /**
     * オペレーティングシステムバージョンを取得します。
     *
     * @return オペレーティングシステムバージョン
     */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * 現在のデバイスの言語設定を取得します。
     *
     * @return 言語
     */
    public static String getLanguage2() {
        // The locale is read on each call, so a changed default shows up in the next request; for
        // example "ja" here, and "JP" from getCountry2.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 現在のデバイスの国設定を取得します。
     *
     * @return 国
     */
    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }
}
