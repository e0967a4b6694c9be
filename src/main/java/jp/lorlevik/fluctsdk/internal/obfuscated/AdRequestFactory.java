/*
 * Builds the ad request that every subclass shares. createRequest turns the context's display
 * metrics into a base HttpRequest aimed at the subclass's getBaseUrl. It then passes that request,
 * the media id and the targeting to the inherited createRequest. Subclasses pick only the
 * endpoint, and the parameter set is fixed here.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.DisplayMetrics;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.MediaId;

public abstract class AdRequestFactory extends BaseAdRequestFactory {
    public AdRequestTask createRequest(
            Context context,
            MediaId mediaId,
            LorlevikAdRequestTargeting targeting) {
        return super.createRequest(context, buildBaseParams(context), mediaId, targeting);
    }

    /**
     * 必須パラメータを作成する。
     */
    /* package */
    HttpRequest buildBaseParams(Context context) {
        // Sizes are sent twice: as raw pixels in devicew and deviceh, and as density-independent
        // units in w and h, which is pixels divided by density and rounded. For example, 1080 px
        // at density 2.625 gives 411.43, which is sent as 411.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        HttpRequest.Builder builder = new HttpRequest.Builder(getBaseUrl())
                // プロトコル仕様
                .addParam("protocols", "3,6")
                // ディスプレイサイズ系
                .addParam("devicew", String.valueOf(displayMetrics.widthPixels))
                .addParam("deviceh", String.valueOf(displayMetrics.heightPixels))
                .addParam("w", String.valueOf(Math.round(displayMetrics.widthPixels / displayMetrics.density)))
                .addParam("h", String.valueOf(Math.round(displayMetrics.heightPixels / displayMetrics.density)));
        // The OMID api parameter is added only when Lorlevik.useOmsdk() returns true.
        if (Lorlevik.useOmsdk()) {
            builder.addParam("api", EventParams.toParam(EventParams.OMID1));
        }
        return builder.build();
    }

    protected abstract String getBaseUrl();
}
