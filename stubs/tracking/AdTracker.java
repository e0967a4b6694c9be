// Stand-in for the RFP SDK's ad tracker (absent from the tree; the app names it tracking.AdTracker): an impression
// is reported once per ad, with the ad's own impression URLs; a click opens the ad's click URL.
package tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.RfpInstreamAds;
import ads.data.AdTracking;
import ads.data.ListItemState;
import app.network.CompletedTracker;
import app.network.ItemFetchTask;
import app.network.UrlFetchTask;
import app.network.UrlTracker;

public final class AdTracker {
    private AdTracker() {
    }

    public static void trackImpression(Context context, ListItemState ad) {
        if (!(ad instanceof AdTracking)) return;
        AdTracking tracking = (AdTracking) ad;
        if (CompletedTracker.isCompleted(tracking)) return;
        new ItemFetchTask(context).execute(tracking);
        List<String> urls = new ArrayList<>();
        if (tracking.getImpressionUrls() != null) {
            for (String url : tracking.getImpressionUrls()) {
                if (!UrlTracker.wasFetched(url)) urls.add(url);
            }
        }
        if (!urls.isEmpty()) new UrlFetchTask(context).execute(urls.toArray(new String[0]));
    }

    public static void trackClick(Context context, ListItemState ad) {
        RfpInstreamAds.openAd(context, ad);
    }
}
