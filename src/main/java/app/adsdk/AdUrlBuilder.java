/*
 * Builds request URLs for list ads, native ads, the identifier call, and click and impression
 * tracking. Each public static method forwards to the shared instance. That instance takes a
 * Uri.Builder from its EndpointFactory, adds the call's own query parameters, and then appends the
 * common audience, media and device parameters read from WebViewPreferences and DeviceInfo. For ad
 * requests the caller's custom parameters are added before the common ones, so they come earlier
 * in the query string.
 */
package app.adsdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ads.data.AdTracking;
import app.endpoint.EndpointFactory;
import app.endpoint.DefaultEndpointFactory;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 広告の呼び出しURLを生成するクラス
 */
public class AdUrlBuilder {
    /**
     * Single shared instance created during class initialization; its builderFactory initializer
     * runs as part of this construction, so the factory exists before any static build method
     * runs.
     */
    private static AdUrlBuilder instance = new AdUrlBuilder();

    /**
     * 一覧に表示する広告のURLを生成します。
     * @param context コンテキスト
     * @param adSpotId 広告枠ID
     * @param number 広告に表示する内容の個数
     * @param positions 広告をまとめて表示する時の位置
     * @param customParams 追加パラメータ
     * @return 広告のURL
     */
    public static String buildListAdUrl(Context context, String adSpotId, int number, List<Integer> positions, int sequence, Bundle customParams) {
        return instance.createListAdUrl(context, adSpotId, number, positions, sequence, customParams);
    }
    /**
     * Parameters go in a fixed order: ad_type, adspot_id and sequence always, number only when
     * positive, positions only when non-null, then custom and then common parameters. For example,
     * number 0 with positions [1, 5, 9] yields no number parameter and positions joined as
     * "1,5,9".
     */
    private String createListAdUrl(Context context, String adSpotId, int number, List<Integer> positions, int sequence, Bundle customParams) {
        Uri.Builder builder = builderFactory.newAdBuilder();
        builder.appendQueryParameter("ad_type", String.valueOf(5));
        builder.appendQueryParameter("adspot_id", adSpotId);
        builder.appendQueryParameter("sequence", String.valueOf(sequence));

        if (number > 0) {
            builder.appendQueryParameter("number", String.valueOf(number));
        }
        if (positions != null) {
            builder.appendQueryParameter("positions", TextUtils.join(",", positions));
        }

        appendCustomParams(builder, customParams);
        appendCommonParams(context, builder);
        return builder.build().toString();
    }

    /**
     * ネーティブ広告に表示する広告のURLを生成します。
     * @param context コンテキスト
     * @param adSpotId 広告枠ID
     * @param customParams 追加パラメータ
     * @return 広告のURL
     */
    public static String buildNativeAdUrl(Context context, String adSpotId, Bundle customParams) {
        return instance.createNativeAdUrl(context, adSpotId, customParams);
    }

    /**
     * Same shape as the list request, but with a different fixed ad_type and no sequence, number
     * or positions.
     */
    private String createNativeAdUrl(Context context, String adSpotId, Bundle customParams) {
        Uri.Builder builder = builderFactory.newAdBuilder();
        builder.appendQueryParameter("ad_type", String.valueOf(14));
        builder.appendQueryParameter("adspot_id", adSpotId);

        appendCustomParams(builder, customParams);
        appendCommonParams(context, builder);
        return builder.build().toString();
    }

    /**
     * 端末情報を送信するURLを生成します。
     * @param context コンテキスト
     * @return 端末情報を送信するURL
     */
    public static String buildIdentifierUrl(Context context) {
        return instance.createIdentifierUrl(context);
    }
    /**
     * Sends the host app's package name as identifier, followed by the common parameters; this
     * call takes no custom parameters.
     */
    private String createIdentifierUrl(Context context) {
        Uri.Builder builder = builderFactory.newIdentifierBuilder();
        builder.appendQueryParameter("identifier", context.getPackageName());
        appendCommonParams(context, builder);
        return builder.build().toString();
    }

