/*
 * Runs one ad-server HTTP request off the main thread and reports the outcome to a listener.
 * doInBackground sets up the user agent and may add advertising ID and limit-ad-tracking
 * parameters. It then sends the request and packs the response, any exception and the advertising
 * info into an AdServerResult. onPostExecute treats only an HTTP 200 response as success. A
 * listener must be set before the result arrives, or the result is dropped.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

/**
 * Asynchronous task to make request to ad server.
 *
 */
public class AdRequestTask extends LorlevikAsyncTask<Void, Void, AdRequestTask.AdServerResult> {

    private static final String TAG = "c";

    public interface Listener {
        void onRequestSucceeded(@NonNull HttpResponse response, @NonNull AdvertisingInfoHolder infoHolder);
        void onRequestFailed(@Nullable HttpResponse response, @Nullable Exception e, @NonNull AdvertisingInfoHolder infoHolder);
    }

    /**
     * Held weakly so a pending request does not keep the Context alive. If it has been collected,
     * the advertising-info step is skipped.
     */
    private final WeakReference<Context> contextRef;
    final HttpRequest request;
    /**
     * True for child-directed requests, as passed by the request factory.
     */
    private final boolean skipAdvertisingInfo;
    /**
     * Not final and may stay null, in which case onPostExecute ignores the result.
     */
    private Listener listener;

    public AdRequestTask(Context context, HttpRequest request, boolean skipAdvertisingInfo) {
        super(Feature.AD_SERVER_REQUEST);
        this.contextRef = new WeakReference<>(context);
        this.request = request;
        this.skipAdvertisingInfo = skipAdvertisingInfo;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // nothing to do @ the moment
    }

    @Override
    protected AdServerResult doInBackground(Void... voids) {
        HttpResponse response = null;
        Exception exception = null;
        AdvertisingInfo advertisingInfo = null;

        // Any exception in this block, including one thrown while sending or logging the body,
        // clears the response and records the exception. The listener's failure path then receives
        // it.
        try {
            Context context = contextRef.get();
            DebugFlags.initUserAgent(context);
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder(request);
            // The User-Agent header is always set, using either the cached value or the fixed
            // fallback that DebugFlags.getUserAgent returns.
            requestBuilder.addHeader("User-Agent", DebugFlags.getUserAgent());

            // 属性情報の配信 (COPPA/GDPRの対応 child=true のときはスキップする)
            if (!skipAdvertisingInfo && context != null) {
                advertisingInfo = new AdvertisingInfoProvider().getAdvertisingInfo(context);
                // The ifa/lmt parameters are added only when the provider returns info. "lmt" is
                // "1" when limit-ad-tracking is on and "0" otherwise.
                if (advertisingInfo != null) {
                    requestBuilder.addParam("ifa", advertisingInfo.getAdvertisingId());
                    requestBuilder.addParam("lmt", advertisingInfo.isLmt() ? "1" : "0");
                }
            }

            HttpClient httpClient = new HttpClient();
            HttpRequest request = requestBuilder.build();
            LorlevikInternalLog.d(TAG, "url: " + request.getUrl());

            response = httpClient.sendRequest(request);
            LorlevikInternalLog.dLarge(TAG, response.getBody());
        } catch (Exception e) {
            response = null;
            exception = e;
        }
        // A holder is always created, even around null info, so the listener's @NonNull infoHolder
        // argument holds on both paths.
        return new AdServerResult(response, exception, new AdvertisingInfoHolder(advertisingInfo));
    }

    @Override
    protected void onPostExecute(AdServerResult result) {
        if (listener == null) {
            return;
        }

        HttpResponse response = result.getResponse();

        // Success needs a response with status exactly 200. For example, a 204 or 500 reaches
        // onRequestFailed with the response and a null exception, while a thrown exception arrives
        // with a null response.
        if ((response != null) && (response.getStatusCode() == 200)) {
            listener.onRequestSucceeded(result.getResponse(), result.getInfoHolder());
        } else {
            listener.onRequestFailed(result.getResponse(), result.getError(), result.getInfoHolder());
        }
    }

    @Override
    protected void onCancelled() {
        // nothing to clear @ the moment
    }

    /**
     * Immutable carrier that moves the background outcome to onPostExecute.
     */
    static class AdServerResult {
        private final HttpResponse response;
        private final Exception error;
        private final AdvertisingInfoHolder infoHolder;

        AdServerResult(@Nullable HttpResponse response, @Nullable Exception exception, @NonNull AdvertisingInfoHolder infoHolder) {
            this.response = response;
            error = exception;
            this.infoHolder = infoHolder;
        }

        @NonNull
        AdvertisingInfoHolder getInfoHolder() {
            return infoHolder;
        }

        @Nullable
        HttpResponse getResponse() {
            return response;
        }

        @Nullable
        Exception getError() {
            return error;
        }
    }

    /**
     * AdvertisingInfo を保持する
     */
    public static class AdvertisingInfoHolder {
        /**
         * Null when the advertising-info step was skipped, the context was gone, or the provider
         * returned nothing.
         */
        private final AdvertisingInfo advertisingInfo;

        AdvertisingInfoHolder(AdvertisingInfo advertisingInfo) {
            this.advertisingInfo = advertisingInfo;
        }

        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }
    }
}
