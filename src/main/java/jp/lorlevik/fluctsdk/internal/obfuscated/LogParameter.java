package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

/**
 * Short query keys used when log events are serialised. The key strings are part of the wire
 * format, so they must stay unique and unchanged.
 */
public enum LogParameter {

    /**
     * イベント名
     */
    EVENT_NAME("e"),
    /**
     * イベント発生時刻 [unit: sec]
     */
    EVENT_TIME("t"),
    /**
     * イベント発生時刻 [unit: msec]
     */
    EVENT_MILLI_TIME("mt"),
    /**
     * 広告グループID
     */
    GROUP_ID("G"),
    /**
     * 広告ユニットID
     */
    UNIT_ID("U"),
    /**
     * Parameter Key Value p
     */
    PKV_P("p"),
    /**
     * Parameter Key Value k
     */
    PKV_K("k"),
    /**
     * Parameter Key Value v
     */
    PKV_V("v"),
    /**
     * ID For Advertisers
     */

    IFA("ifa"),
    /**
     * Limit Ad Tracking
     */
    LIMIT_AD_TRACKING("lmt"),
    /**
     * SDK のバージョン
     */
    SDK_VERSION("sv"),
    /**
     * アプリのバージョン
     */
    APP_VERSION("apv"),
    /**
     * アプリバンドル識別子
     */
    BUNDLE_IDENTIFIER("bundle"),
    /**
     * エラーコード
     */
    ERROR_CODE("ec"),
    /**
     * AdNetworkのエラーコード
     */
    ADNW_ERROR_CODE("aec"),
    /**
     * Key for a stack trace attached to an event.
     */
    STACK_TRACE("st"),
    /**
     * 使用端末の OS リテラル
     */
    OS("os"),
    /**
     * 使用端末の OS version
     */
    OS_VERSION("osv"),
    /**
     * プラットフォーム名
     */
    PLATFORM("pf"),
    /**
     * 端末名
     */
    DEVICE_NAME("dn"),
    /**
     * デバイスのハードウェアバージョン
     */
    HARDWARE_VERSION("hwv"),
    /**
     * デバイスのロケール
     */
    LOCALE("loc"),
    /**
     * デバイスのタイムゾーン
     */
    TIMEZONE("tz"),
    /**
     * 接続しているネットワークの情報
     */
    NETWORK("ns"),
    /**
     * その他の付加的な情報
     */
    EXTRA_INFO("ext"),
    /**
     * child directed treatment flag
     */
    CHILD_DIRECTED("child"),
    /**
     * under age of consent flag
     */
    UNDER_AGE_OF_CONSENT("underage"),
    /**
     * Max Ad Content Rating
     */
    MAX_AD_CONTENT_RATE("rate"),
    /**
     * Keys for the mediation platform name and that platform's SDK version.
     */
    MEDIATION_PLATFORM("mp"),
    MEDIATION_PLATFORM_SDK_VERSION("mpv"),
    /**
     * latency
     */
    LATENCY("lcy"),
    /**
     * response time
     */
    RESPONSE_TIME("rt"),
    /**
     * This semicolon ends the constant list. New constants go above it.
     */
    ;

    LogParameter(final String key) {
        this.key = key;
    }

    @NonNull
    public final String key;
}
