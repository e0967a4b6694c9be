/*
 * Builds ad request URLs with AdUrlBuilder and sends them as GET requests through HttpFetcher. A
 * missing response or any non-200 status becomes a FetchException. Every public method goes
 * through fetchUrlWithAgent, which logs the URL, sets a User-Agent from ClientFingerprint and
 * returns the body; send, submit, reportShown and reportDismissed discard that body. The timeout
 * set by either constructor applies to every request made by the instance.
 */
package app.network;

import android.content.Context;
import android.os.Bundle;

import app.fingerprint.ClientFingerprint;
import ads.data.AdTracking;
import app.adsdk.AdUrlBuilder;
import app.adsdk.DebugLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigFetcher extends HttpFetcher {

    /*
    コンストラクタ
    以降、すべての通信がこのタイムアウトに基づく
    @param timeoutSeconds タイムアウト秒数
     */
    public ConfigFetcher(int timeoutSeconds) {
        // Seconds become milliseconds, so 5 gives 5000, used for both the connect and read
        // timeouts.
        setTimeoutMillis(timeoutSeconds * 1000);
    }

    /*
    コンストラクタ
    以降、すべての通信がこのタイムアウトに基づく
    @param context　コンテキスト
     */
    public ConfigFetcher(Context context) {
        // Same conversion, with the seconds taken from ClientFingerprint for this context.
        setTimeoutMillis(ClientFingerprint.getTimeoutSeconds(context) * 1000);
    }

    /*
    URL取得
    @param context　コンテキスト
    @param item　通信情報
    @return 取得したコンテンツ
    @throws FetchException 取得に失敗した場合
     */
    public String fetchWithParams(Context context, String item, int apis, List<Integer> timeout, int id, Bundle deviceId) throws FetchException {
        return fetchUrl(context, AdUrlBuilder.buildListAdUrl(context, item, apis, timeout, id, deviceId));
    }

    public String fetchWithBundle(Context context, String url, Bundle bundle) throws FetchException {
        return fetchUrl(context, AdUrlBuilder.buildNativeAdUrl(context, url, bundle));
    }

    public String fetchDefault(Context context) throws FetchException {
        // Passes false, so the User-Agent comes from getUserAgentWithTimeout with a one-second
        // argument instead of getUserAgent.
        return fetchUrlWithAgent(context, AdUrlBuilder.buildIdentifierUrl(context), false);
    }

    /*
    URL取得
    @param context　コンテキスト
    @param url　通信情報
    @throws FetchException 取得に失敗した場合
     */
    public void send(Context context, String url) throws FetchException {
        // The URL is requested as given, with no building step.
        fetchUrl(context, url);
    }

    /*
    @param context　コンテキスト
    @param item　通信情報
    @throws FetchException 取得に失敗した場合
     */
    public void submit(Context context, AdTracking item) throws FetchException {
        fetchUrl(context, AdUrlBuilder.buildImpressionUrl(context, item));
    }

    /*
    @param context　コンテキスト
    @param url　通信情報
    @throws FetchException 取得に失敗した場合
     */
    public void reportShown(Context context, String url) throws FetchException {
        // Behaves exactly like send; the URL is requested unchanged.
        send(context, url);
    }

    /*
    @param context　コンテキスト
    @param url　通信情報
    @throws FetchException 取得に失敗した場合
     */
    public void reportDismissed(Context context, String url) throws FetchException {
        // Also identical to send; only the method name differs from reportShown.
        send(context, url);
    }

    private String fetchUrl(Context context, String reqUrl) throws FetchException {
        // Every path except fetchDefault comes here, and so uses the plain getUserAgent lookup.
        return fetchUrlWithAgent(context, reqUrl, true);
    }

    private String fetchUrlWithAgent(Context context, String reqUrl, boolean agent) throws FetchException {
        DebugLog.debug("requestUrl=" + reqUrl);
        HttpRequest httpRequest = new HttpRequest(reqUrl);
        if (agent) {
            httpRequest.userAgent = ClientFingerprint.getUserAgent(context);
        } else {
            httpRequest.userAgent = ClientFingerprint.getUserAgentWithTimeout(context, 1L, TimeUnit.SECONDS);
        }
        // fetch returns null when the request threw any Exception, which is reported below as Null
        // Response.
        HttpResponse httpResponse = fetch(httpRequest);
        if (httpResponse == null) {
            throw new FetchException("Null Response");
        } else if (!httpResponse.isSuccess()) {
            // For example, a 404 raises FetchException with the message HTTP Status Code is 404.
            throw new FetchException("HTTP Status Code is " + httpResponse.statusCode);
        } else {
            // After the success check, toString yields the body read by fetch.
            return httpResponse.toString();
        }
    }
}
