/*
 * Bridges a GMA interstitial request to the SDK's bid-lift video interstitial starter. The
 * constructor parses the "parameter" server value into group, unit and tag. loadAd builds
 * targeting, activity and settings through LoaderUtils, then creates the starter with this object
 * as its listener plus a log-event provider and recorder for the application context, and loads
 * it. onLoad hands this object to GMA and keeps the returned ad callback for open, close, click
 * and play-failure events; load failures go to loadCallback.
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

import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoStarter;
import jp.lorlevik.fluctsdk.BidLiftVideoInterstitialStarter;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

public class BidLiftStarterInterstitialLoader
        implements MediationInterstitialAd, BidLiftFullscreenVideoStarter.Listener {
    public final MediationInterstitialAdConfiguration adConfiguration;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            loadCallback;
    /**
     * Assigned only in onLoad; the open, close, click and play-failure handlers use it directly,
     * so they expect a successful load to have been reported first.
     */
    public MediationInterstitialAdCallback adCallback;
    public BidLiftVideoInterstitialStarter bidLiftStarter;
    /**
     * Null when the server value could not be parsed; loadAd checks it first.
     */
    public AdUnitParams params;

    public BidLiftStarterInterstitialLoader(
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
        // Returns before the activity is looked up, so an unparsable value never reaches the
        // starter or the log-event lookups.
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
        // Unlike the optimizer path, targeting is passed here rather than to load, and the starter
        // also receives the log-event data provider and recorder obtained through getInstance with
        // the activity's application context.
        bidLiftStarter = new BidLiftVideoInterstitialStarter(
                params.getGroupId(),
                params.getUnitId(),
                params.getTag(),
                this,
                settings,
                targeting,
                LogEventDataProvider.getInstance(activity.getApplicationContext()),
                LogEventRecorder.getInstance(activity.getApplicationContext())
        );
        // Takes only the activity, because targeting was already supplied at construction.
        bidLiftStarter.load(activity);
    }

    // implements MediationInterstitialAd method
    @Override
    public void showAd(Context context) {
        // The debug line is written after show returns, with the same tag and text as the
        // optimizer loader.
        bidLiftStarter.show(context);
        Log.d(
                "InterstitialLoader",
                "lorlevik interstitial video is shown by bid lift"
        );
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onStarted() {
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onOpened() {
        // Relies on adCallback having been set by onLoad before the starter reports an open.
        adCallback.onAdOpened();
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onClosed() {
        adCallback.onAdClosed();
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onShouldReward() {
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onClicked() {
        // A click is reported to GMA as a click and as leaving the application.
        adCallback.reportAdClicked();
        adCallback.onAdLeftApplication();
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onLoad() {
        // The starter's listener names this onLoad, not onLoaded; it makes this object the ad GMA
        // will show and keeps the returned callback.
        adCallback = loadCallback.onSuccess(this);
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onFailedToLoad(String tag, LorlevikErrorCode lorlevikErrorCode) {
        // Uses the parsed group and unit ids rather than the tag argument; group g, unit u and
        // code 5 give "failed to load. groupID: g, unitID: u, LorlevikErrorCode: 5".
        String failedErrorCode = String.format(
                Locale.ROOT,
                "failed to load. groupID: %s, unitID: %s, LorlevikErrorCode: %d",
                params.getGroupId(),
                params.getUnitId(),
                lorlevikErrorCode.getCode()
        );
        loadCallback.onFailure(failedErrorCode);
    }

    // implements BidLiftFullscreenVideoStarter.Listener method
    @Override
    public void onFailedToPlay(String tag, LorlevikErrorCode lorlevikErrorCode) {
        // Starts with the tag, so tag t with code 5 gives "t, LorlevikErrorCode: 5".
        String failedToPlay = String.format(
                Locale.ROOT,
                "%s, LorlevikErrorCode: %d",
                tag,
                lorlevikErrorCode.getCode()
        );
        // Sent to the ad callback with no null check, so it expects onLoad to have run first.
        adCallback.onAdFailedToShow(failedToPlay);
    }
}
