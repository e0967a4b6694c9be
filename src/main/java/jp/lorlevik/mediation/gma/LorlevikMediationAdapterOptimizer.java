/*
 * Mediation adapter that routes banners to BannerOptimizerLoader, interstitials to
 * BidLiftOptimizerInterstitialLoader and rewarded ads to RewardedOptimizerLoader. Unlike
 * LorlevikMediationAdapter it keeps no field for its loaders; each load method creates one in a
 * local variable, passes it the configuration and load callback, and starts it. Initialization
 * succeeds at once and both version queries report the same triple.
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

import jp.lorlevik.mediation.gma.internal.obfuscated.BannerOptimizerLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.BidLiftOptimizerInterstitialLoader;
import jp.lorlevik.mediation.gma.internal.obfuscated.RewardedOptimizerLoader;

public class LorlevikMediationAdapterOptimizer extends Adapter {

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> mediationList) {

        // Reports success immediately; the context and mediation configurations are not read.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(
            MediationBannerAdConfiguration mediationBannerAdConfiguration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
                    mediationAdLoadCallback) {

        // The configuration and callback are handed over whole; the result reaches GMA through
        // that callback, not through this method.
        BannerOptimizerLoader loader =
                new BannerOptimizerLoader(
                        mediationBannerAdConfiguration,
                        mediationAdLoadCallback);

        loader.loadAd();
    }

    @Override
    public void loadInterstitialAd(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    mediationAdLoadCallback) {

        // The loader parses the "parameter" server value into group, unit and tag; when parsing
        // yields null, loadAd reports INVALID_SERVER_PARAMETER to the callback and stops.
        BidLiftOptimizerInterstitialLoader loader = new BidLiftOptimizerInterstitialLoader(
                mediationInterstitialAdConfiguration,
                mediationAdLoadCallback);

        // After a successful load the loader hands itself to the callback as the interstitial, and
        // the returned ad callback then receives open, close, click and show-failure events.
        loader.loadAd();
    }

    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {

        RewardedOptimizerLoader loader = new RewardedOptimizerLoader(
                mediationRewardedAdConfiguration,
                mediationAdLoadCallback);

        loader.loadAd();
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // Same triple as getVersionInfo and as the other two adapters in this package.
        return new VersionInfo(9, 8, 3);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(9, 8, 3);
    }
}
