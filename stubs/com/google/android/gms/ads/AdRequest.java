// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads, not served here): what an ad load asks for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** No device is registered as a test device with this stand-in. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        /**
         * The timeout is dropped here. The real builder applies it to the request.
         */
        public Builder setHttpTimeoutMillis(int httpTimeoutMillis) {
            return this;
        }

        /** Extras for a mediation adapter; no adapter runs with this stand-in. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
