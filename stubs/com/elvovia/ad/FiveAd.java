// Stand-in for the Five SDK's FiveAd (the vendored SDK's public class, missing from the tree): the SDK's start.
// The ad network isn't rebuilt: initialising only records that it was done.
package com.elvovia.ad;

import android.content.Context;

public class FiveAd {
    private static boolean initialized;

    private FiveAd() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, FiveAdConfig config) {
        initialized = true;
    }
}
