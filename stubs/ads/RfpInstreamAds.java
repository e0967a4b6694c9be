// Stand-in for the RFP SDK's in-feed ad entry (absent from the tree; the app names it ads.RfpInstreamAds): opening
// an ad goes through its click URL, which counts the click and redirects to the advertiser.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ads.data.AdTracking;
import ads.data.ListItemState;
import app.adsdk.AdUrlBuilder;

public final class RfpInstreamAds {
    private RfpInstreamAds() {
    }

    public static void openAd(Context context, ListItemState ad) {
        if (!(ad instanceof AdTracking)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdUrlBuilder.buildClickUrl(context, (AdTracking) ad)));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
