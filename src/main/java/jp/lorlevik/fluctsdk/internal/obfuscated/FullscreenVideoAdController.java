/*
 * Holds one lazily created FullscreenVideoController for a fixed zone and ad-space pair. load,
 * play and the status checks build or reuse that controller through getOrCreateAd. The Activity is
 * kept only weakly and is replaced through setActivity. Precondition failures in load and play are
 * posted through a MainThreadPoster, so the listener hears of them after the call returns.
 * Controller callbacks are relayed to the listener. Closed and failure events first clear
 * currentAd, so the next call builds a fresh controller.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

public class FullscreenVideoAdController implements FullscreenVideoController.FullscreenVideoListener {
    /**
     * Posts to the main looper through a new Handler on each call. The field is public, static and
     * non-final, so reassigning it changes the default for every instance that is handed it.
     */
    public static MainThreadPoster defaultPoster = new MainThreadPoster() {
        @Override
        public void post(@NonNull Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    };

    @NonNull
    private final String zoneId;

    @NonNull
    private final String adSpaceId;

    @NonNull
    private final FullscreenVideoSettings videoSettings;

    @NonNull
    private final FullscreenVideoAdListener listener;

    @NonNull
    private final List<RewardedParamsSource> videoTrackingUrlCreators;

    @NonNull
    private final AdRequestFactory adRequestFactory;

    /**
     * Weak, so this object does not keep the Activity alive. When the Activity is collected, get()
     * returns null and load and play report ILLEGAL_STATE.
     */
    @NonNull
    private WeakReference<Activity> activityRef;

    /**
     * Null means no controller exists yet or the last one ended. The terminal callbacks reset it
     * through resetAd.
     */
    @Nullable
    FullscreenVideoController currentAd;

    @NonNull
    private final BrowserDetector browserDetector;

    @NonNull
    private final MainThreadPoster poster;

    /**
     * For example, zone "z1" and ad space "a1" give the key "z1-a1".
     */
    @NonNull
    public static String buildKey(@NonNull String zoneId,
                            @NonNull String adSpaceId) {
        return zoneId + "-" + adSpaceId;
    }

    /**
     * Has a side effect: if no controller exists and the Activity is alive, one is created here
     * before readiness is asked.
     */
    public boolean canPlay() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }

        // These device-model checks make the ad unplayable outright. load reports NO_ADS for the
        // same checks, and play reports ILLEGAL_STATE.
        if (DeviceModelChecks.isAmazonDevice() || DeviceModelChecks.isCph2xOppoDevice()) {
            return false;
        }

        currentAd = getOrCreateAd(zoneId, adSpaceId, activity, videoSettings);
        return currentAd.isReady();
    }

    /**
     * Checks run in a fixed order: child-directed targeting, then a live Activity, then device
     * model, then an installed browser. The first failing check posts its error and returns.
     * Because onFailedToLoad resets currentAd, a failed load leaves no controller behind.
     */
    public void load(@Nullable final LorlevikAdRequestTargeting targeting) {
        if (targeting != null
                && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            // Posted rather than called directly, so the listener never runs inside load itself,
            // matching the asynchronous path of a real load.
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(zoneId, adSpaceId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS);
                }
            });
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(zoneId, adSpaceId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        if (DeviceModelChecks.isAmazonDevice() || DeviceModelChecks.isCph2xOppoDevice()) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(zoneId, adSpaceId, LorlevikErrorCode.NO_ADS);
                }
            });
            return;
        }

        if (!browserDetector.isBrowserInstalled()) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToLoad(zoneId, adSpaceId, LorlevikErrorCode.BROWSER_NOT_FOUND);
                }
            });
            return;
        }

        // Reuses an existing controller, so calling load twice without a terminal event loads the
        // same instance again.
        currentAd = getOrCreateAd(zoneId, adSpaceId, activity, videoSettings);
        currentAd.load(targeting);
    }

    /**
     * Returns false only when there is neither a controller nor an Activity. An existing
     * controller is returned as is, so a dead Activity does not matter then. With no controller
     * but a live Activity, a new one is created as a side effect.
     */
    public boolean isLoaded() {
        Activity activity = activityRef.get();
        if (currentAd == null && activity == null) {
            return false;
        }
        currentAd = getOrCreateAd(zoneId, adSpaceId, activity, videoSettings);
        return currentAd.isLoaded();
    }

    /**
     * Same creation rules as isLoaded, but asks the controller for readiness instead.
     */
    public boolean isReady() {
        Activity activity = activityRef.get();
        if (currentAd == null && activity == null) {
            return false;
        }
        currentAd = getOrCreateAd(zoneId, adSpaceId, activity, videoSettings);
        return currentAd.isReady();
    }

    /**
     * Unlike load, play has no child-directed or browser checks. Those are expected to have passed
     * at load time.
     */
    public void play() {
        Activity activity = activityRef.get();
        if (activity == null) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToPlay(zoneId, adSpaceId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        if (DeviceModelChecks.isAmazonDevice() || DeviceModelChecks.isCph2xOppoDevice()) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    onFailedToPlay(zoneId, adSpaceId, LorlevikErrorCode.ILLEGAL_STATE);
                }
            });
            return;
        }

        currentAd = getOrCreateAd(zoneId, adSpaceId, activityRef.get(), videoSettings);
        currentAd.play();
    }

    /**
     * currentAd is cleared before forwarding, so a listener that calls load from this callback
     * gets a fresh controller instead of the closed one.
     */
    @Override
    public void onClosed(@NonNull String zoneId, @NonNull String adSpaceId) {
        resetAd();
        listener.onClosed(zoneId, adSpaceId);
    }

    @Override
    public void onFailedToLoad(@NonNull String zoneId, @NonNull String adSpaceId, @NonNull LorlevikErrorCode error) {
        resetAd();
        listener.onFailedToLoad(zoneId, adSpaceId, error);
    }

    @Override
    public void onFailedToPlay(@NonNull String zoneId, @NonNull String adSpaceId, @NonNull LorlevikErrorCode error) {
        resetAd();
        listener.onFailedToPlay(zoneId, adSpaceId, error);
    }

    /**
     * Non-terminal events are forwarded without resetting, so the same controller stays in use
     * through open, start and reward.
     */
    @Override
    public void onLoaded(@NonNull String zoneId, @NonNull String adSpaceId) {
        listener.onLoaded(zoneId, adSpaceId);
    }

    @Override
    public void onOpened(@NonNull String zoneId, @NonNull String adSpaceId) {
        listener.onOpened(zoneId, adSpaceId);
    }

    @Override
    public void onShouldReward(@NonNull String zoneId, @NonNull String adSpaceId) {
        listener.onShouldReward(zoneId, adSpaceId);
    }

    @Override
    public void onStarted(@NonNull String zoneId, @NonNull String adSpaceId) {
        listener.onStarted(zoneId, adSpaceId);
    }

    /**
     * Defers a Runnable, normally onto the main thread. Passing a different implementation lets
     * the failure callbacks in load and play run elsewhere.
     */
    public interface MainThreadPoster {
        void post(@NonNull Runnable r);
    }

    public interface FullscreenVideoAdListener {
        void onLoaded(@NonNull String zoneId, @NonNull String adSpaceId);
        void onFailedToLoad(@NonNull String zoneId, @NonNull String adSpaceId, @NonNull LorlevikErrorCode error);
        void onOpened(@NonNull String zoneId, @NonNull String adSpaceId);
        void onStarted(@NonNull String zoneId, @NonNull String adSpaceId);
        void onClosed(@NonNull String zoneId, @NonNull String adSpaceId);
        void onShouldReward(@NonNull String zoneId, @NonNull String adSpaceId);
        void onFailedToPlay(@NonNull String zoneId, @NonNull String adSpaceId, @NonNull LorlevikErrorCode error);
    }

    @AnyThread
    public FullscreenVideoAdController(
            @NonNull String zoneId,
            @NonNull String adSpaceId,
            @NonNull Activity activity,
            @NonNull FullscreenVideoSettings videoSettings,
            @NonNull FullscreenVideoAdListener listener,
            @NonNull AdRequestFactory adRequestFactory,
            @NonNull List<RewardedParamsSource> videoTrackingUrlCreators,
            @NonNull BrowserDetector browserDetector,
            @NonNull MainThreadPoster poster
    ) {
        this.zoneId = zoneId;
        this.adSpaceId = adSpaceId;
        this.activityRef = new WeakReference<>(activity);
        this.videoSettings = videoSettings;
        this.listener = listener;
        this.adRequestFactory = adRequestFactory;
        this.videoTrackingUrlCreators = videoTrackingUrlCreators;
        this.browserDetector = browserDetector;
        this.poster = poster;
    }

    /**
     * The parameters matter only when a new controller is built. An existing controller is
     * returned untouched, so its Activity is not updated here; setActivity does that. A new
     * controller reports back to this object and gets the Activity before it is returned.
     */
    private FullscreenVideoController getOrCreateAd(@NonNull String zoneId,
                                                    @NonNull String adSpaceId,
                                                    @NonNull Activity activity,
                                                    @NonNull FullscreenVideoSettings videoSettings) {

        FullscreenVideoController ad = currentAd;
        if (ad == null) {
            ad = new FullscreenVideoController(
                    zoneId,
                    adSpaceId,
                    videoSettings,
                    LogEventDataProvider.getInstance(activity.getApplicationContext()),
                    LogEventRecorder.getInstance(activity.getApplicationContext()),
                    adRequestFactory,
                    videoTrackingUrlCreators);

            ad.setListener(this);
            ad.setActivity(activity);
        }

        return ad;
    }

    private void resetAd() {
        currentAd = null;
    }

    /**
     * Replaces the weak reference and then pushes the Activity into the controller explicitly,
     * because getOrCreateAd leaves an existing controller's Activity unchanged.
     */
    @AnyThread
    public void setActivity(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);
        currentAd = getOrCreateAd(zoneId, adSpaceId, activityRef.get(), videoSettings);
        currentAd.setActivity(activity);
    }
}
