// Stand-in for the Google Mobile Ads SDK's mediation Adapter (play-services-ads, not served here): the base that a
// mediation adapter extends. The stand-in SDK starts no adapter by itself.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;

import java.util.List;

public abstract class Adapter {
    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> mediationConfigurations);

    public void loadNativeAd(MediationNativeAdConfiguration adConfiguration,
                             MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support native ads.", AdError.UNDEFINED_DOMAIN));
    }
}
