// Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener (play-services-ads, not served here).
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(AdError adError);

    void onAdClicked();

    void onAdLeftApplication();
}
