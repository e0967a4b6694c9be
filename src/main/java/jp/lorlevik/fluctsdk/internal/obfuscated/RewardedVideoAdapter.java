/*
 * Wraps one mediated rewarded-video network: it builds the network's custom event by reflection,
 * drives loading and showing, and relays the network's callbacks to a RewardedVideoListener. The
 * state field goes from NOT_LOADED to LOADING in load, to LOADED in onLoaded, and to PLAY in play.
 * onFailedToLoad and the load timeout return it to NOT_LOADED. Load callbacks are forwarded only
 * while LOADING and most playback callbacks only while PLAY, so late or out-of-order events from
 * the network are dropped. For networks listed in timeoutsMillis, a TimeoutRunnable posted on the
 * Handler reports a timeout failure if loading has not finished in time.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfo;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty;

public class RewardedVideoAdapter implements LorlevikRewardedVideoCustomEvent.Listener {
    private final LorlevikRewardedVideoCustomEvent customEvent;
    private final AdCreative config;
    private final RewardedVideoListener listener;
    private final Handler handler;
    /**
     * Replaced on every load that has a configured timeout; onLoaded and onFailedToLoad remove the
     * most recent one from the handler.
     */
    private TimeoutRunnable timeoutRunnable;
    private LoadState state;
    // key: マッピング名
    // value: タイムアウト(ms)
    static final Map<String, Integer> timeoutsMillis = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
        // Keys are matched against config.getClassName(). For example, a config whose class name
        // equals MAIO's gets a 3000 ms timeout, and a class name not listed here gets no timer at
        // all.
        put(AdNetwork.PANGLE.getRewardedVideoClassName(), 15000);
        put(AdNetwork.FIVE.getRewardedVideoClassName(), 15000);
        put(AdNetwork.NEND.getRewardedVideoClassName(), 15000);
        put(AdNetwork.APP_LOVIN.getRewardedVideoClassName(), 15000);
        put(AdNetwork.TAPJOY.getRewardedVideoClassName(), 15000);
        put(AdNetwork.MAIO.getRewardedVideoClassName(), 3000);
        put(AdNetwork.UNITY_ADS.getRewardedVideoClassName(), 5000);
        put(AdNetwork.AD_COLONY.getRewardedVideoClassName(), 3000);
        put(AdNetwork.AMOAD.getRewardedVideoClassName(), 15000);
    }});

    RewardedVideoAdapter(AdCreative config, Activity activity, Boolean testModeEnabled, Boolean debuggingMode,
                         RewardedVideoListener listener, LorlevikAdRequestTargeting targeting)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one; timeouts are then delivered on that thread.
        this(config, activity, testModeEnabled, debuggingMode, listener, targeting, new Handler(), LoadState.NOT_LOADED);
    }

    RewardedVideoAdapter(AdCreative config, Activity activity, Boolean testModeEnabled, Boolean debuggingMode,
                         RewardedVideoListener listener, LorlevikAdRequestTargeting targeting, Handler handler, LoadState state)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        // The custom event is built before any field is set and receives this adapter as its
        // listener. If reflection fails, the exception leaves the constructor and no adapter is
        // created.
        customEvent = createCustomEvent(config, activity, testModeEnabled, debuggingMode, this, targeting);
        this.config = config;
        this.listener = listener;
        this.handler = handler;
        this.state = state;
    }

    static LorlevikRewardedVideoCustomEvent createCustomEvent(AdCreative config, Activity activity, Boolean testModeEnabled, Boolean debuggingMode,
                                                           LorlevikRewardedVideoCustomEvent.Listener listener, LorlevikAdRequestTargeting targeting)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // The class is looked up under jp.lorlevik.mediation. It must subclass
        // LorlevikRewardedVideoCustomEvent and expose a public constructor with exactly these six
        // parameter types. Otherwise the reflective exceptions reach the caller.
        Class<?> clazz = Class.forName("jp.lorlevik.mediation." + config.getClassName());
        Constructor<? extends LorlevikRewardedVideoCustomEvent> ctor = clazz.asSubclass(LorlevikRewardedVideoCustomEvent.class)
                .getConstructor(Map.class, Activity.class, Boolean.class, Boolean.class, LorlevikRewardedVideoCustomEvent.Listener.class, LorlevikAdRequestTargeting.class);
        // config.getParams() goes to the constructor here and is passed again to customEvent.load.
        LorlevikRewardedVideoCustomEvent customEvent = ctor.newInstance(config.getParams(), activity, testModeEnabled, debuggingMode, listener, targeting);
        return customEvent;
    }

    /**
     * ロード開始
     */
    void load(Activity activity) {
        // Without a map entry no timer is posted, and only the network's own callbacks can end the
        // LOADING state.
        if (isTimeoutConfigured()) {
            timeoutRunnable = new TimeoutRunnable(new ExtraCreativeInfoEmpty());
            handler.postDelayed(timeoutRunnable, timeoutsMillis.get(config.getClassName()));
        }
        // The state becomes LOADING before customEvent.load, so an onLoaded or onFailedToLoad
        // delivered synchronously from inside load is still accepted.
        state = LoadState.LOADING;
        customEvent.load(config.getParams(), activity);
    }

    /**
     * プレイ
     */
    void play(Activity activity) {
        // Calls in any other state, including a second play while already in PLAY, are ignored and
        // the listener is not notified.
        if (state == LoadState.LOADED) {
            state = LoadState.PLAY;
            customEvent.show(activity);
        }
    }

    /**
     * This reports the network's own status, not this adapter's state, so the two can disagree,
     * for example after a timeout has set NOT_LOADED.
     */
    boolean isLoaded() {
        return customEvent.loadStatus() == AdnetworkStatus.LOADED;
    }

    AdCreative getConfig() {
        return config;
    }

    @Override
    public void onLoaded(LorlevikRewardedVideoCustomEvent customEvent) {
        // The timer is removed before the state check, so a pending timeout is cleared even when
        // this callback itself is dropped.
        if (isTimeoutConfigured()) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // Worked case: with a 3000 ms timeout, a success arriving at 4000 ms finds NOT_LOADED,
        // which TimeoutRunnable has already set. It is ignored, and the listener has seen only the
        // timeout failure.
        if (state != LoadState.LOADING) return;
        state = LoadState.LOADED;
        listener.notifyLoaded(this);
    }

    @Override
    public void onFailedToLoad(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, String message, ExtraCreativeInfo extraCreativeInfo) {
        if (isTimeoutConfigured()) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (state != LoadState.LOADING) return;
        // Going back to NOT_LOADED means play refuses to show until a new load succeeds.
        state = LoadState.NOT_LOADED;
        listener.notifyLoadFailed(this, errorCode, message, extraCreativeInfo);
    }

    @Override
    public void onOpened(LorlevikRewardedVideoCustomEvent customEvent) {
        if (state != LoadState.PLAY) return;
        listener.notifyOpened(this);
    }

    @Override
    public void onStarted(LorlevikRewardedVideoCustomEvent customEvent) {
        if (state != LoadState.PLAY) return;
        listener.notifyStarted(this);
    }

    @Override
    public void onShouledReward(LorlevikRewardedVideoCustomEvent customEvent) {
        listener.notifyRewarded(this);
    }

    @Override
    public void onClicked(LorlevikRewardedVideoCustomEvent customEvent) {
        if (state != LoadState.PLAY) return;
        listener.notifyClicked(this);
    }

    @Override
    public void onClosed(LorlevikRewardedVideoCustomEvent customEvent) {
        if (state != LoadState.PLAY) return;
        listener.notifyClosed(this);
    }

    @Override
    public void onFailedToPlay(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode reason, String message, ExtraCreativeInfo extraCreativeInfo) {
        if (state != LoadState.PLAY) return;
        listener.notifyPlayFailed(this, reason, message, extraCreativeInfo);
    }

    public String getAdapterName() {
        return customEvent.getName();
    }

    public String getSdkVersion() {
        return customEvent.getSdkVersion();
    }

    private Boolean isTimeoutConfigured() {
        return timeoutsMillis.containsKey(config.getClassName());
    }

    interface RewardedVideoListener {
        void notifyLoaded(RewardedVideoAdapter adapter);

        void notifyLoadFailed(RewardedVideoAdapter adapter, LorlevikErrorCode errorCode, String message, ExtraCreativeInfo extraCreativeInfo);

        void notifyOpened(RewardedVideoAdapter adapter);

        void notifyStarted(RewardedVideoAdapter adapter);

        void notifyRewarded(RewardedVideoAdapter adapter);

        void notifyClicked(RewardedVideoAdapter adapter);

        void notifyClosed(RewardedVideoAdapter adapter);

        void notifyPlayFailed(RewardedVideoAdapter adapter, LorlevikErrorCode reason, String message, ExtraCreativeInfo extraCreativeInfo);
    }

    /**
     * This class never leaves PLAY by itself; only a new load moves the state back to LOADING.
     */
    enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        PLAY
    }

    enum ErrorSource {
        LORLEVIK_TIMEOUT
    }

    /**
     * An inner, non-static class: it reads and writes the enclosing adapter's state and reports
     * through that adapter's listener.
     */
    class TimeoutRunnable implements Runnable {
        private final ExtraCreativeInfo extraInfo;
        public TimeoutRunnable(ExtraCreativeInfo extraInfo) {
            this.extraInfo = extraInfo;
        }
        @Override
        public void run() {
            // Fires only while still LOADING. It reports CONNECTION_TIMEOUT with the message
            // "LORLEVIK_TIMEOUT".
            if (state == LoadState.LOADING) {
                state = LoadState.NOT_LOADED;
                listener.notifyLoadFailed(
                        RewardedVideoAdapter.this,
                        LorlevikErrorCode.CONNECTION_TIMEOUT,
                        ErrorSource.LORLEVIK_TIMEOUT.toString(),
                        extraInfo);
            }
        }
    }
}
