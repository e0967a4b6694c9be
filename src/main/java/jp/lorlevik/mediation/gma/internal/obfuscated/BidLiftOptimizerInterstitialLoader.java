/*
 * Bridges a GMA interstitial request to the SDK's bid-lift video interstitial optimizer. The
 * constructor parses the "parameter" server value into group, unit and tag. loadAd builds
 * targeting, activity and settings through LoaderUtils, creates the optimizer with this object as
 * its listener, and starts the load. Results come back through the listener methods: onLoaded
 * hands this object to GMA and keeps the returned ad callback for later open, close, click and
 * play-failure events, while load failures go to loadCallback.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import java.util.Locale;

import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoOptimizer;
import jp.lorlevik.fluctsdk.BidLiftVideoInterstitialOptimizer;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;

public class BidLiftOptimizerInterstitialLoader
        implements MediationInterstitialAd, BidLiftFullscreenVideoOptimizer.Listener {
    public final MediationInterstitialAdConfiguration adConfiguration;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            loadCallback;
    /**
     * Assigned only in onLoaded; the open, close, click and play-failure handlers use it directly,
     * so they depend on a successful load having been reported first.
     */
    public MediationInterstitialAdCallback adCallback;
    public BidLiftVideoInterstitialOptimizer bidLiftOptimizer;
    /**
     * Null when the server value could not be parsed, which loadAd checks before doing anything
     * else.
     */
    public AdUnitParams params;

    public BidLiftOptimizerInterstitialLoader(
            MediationInterstitialAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    loadCallback
    ) {
        this.adConfiguration = adConfiguration;
        this.loadCallback = loadCallback;

        String serverParameter =
                adConfiguration.getServerParameters().getString("parameter");
        params = LoaderUtils.parseAdUnitParams(serverParameter);
    }

    public void loadAd() {
        // Fails before any activity or settings are built; the message appends the enum constant's
        // string form to the prefix.
        if (params == null) {
            loadCallback.onFailure(
                    "LorlevikErrorCode: " + LorlevikErrorCode.INVALID_SERVER_PARAMETER
            );
            return;
        }
        LorlevikAdRequestTargeting targeting = LoaderUtils.buildTargeting(adConfiguration);

        final Activity activity =
                LoaderUtils.getActivity(adConfiguration.getContext());
        LorlevikVideoInterstitialSettings settings =
                LoaderUtils.buildSettings(adConfiguration.getMediationExtras());
        // The activity goes both to the constructor and to load, and only load receives the
        // targeting.
        bidLiftOptimizer = new BidLiftVideoInterstitialOptimizer(
                params.getGroupId(),
                params.getUnitId(),
                params.getTag(),
                this,
                settings,
                activity);
        bidLiftOptimizer.load(activity, targeting);
    }

    // implements MediationInterstitialAd method
    @Override
    public void showAd(Context context) {
        // The debug line is written after show returns, with a fixed tag.
        bidLiftOptimizer.show(context);
        Log.d(
                "InterstitialLoader",
                "lorlevik interstitial video is shown by bid lift"
        );
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onStarted() {
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onOpened() {
        // Relies on adCallback having been set by onLoaded before the optimizer reports an open.
        adCallback.onAdOpened();
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onClosed() {
        adCallback.onAdClosed();
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onShouldReward() {
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onClicked() {
        // A click is reported to GMA as a click and as leaving the application.
        adCallback.reportAdClicked();
        adCallback.onAdLeftApplication();
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onLoaded() {
        // This object becomes the ad GMA will call showAd on, and the returned callback is kept
        // for all later events.
        adCallback = loadCallback.onSuccess(this);
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onFailedToLoad(String tag, LorlevikErrorCode lorlevikErrorCode) {
        // Uses the parsed group and unit ids, not the tag argument; for group g, unit u and code 5
        // the text is "failed to load. groupID: g, unitID: u, LorlevikErrorCode: 5", with
        // Locale.ROOT keeping the number in ASCII digits whatever the device locale.
        String failedErrorCode = String.format(
                Locale.ROOT,
                "failed to load. groupID: %s, unitID: %s, LorlevikErrorCode: %d",
                params.getGroupId(),
                params.getUnitId(),
                lorlevikErrorCode.getCode()
        );
        loadCallback.onFailure(failedErrorCode);
    }

    // implements BidLiftFullscreenVideoOptimizer.Listener method
    @Override
    public void onFailedToPlay(String tag, LorlevikErrorCode lorlevikErrorCode) {
        // Unlike the load-failure text this one starts with the tag, so tag t with code 5 gives
        // "t, LorlevikErrorCode: 5".
        String failedToPlay = String.format(
                Locale.ROOT,
                "%s, LorlevikErrorCode: %d",
                tag,
                lorlevikErrorCode.getCode()
        );
        // Playback failure is reported through the ad callback.
        adCallback.onAdFailedToShow(failedToPlay);
    }
}