    public static String buildClickUrl(Context context, AdTracking adTracking) {
        return instance.createClickUrl(context, adTracking);
    }
    /**
     * クリックイベント用のURLを生成します。
     * @param adTracking 広告のトラッキング情報
     * @return クリックイベント用のURL
     */
    private String createClickUrl(Context context, AdTracking adTracking) {
        // Copies the tracking fields from AdTracking; unlike the impression URL, the click URL
        // also carries redirect_url.
        Uri.Builder builder = builderFactory.newClickBuilder();
        builder.appendQueryParameter("ad_id", adTracking.getAdId());
        builder.appendQueryParameter("dat", adTracking.getDat());
        builder.appendQueryParameter("redirect_url", adTracking.getRedirectUrl());
        builder.appendQueryParameter("session_id", adTracking.getSessionId());
        appendCommonParams(context, builder);
        return builder.build().toString();
    }

    public static String buildImpressionUrl(Context context, AdTracking adTracking) {
        return instance.createImpressionUrl(context, adTracking);
    }
    /**
     * インプレッションイベント用のURLを生成します。
     * @param adTracking 広告のトラッキング情報
     * @return インプレッションイベント用のURL
     */
    private String createImpressionUrl(Context context, AdTracking adTracking) {
        Uri.Builder builder = builderFactory.newImpressionBuilder();
        builder.appendQueryParameter("ad_id", adTracking.getAdId());
        builder.appendQueryParameter("dat", adTracking.getDat());
        builder.appendQueryParameter("session_id", adTracking.getSessionId());
        appendCommonParams(context, builder);
        return builder.build().toString();
    }
    /**
     * 共通パラメータを追加します。
     * @param context コンテキスト
     * @param builder uri
     */
    private static void appendCommonParams(Context context, Uri.Builder builder) {
        // nullToEmpty makes audience_id an empty string when neither an advertising ID nor a UUID
        // is stored. In that case audience_id_type is still "1", because WebViewPreferences
        // reports "0" only when an advertising ID is present.
        String audienceId = nullToEmpty(WebViewPreferences.getAudienceId(context));
        builder.appendQueryParameter("audience_id", audienceId);
        builder.appendQueryParameter("audience_id_type", WebViewPreferences.getAudienceIdType(context));

        String mediaId = WebViewPreferences.getMediaId(context);
        builder.appendQueryParameter("media_id", mediaId);

        builder.appendQueryParameter("os", DeviceInfo.getOsName());
        builder.appendQueryParameter("os_version", DeviceInfo.getOsVersion());
        builder.appendQueryParameter("device", DeviceInfo.getModel());
        builder.appendQueryParameter("language", DeviceInfo.getLanguage2());
        builder.appendQueryParameter("country", DeviceInfo.getCountry2());
        builder.appendQueryParameter("sdk_version", "3.9.1");
    }

    /**
     * カスタムパラメータを追加します。
     * @param builder uri
     * @param customParams カスタムパラメーター
     */
    private static void appendCustomParams(Uri.Builder builder, Bundle customParams) {
        // A null Bundle adds nothing. Keys must match the pattern below, so "user_age" becomes
        // custom[user_age] while "UserAge" or "user-age" is dropped without notice. A String[]
        // value repeats custom[key] once per element; any other value is sent through toString().
        if (customParams == null) return;
        // アルファベット小文字・数字・_だけのキーが有効
        Pattern pattern = Pattern.compile("^[a-z0-9_]+$");
        for (String key : customParams.keySet()) {
            if (!pattern.matcher(key).find()) continue;

            Object value = customParams.get(key);
            if (value instanceof String[]) {
                for (String v : ((String[]) value)) {
                    builder.appendQueryParameter("custom[" + key + "]", v);
                }
            } else {
                builder.appendQueryParameter("custom[" + key + "]", value.toString());
            }
        }
    }

    /**
     * Called only for audience_id, so that parameter is present even when no ID exists.
     */
    private static String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * Supplies the base Uri.Builder for each kind of request; every create method asks it for a
     * builder of its kind.
     */
    private final EndpointFactory builderFactory = new DefaultEndpointFactory();

}
