/*
 * Background task that submits each AdTracking item through one shared ConfigFetcher and records
 * each success in CompletedTracker. A failed submit is printed and skipped, and the loop goes on
 * to the next item. Nothing is sent when the array is null or its first element is null.
 */
package app.network;

import android.content.Context;

import ads.data.AdTracking;
import app.adsdk.BackgroundTask;

public class ItemFetchTask extends BackgroundTask<AdTracking, Void, Void> {
    private Context context;

    public ItemFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground2(AdTracking... items) {
        if (!(items == null || items[0] == null)) {
            ConfigFetcher fetcher = new ConfigFetcher(this.context);
            int length = items.length;
            for (int i = 0; i < length; i++) {
                AdTracking item = items[i];
                try {
                    fetcher.submit(this.context, item);
                    CompletedTracker.markCompleted(item);
                } catch (FetchException fetchException) {
                    fetchException.printStackTrace();
                }
            }
        }
        return null;
    }
}
