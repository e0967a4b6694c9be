/*
 * Bridges a GMA interstitial request to the SDK's video interstitial, without the bid-lift layer.
 * The constructor parses the "parameter" server value as video params. loadAd obtains an
 * interstitial for the group and unit ids, registers this object as its listener and loads it with
 * targeting. onLoaded passes this object to GMA and keeps the returned ad callback for open, close
 * and show-failure events. Load failures, and play failures reported before any load succeeded, go
 * to loadCallback.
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

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitial;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;

public class LorlevikInterstitialLoader
        implements MediationInterstitialAd, LorlevikVideoInterstitial.Listener {

    public final MediationInterstitialAdConfiguration adConfiguration;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            loadCallback;
    /**
     * Null until onLoaded; onFailedToPlay uses that null state to pick between the show and load
     * callbacks.
     */
    public MediationInterstitialAdCallback adCallback;
    public LorlevikVideoInterstitial interstitialAd;
    /**
     * Null when the server value could not be parsed, which loadAd checks first.
     */
    public VideoAdParams params;

    public LorlevikInterstitialLoader(
            MediationInterstitialAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    loadCallback) {
        this.adConfiguration = adConfiguration;
        this.loadCallback = loadCallback;

        String serverParameter =
                adConfiguration.getServerParameters().getString("parameter");
        params = LoaderUtils.parseVideoParams(serverParameter);
    }

    public void loadAd() {
        // Returns before any activity lookup or interstitial instance is requested.
        if (params == null) {
            loadCallback.onFailure(
                    "LorlevikErrorCode: " + LorlevikErrorCode.INVALID_SERVER_PARAMETER
            );
            return;
        }
        LorlevikAdRequestTargeting targeting = LoaderUtils.buildTargeting(adConfiguration);

        final Activity activity =
                LoaderUtils.getActivity(adConfiguration.getContext());
        LorlevikVideoInterstitialSettings settings
                = LoaderUtils.buildSettings(adConfiguration.getMediationExtras());
        // Obtained through a getInstance factory with group and unit ids only; unlike the bid-lift
        // loaders there is no tag, and targeting is given to loadAd instead.
        interstitialAd = LorlevikVideoInterstitial.getInstance(
                params.getGroupId(),
                params.getUnitId(),
                activity,
                settings
        );
        // Set before loadAd so that load results reach this object.
        interstitialAd.setListener(this);
        interstitialAd.loadAd(targeting);
    }

    @Override
    public void showAd(Context context) {
        // show takes no context here, so the context GMA passes to showAd is not used.
        interstitialAd.show();
        Log.d(
                "InterstitialLoader",
                "lorlevik interstitial video is shown by custom event"
        );
    }

    @Override
    public void onStarted(String groupID, String unitID) {
    }

    @Override
    public void onOpened(String groupID, String unitID) {
        // Relies on onLoaded having set adCallback before an open is reported.
        adCallback.onAdOpened();
    }

    @Override
    public void onClosed(String groupID, String unitID) {
        adCallback.onAdClosed();
    }

    @Override
    public void onFailedToLoad(String groupID, String unitID, LorlevikErrorCode lorlevikErrorCode) {
        // Built from the ids the listener passes in; group g, unit u and code 5 give "failed to
        // load. groupID: g, unitID: u, LorlevikErrorCode: 5".
        String errorMessage = String.format(
                Locale.ROOT,
                "failed to load. groupID: %s, unitID: %s, LorlevikErrorCode: %d",
                groupID,
                unitID,
                lorlevikErrorCode.getCode()
        );
        loadCallback.onFailure(errorMessage);
    }

    @Override
    public void onFailedToPlay(String groupID, String unitID, LorlevikErrorCode lorlevikErrorCode) {
        // Same layout as the load-failure text, with "failed to play" as the prefix.
        String errorMessage = String.format(
                Locale.ROOT,
                "failed to play. groupID: %s, unitID: %s, LorlevikErrorCode: %d",
                groupID,
                unitID,
                lorlevikErrorCode.getCode()
        );
        // Playback failures after a successful load go to the show callback; before that, the load
        // callback still receives them.
        if (adCallback != null) {
            adCallback.onAdFailedToShow(errorMessage);
        } else {
            loadCallback.onFailure(errorMessage);
        }
    }

    @Override
    public void onLoaded(String groupID, String unitID) {
        // From here on adCallback is non-null, which switches onFailedToPlay from the load
        // callback to the show-failure path.
        adCallback = loadCallback.onSuccess(this);
    }
}
