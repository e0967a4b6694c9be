/*
 * Builds the ad request for one media id: buildUrl turns the screen size from the context's
 * display metrics into query parameters on a fixed endpoint, and request passes that GET request
 * to the inherited createTask, which returns the task.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.DisplayMetrics;

import jp.lorlevik.fluctsdk.shared.MediaId;

public class AdRequestBuilder extends PreviewPostCollectionListViewModel {

    /**
     * Only context and mediaId reach the task; the request carries no per-call parameters beyond
     * the display size.
     */
    public AdRequestTask request(Context context,
                                 MediaId mediaId,
                                 String u,
                                 String targeting) {
        HttpRequest httpRequest = this.buildUrl(context);
        return super.createTask(context, httpRequest, mediaId, null);
    }

    private HttpRequest buildUrl(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The width and height are raw pixels from DisplayMetrics, so a 1080x1920 screen sends
        // devicew=1080 and deviceh=1920.
        return new HttpRequest.Builder("https://sh.adingo.jp/sdk/a/p/")
                .addParam("api", "5,6")
                .addParam("devicew", String.valueOf(displayMetrics.widthPixels))
                .addParam("deviceh", String.valueOf(displayMetrics.heightPixels))
                .addParam("deliveryType", "SDK")
                .addParam("href", "https://pdn.adingo.jp")
                .build();
    }
}
