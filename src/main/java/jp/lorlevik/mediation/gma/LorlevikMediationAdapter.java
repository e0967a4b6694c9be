/*
 * Google Mobile Ads mediation adapter that forwards banner, interstitial and rewarded requests to
 * one loader per format. Each load method builds its loader from the request configuration and the
 * load callback, keeps it in a field, and starts it with loadAd; that loader holds the callback
 * used to answer the request. Initialization reports success at once, and the SDK and adapter
 * version queries return the same triple.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import jp.lorlevik.mediation.gma.internal.obfuscated.BannerCustomEventLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.LorlevikInterstitialLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.RewardedCustomEventLoader;

public class LorlevikMediationAdapter extends Adapter {
    /**
     * Each field holds the loader from the most recent request of its format; a new request of
     * that format replaces the reference to the previous loader.
     */
    private LorlevikInterstitialLoader lorlevikMediationInterstitialCustomEventLoader;
    private BannerCustomEventLoader lorlevikMediationBannerCustomEventLoader;
    private RewardedCustomEventLoader lorlevikMediationRewardedCustomEventLoader;

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> mediationList) {
        // Succeeds immediately without reading the context or any of the mediation configurations.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(
            MediationBannerAdConfiguration mediationBannerAdConfiguration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
                    mediationAdLoadCallback) {
        // The loader receives the whole configuration together with the callback, so any server
        // parameters it needs are read from there rather than passed separately.
        lorlevikMediationBannerCustomEventLoader =
                new BannerCustomEventLoader(
                        mediationBannerAdConfiguration,
                        mediationAdLoadCallback
                );
        lorlevikMediationBannerCustomEventLoader.loadAd();
    }

    @Override
    public void loadInterstitialAd(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    mediationAdLoadCallback) {
        // This loader parses the "parameter" server value in its constructor; if that yields null,
        // its loadAd fails the callback with INVALID_SERVER_PARAMETER and requests no ad.
        lorlevikMediationInterstitialCustomEventLoader =
                new LorlevikInterstitialLoader(
                        mediationInterstitialAdConfiguration,
                        mediationAdLoadCallback
                );
        // On success the loader passes itself to the callback as the interstitial ad, so GMA later
        // calls showAd on that loader.
        lorlevikMediationInterstitialCustomEventLoader.loadAd();
    }

    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {
        lorlevikMediationRewardedCustomEventLoader =
                new RewardedCustomEventLoader(
                        mediationRewardedAdConfiguration,
                        mediationAdLoadCallback
                );
        lorlevikMediationRewardedCustomEventLoader.loadAd();
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // The SDK version and the adapter version are the same triple, and the Optimizer and
        // Starter adapters in this package return identical values.
        return new VersionInfo(9, 8, 3);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(9, 8, 3);
    }
}
