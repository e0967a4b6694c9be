/*
 * Background task that requests each given URL through ConfigFetcher.reportShown and records each
 * success in UrlTracker. A FetchException for one URL is logged under the tag RFP only when
 * ClientFingerprint.isDebugMode() returns false, and the loop moves on. Nothing is sent when the
 * array is null or its first element is null.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.fingerprint.ClientFingerprint;
import app.adsdk.BackgroundTask;

/** URLを非同期に取得 */
public class UrlFetchTask extends BackgroundTask<String, Void, Void> {
    private Context context;

    public UrlFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground2(String... urls) {
        if (!(urls == null || urls[0] == null)) {
            ConfigFetcher fetcher = new ConfigFetcher(this.context);
            int length = urls.length;
            for (int i = 0; i < length; i++) {
                String url = urls[i];
                try {
                    fetcher.reportShown(this.context, url);
                    UrlTracker.markFetched(url);
                } catch (FetchException fetchException) {
                    if (!ClientFingerprint.isDebugMode()) {
                        Log.d("RFP", "Failed to request: " + url, fetchException);
                    }
                }
            }
        }
        return null;
    }
}
