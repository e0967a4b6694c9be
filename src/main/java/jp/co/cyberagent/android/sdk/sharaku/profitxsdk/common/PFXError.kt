/*
 * Lists the SDK's error kinds, each pairing a numeric code with an English description. The codes
 * run from 1001 to 1009 in declaration order, and callers read them through code and message.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

/**
 * Error codes and messages reported by the SDK.
 */
enum class PFXError(val code: Int, val message: String) {
    UNKNOWN(1001, "Unknown error occurred"),
    INVALID_AD_ID(1002, "TagId or pageId and mediumId are not set"),
    MEMORY_PRESSURE(1003, "Memory pressure detected"),
    INSTANCE_COUNTER_REACHED_LIMIT(1004, "Number of instances reaches limit"),
    NO_RENDERER(1005, "No renderer available"),
    NO_AD(1006, "No ad responses"),
    INTERNAL_ERROR(1007, "Internal error occurred"),
    SDK_NOT_INITIALIZED(1008, "ProFitXSDK is not initialized"),
    WEB_VIEW_ERROR(1009, "WebView error"),
}
