/*
 * Drives a rewarded fullscreen video placement through a list of adapters built from ad creatives,
 * trying them one at a time in priority order until one loads. load builds and sorts the adapters
 * and asks the first one to load. The Adapter.Listener callbacks act only when they come from the
 * adapter at currentIndex and the state field matches the expected step, moving through
 * NOT_LOADED, LOADING, LOADED and PLAY and back. Each step records a log event, echoes it to the
 * Android log in debug mode and forwards the outcome to the FullscreenVideoListener. setActivity
 * must be called before load and play, since both need a live Activity from the weak reference.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

/**
 * 複数のFullscreenVideoAdapterの再生を管理するcontrollerクラスです。
 */
public class FullscreenVideoController2 implements Adapter.Listener {
    /**
     * Every event built by this controller is tagged with the rewarded endpoint type.
     */
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType =
            FullscreenVideoLogEventBuilder.EndpointType.REWARDED;
    private final FullscreenVideoSettings settings;
    private final AdapterFactory adapterFactory;
    private final LogEventRecorder logEventRecorder;
    private final LogEventDataProvider dataProvider;
    private final PostCollectionListComposables trackingSender;
    private final String appId;
    private final String unitId;
    /**
     * Null until the first load that has creatives; each such load replaces it, and every adapter
     * callback is matched by identity against the entry at currentIndex.
     */
    private List<Adapter> adapters;
    /**
     * Starts at -1, is set to 0 when a load has built adapters, and grows by one after each load
     * failure from the current adapter.
     */
    private int currentIndex;
    private AdvertisingInfo advertisingInfo;
    private FullscreenVideoListener listener;
    /**
     * Gates adapter callbacks so that each one is handled only in the step it belongs to; see
     * State for the transitions.
     */
    private State state;
    /**
     * Held weakly, so once the Activity is collected, get returns null and load, play and
     * requestAdapter report failure instead of using it.
     */
    private WeakReference<Activity> activityRef;
    private LorlevikAdRequestTargeting targeting;

    public FullscreenVideoController2(
            String appId,
            String unitId,
            FullscreenVideoSettings settings,
            LorlevikAdRequestTargeting targeting,
            LogEventDataProvider dataProvider,
            LogEventRecorder logEventRecorder,
            AdvertisingInfo advertisingInfo,
            FullscreenVideoListener listener,
            AdapterFactory adapterFactory,
            PostCollectionListComposables trackingSender) {
        this.appId = appId;
        this.unitId = unitId;
        this.settings = settings;
        this.targeting = targeting;
        this.dataProvider = dataProvider;
        this.logEventRecorder = logEventRecorder;
        this.advertisingInfo = advertisingInfo;
        this.currentIndex = -1;
        this.state = State.NOT_LOADED;
        this.listener = listener;
        this.adapterFactory = adapterFactory;
        this.trackingSender = trackingSender;
    }

