// Stand-in for the Google Mobile Ads SDK's LoadAdError (play-services-ads, not served here): why no ad loaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    static final String SDK_DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Tells listener, on the main thread as the SDK does, that the network had no ad to fill the request. */
    static void postNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", SDK_DOMAIN));
            }
        });
    }
}
