package app.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

/**
 * 広告取得の為のフィンガープリント情報を保存
 */
public class WebViewPreferences {

    /**
     * 広告用IDを設定します。
     *
     * @param context コンテキスト
     * @param id      Advertising ID
     */
    public static void setAdvertisingId(Context context, String id) {
        // Null or empty IDs are ignored, so a stored ID cannot be cleared through this method.
        if (TextUtils.isEmpty(id)) return;
        // Every accessor must use this same preferences name and key. apply() writes to disk
        // asynchronously, but later reads in the process see the value at once.
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        settings.edit().putString("advertising_id", id).apply();
    }

    /**
     * 広告用 ID を取得します。
     *
     * @param context コンテキスト
     * @return 広告用ID (設定されていない場合 null)
     */
    public static String getAdvertisingId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        return settings.getString("advertising_id", null);
    }

    /**
     * 広告用IDを取得する。
     * 広告用IDがある場合、Base64エンコードする。UUIDの場合もBase64エンコードする。
     * 両方ない場合にはnullを返す。
     *
     * @param context コンテキスト
     * @return 広告用ID・UUID・null
     */
    public static String getAudienceId(Context context) {
        String advertisingId = getAdvertisingId(context);

        if (!TextUtils.isEmpty(advertisingId)) {
            // The advertising ID takes precedence over the UUID. Base64.DEFAULT ends the output
            // with a newline, so "abc" gives "YWJj\n".
            return Base64.encodeToString(advertisingId.getBytes(), Base64.DEFAULT);
        }

        String uuid = getUuid(context);

        if (!TextUtils.isEmpty(uuid)) {
            return Base64.encodeToString(uuid.getBytes(), Base64.DEFAULT);
        }

        return null;
    }

    /**
     * オーディエンスID種別を取得して返す。
     * Advertising IDがあればtypeは0を示し、
     * Advertising IDがなくUUIDがあればtypeは1を示す。
     *
     * @param context コンテキスト
     * @return オーディエンスIDの種別 (0:Advertising ID, 1:UUID)
     */
    public static String getAudienceIdType(Context context) {
        // Also "1" when the UUID is missing, so the type alone does not show that an audience ID
        // exists.
        return TextUtils.isEmpty(getAdvertisingId(context)) ? String.valueOf(1) : String.valueOf(0);
    }

    /**
     * user-agent 情報を保存
     *
     * @param context   コンテキスト
     * @param userAgent ユーザーエージェント
     */
    public static void setUserAgent(Context context, String userAgent) {
        // Only null is rejected. An empty string is stored and makes hasUserAgent return true.
        if (userAgent == null) return;

        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        settings.edit().putString("user_agent", userAgent).apply();
    }

    /**
     * ユーザーエージェントを取得します。
     *
     * @param context コンテキスト
     * @return user-agent (見つからなかった場合にはブランク文字列)
     */
    public static String getUserAgent(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        return settings.getString("user_agent", "");
    }

    /**
     * user-agent 情報を保存しているか確認します
     *
     * @param context コンテキスト
     * @return true: user-agent 情報を保存済み, false: user-agent 情報を保存していない
     */
    public static boolean hasUserAgent(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        return settings.contains("user_agent");
    }

    /**
     * UUIDを設定します。UUIDは一度設定したら上書きできません。
     *
     * @param context コンテキスト
     * @param uuid    UUID
     */
    public static void setUuid(Context context, String uuid) {
        // The first non-empty value wins. Later calls change nothing, whatever value they pass.
        if (!TextUtils.isEmpty(getUuid(context))) return;

        if (TextUtils.isEmpty(uuid)) return;

        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        settings.edit().putString("uuid", uuid).apply();
    }

    /**
     * UUIDを取得する。
     *
     * @param context コンテキスト
     * @return UUID。設定されていない場合null。
     */
    public static String getUuid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        return settings.getString("uuid", null);
    }

    /**
     * メディアIDを設定します
     *
     * @param context コンテキスト
     * @param mediaId メディアID
     */
    public static void setMediaId(Context context, String mediaId) {
        // Null or empty media IDs are ignored, which leaves any earlier value in place.
        if (TextUtils.isEmpty(mediaId)) return;

        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        settings.edit().putString("media_id", mediaId).apply();
    }

    /**
     * メディアIDを取得します
     *
     * @param context コンテキスト
     * @return メディアID (設定されていない場合 null)
     */
    public static String getMediaId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jp.lanmenex.rfp.android.sdk_preferences.xml", Context.MODE_PRIVATE);
        return settings.getString("media_id", null);
    }
}