    // AdCreativeのリストから、AdapterのListを生成する
    List<Adapter> createAdapters(List<AdCreative> creatives) {
        // 再生可能なadapterを抽出する
        List<Adapter> adapters = new ArrayList<>();
        // Without a set Activity no adapter is built, so load then reports FAILED_MAKE_ADAPTERS
        // with WRONG_CONFIGURATION.
        if (activityRef == null) return adapters;
        Activity activity = activityRef.get();
        if (activity == null) return adapters;
        // activityは必ずnullでないインスタンスを保持したAdapterインスタンスを取得する
        for (AdCreative creative : creatives) {
            // A creative whose adapter cannot be built is logged and skipped, so the result may be
            // shorter than the input and keeps no placeholder for that creative.
            try {
                adapters.add(adapterFactory.create(
                        creative, activity,
                        settings.isTestMode(), settings.isDebugMode(),
                        this, targeting));
            } catch (Throwable e) {
                // リフレクションで生成した場合に以下の例外のみ、ラップされてInvocationTargetExceptionが投げられる
                if (e instanceof InvocationTargetException)
                    e = ((InvocationTargetException) e).getTargetException();
                LogEvent event;
                // A parse error carries its own error code into the CREATIVE_PARSE_ERROR event,
                // while any other throwable is recorded as WRONG_CONFIGURATION.
                if (e instanceof AdnetworkCreativeParseException) {
                    event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) e).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                } else {
                    event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                            .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                }
                logEventRecorder.addEvent(event);
                logEvent(event);
            }
        }

        // priorityの昇順に並べる
        Collections.sort(adapters, new Comparator<Adapter>() {
            @Override
            public int compare(Adapter o1, Adapter o2) {
                // Lower priority values come first; for example, creatives with priorities 3, 1
                // and 2 give adapters ordered 1, 2, 3, so index 0 is tried first.
                return o1.getCreative().getPriority() < o2.getCreative().getPriority() ? -1 : 1;
            }
        });
        return adapters;
    }

    public void load(List<AdCreative> creatives) {
        // An empty creative list fails at once and leaves adapters, currentIndex and state from
        // any earlier load untouched.
        if (creatives.size() == 0) {
            LorlevikErrorCode errorCode = LorlevikErrorCode.WRONG_CONFIGURATION;
            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(errorCode)
                    .build();
            logEventRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToLoad(appId, unitId, errorCode);
            }
            return;
        }

        // Replaces the adapters from any earlier load. If none can be built, currentIndex and
        // state keep their old values, while the empty list makes play and isReady fail.
        adapters = createAdapters(creatives);

        /* 一つもAdapterが作れない場合 */
        if (adapters.size() == 0) {
            LorlevikErrorCode errorCode = LorlevikErrorCode.WRONG_CONFIGURATION;
            LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS)
                    .setErrorCode(errorCode)
                    .build();
            logEventRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToLoad(appId, unitId, errorCode);
            }
            return;
        }

        // Only the first adapter is requested here; later ones are requested one by one from
        // onAdapterFailedToLoad.
        this.currentIndex = 0;
        requestAdapter(adapters, 0);
    }

    /**
     * loadに成功した後、再生を開始する
     */
    public void play() {
        // Any exception is recorded as a CRASH event and then rethrown to the caller.
        try {
            /* loadに成功しなければ再生に失敗する */
            if (adapters == null || adapters.isEmpty()) {
                if (listener != null) {
                    listener.onFailedToPlay(appId, unitId, LorlevikErrorCode.NOT_READY);
                }
                return;
            }

            // 再生時もcontextが必要
            if (activityRef == null) {
                if (listener != null) {
                    listener.onFailedToPlay(appId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                if (listener != null) {
                    listener.onFailedToPlay(appId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            // Neither state nor isReady is checked here; the current adapter receives the
            // Activity, and only its start or play-failure callback moves the state on.
            Adapter currentAdapter = adapters.get(currentIndex);
            currentAdapter.play(activity);
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }


    @Override
    public void onAdapterClosed(Adapter adapter) {
        // Only the playing adapter's close counts. Returning to NOT_LOADED means a second play
        // without a new load has its start callback ignored, because start requires LOADED.
        try {
            // 再生している動画が閉じられた場合のみcallbackを呼ぶ
            if (this.state == State.PLAY && this.adapters != null &&
                    adapter == this.adapters.get(this.currentIndex)) {
                state = State.NOT_LOADED;
                // 動画が閉じられたことを知らせる
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLOSE)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                if (listener != null) {
                    listener.onClosed(appId, unitId);
                }
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onAdapterStarted(Adapter adapter) {
        try {
            // 再生開始した動画が読み込み完了した動画の場合のみcallbackを呼ぶ
            if (this.state == State.LOADED && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                state = State.PLAY;
                // Only ADNW creatives send a tracking event when a start is accepted.
                if (adapter.getCreative().getType() == AdCreative.Type.ADNW) {
                    trackingSender.getTracker().sendTrackingEvent(adapter.getCreative().getTrackingEvent());
                }
                // 動画再生開始を表す
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.START)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                if (listener != null) {
                    listener.onStarted(appId, unitId);
                }
            }
        } catch (Exception e) {
            // Unlike the load, close and completion callbacks, an exception here is recorded but
            // not rethrown.
            logCrash(e);
        }
    }

    @Override
    public void onAdapterClicked(Adapter adapter) {
        // Clicks are forwarded only while playing, and they leave the state unchanged.
        try {
            // 再生している動画がクリックされた場合のみcallbackを呼ぶ
            if (this.state == State.PLAY && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                // 動画がクリックされたことを知らせる
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CLICK)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                if (listener != null) {
                    listener.onClicked(appId, unitId);
                }
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onAdapterLoaded(Adapter adapter) {
        // A late result from an adapter that was already passed over fails the identity check and
        // is dropped.
        try {
            // 現在のadapterのローディングに成功した場合のみcallbackを呼ぶ
            if (this.state == State.LOADING && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                // 動画読み込みに成功した状態にする
                state = State.LOADED;
                // 動画の読み込みが完了したことを知らせる
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.READY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                if (listener != null) {
                    listener.onLoaded(appId, unitId);
                }
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    public boolean isDebugMode() {
        return this.settings.isDebugMode();
    }

    @Override
    public void onAdapterFailedToLoad(Adapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        // A failure from any adapter other than the current one, or one that arrives outside
        // LOADING, is ignored.
        try {
            // 現在のadapterからローディングに失敗した場合のみcallbackを呼ぶ
            if (this.state == State.LOADING && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_READY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setExtraCreativeInfo(extraCreativeInfo)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                // 残りのAdCreativeがない場合
                if (adapters.size() - 1 <= currentIndex) {
                    state = State.NOT_LOADED;

                    LogEvent event2 = createEventBuilder(FullscreenVideoLogEventBuilder.Event.NOFILL)
                            .setCreative(adapter.getCreative())
                            .setAdapter(adapter)
                            .setErrorCode(errorCode)
                            .setAdnwErrorCode(adnwErrorCode)
                            .build();
                    logEventRecorder.addEvent(event2);
                    logEvent(event2);

                    if (listener != null) {
                        // The listener receives NO_ADS rather than the adapter's own error code,
                        // which goes only into the log events.
                        listener.onFailedToLoad(appId, unitId, LorlevikErrorCode.NO_ADS);
                    }
                    return;
                }

                // 次のAdapterでリクエスト
                currentIndex += 1;
                // requestAdapter sets LOADING again before loading the next adapter, so that
                // adapter's callbacks pass the check above.
                requestAdapter(this.adapters, currentIndex);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    void requestAdapter(List<Adapter> adapters, int index) {
        // Each early return here reports ILLEGAL_STATE without changing state.
        if (activityRef == null) {
            if (listener != null) {
                listener.onFailedToLoad(appId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        Adapter adapter = adapters.get(index);
        Activity activity = activityRef.get();
        if (adapter == null || activity == null) {
            if (listener != null) {
                listener.onFailedToLoad(appId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
            }
            return;
        }

        // 現在読み込み状態にすることで、ライフサイクルメソッドの呼び出し状態の管理を行う
        this.state = State.LOADING;

        // State is already LOADING when load runs, so a loaded or failed callback fired from
        // inside load passes its check. REQUEST_ADNW is recorded only after load returns, so the
        // event from such a callback is recorded first.
        adapter.load(activity);

        LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW)
                .setCreative(adapter.getCreative())
                .setAdapter(adapter)
                .build();
        logEventRecorder.addEvent(event);
        logEvent(event);
    }

    /**
     * Every event carries the same media id, data provider, ad info and shared latency manager;
     * targeting is added only when one was given.
     */
    private FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(appId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());
        if (targeting != null) builder.setUserTargetingInfo(targeting);
        return builder;
    }

    @Override
    public void onAdapterCompleted(Adapter adapter) {
        // Completion logs COMPLETE and asks for the reward but keeps state at PLAY, so a later
        // close is still accepted.
        try {
            // クリアした動画が再生中の動画だった場合のみcallbackを呼ぶ
            if (this.state == State.PLAY && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.COMPLETE)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                // 動画がクリアされたことを知らせる
                if (listener != null) {
                    listener.onShouldReward(appId, unitId);
                }
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    private void logEvent(LogEvent event) {
        // Callers record each event themselves; this method only echoes it to the Android log, and
        // only in debug mode.
        if (!isDebugMode()) return;
        Log.d("[LorlevikSDK]", event.logMessage());
    }

    public boolean isReady() {
        // State is not consulted; once adapters exist, the answer comes from the current adapter
        // alone.
        try {
            // Returns false before load, and after a load in which no adapter could be built.
            return adapters != null && !adapters.isEmpty() && adapters.get(currentIndex).isReady();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onAdapterOpened(Adapter adapter) {
        // Requires LOADED, so an open reported after the start callback has moved the state to
        // PLAY is not forwarded; this callback has no crash logging.
        if (this.state == State.LOADED && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
            if (listener != null) {
                listener.onOpened(appId, unitId);
            }
        }
    }

    @Override
    public void onAdapterFailedToPlay(Adapter adapter, LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        // A play failure is accepted in LOADED or PLAY and returns the state to NOT_LOADED. The
        // adapter's own error code is forwarded, and exceptions are recorded but not rethrown.
        try {
            // 再生状態かつ現在のアダプタから失敗した場合のみcallbackを呼ぶ
            if ((this.state == State.LOADED || this.state == State.PLAY) && this.adapters != null && adapter == this.adapters.get(this.currentIndex)) {
                state = State.NOT_LOADED;
                LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_PLAY)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .setExtraCreativeInfo(extraCreativeInfo)
                        .build();
                logEventRecorder.addEvent(event);
                logEvent(event);
                if (listener != null) {
                    listener.onFailedToPlay(appId, unitId, errorCode);
                }
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    private void logCrash(Exception e) {
        // The CRASH event carries only the stack trace, with no creative or adapter attached.
        LogEvent event = createEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH)
                .setStackTrace(Log.getStackTraceString(e))
                .build();
        logEventRecorder.addEvent(event);
        logEvent(event);
    }

    /**
     * Package-private setter that takes the reference itself; setActivity wraps a plain Activity
     * in a new one.
     */
    void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Only a weak reference is kept, so the caller must keep the Activity alive until play.
     * Calling this again between load and play changes which Activity play uses.
     */
    public void setActivity(Activity activity) {
        setActivityRef(new WeakReference<>(activity));
    }

    public interface FullscreenVideoListener {
        /**
         * 動画のロードに成功したときのcallback
         */
        void onLoaded(String appId, String unitId);

        /**
         * 動画のロードに失敗したときのcallback
         *
         * @param appId    appId
         * @param unitId   unitId
         * @param errorCode 失敗したときのエラーコード
         */
        void onFailedToLoad(String appId, String unitId, LorlevikErrorCode errorCode);

        /**
         * 動画を開いたときのcallback
         */
        void onOpened(String appId, String unitId);

        /**
         * 動画を閉じたときのcallback
         */
        void onClosed(String appId, String unitId);

        /**
         * 動画が開始されたときのcallback
         */
        void onStarted(String appId, String unitId);

        /**
         * 動画が開始できなかったときのcallback
         */
        void onFailedToPlay(String appId, String unitId, LorlevikErrorCode errorCode);

        /**
         * 動画をクリアしたときのcallback
         */
        void onShouldReward(String appId, String unitId);

        /**
         * 動画をクリックしたときのcallback
         */
        void onClicked(String appId, String unitId);
    }

    /**
     * NOT_LOADED moves to LOADING in requestAdapter, to LOADED on load success and to PLAY on
     * start. It goes back to NOT_LOADED on close, on play failure or when the adapters run out.
     */
    enum State {
        NOT_LOADED, LOADING, LOADED, PLAY;
    }
}
