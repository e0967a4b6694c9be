/*
 * Drives one full-screen video ad slot through a loading waterfall and then playback. load sends
 * the ad request, and its success callback parses the response into creatives, builds one
 * FullscreenAdapter per creative sorted by priority, and asks the first one to load. Each load
 * failure moves on to the next adapter, until one succeeds or the list runs out. Adapter callbacks
 * move a single state field from NOT_LOADED to LOADING, LOADED, PLAY and back, and each callback
 * is ignored unless the state matches and the adapter is the current one. setActivity must run
 * before load and play, because it is the only place that sets the context and activity reference
 * they read.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import static jp.lorlevik.fluctsdk.LorlevikErrorCode.ILLEGAL_STATE;
import static jp.lorlevik.fluctsdk.LorlevikErrorCode.NOT_READY;
import static jp.lorlevik.fluctsdk.LorlevikErrorCode.WRONG_CONFIGURATION;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLICK;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLOSE;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.COMPLETE;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CRASH;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_PLAY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_READY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.INIT;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.NOFILL;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.READY;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK;
import static jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.START;

/**
 * 動画のレスポンスを解析して{@link FullscreenAdapter}を作成する。
 * Adapterに対する指示、Adapterからの経過通知を受けて、Adapterの選択、状態遷移、通知を行う。
 */
public class FullscreenVideoController implements FullscreenAdapter.Listener {
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;
    /**
     * 最初に検証された設定値のハッシュ値
     */
    public static Integer settingsHash = null;
    private final String mediaId;
    private final String spotId;
    private final FullscreenVideoSettings settings;
    private final LogEventDataProvider dataProvider;
    private final LogEventRecorder logRecorder;
    private LorlevikAdRequestTargeting targeting;
    /**
     * Position in adapters of the adapter now loading or loaded. It is -1 until loadCreatives sets
     * it to 0, and after that only the load-failure waterfall increments it.
     */
    private int adapterIndex;
    private FullscreenVideoState state;
    private FullscreenVideoListener listener;
    private AdvertisingInfo adInfo;
    /**
     * Stays null until a response yields at least one adapter; play and isReady treat null as not
     * ready.
     */
    private List<FullscreenAdapter> adapters;
    private WeakReference<Activity> activityRef;
    private Context context;
    /**
     * Handed to CreativeParser together with settings. loadCreatives declares a local list of the
     * same name for the parsed result, which shadows this field.
     */
    private final List<RewardedParamsSource> creatives;
    /**
     * Set when load starts. READY and FAILED_READY events report the time since then, so the
     * figure covers the request plus every waterfall step so far.
     */
    private Long requestTimeMillis;
    private AdRequestFactory adRequestFactory;

    public FullscreenVideoController(
            String mediaId,
            String spotId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder logRecorder,
            AdRequestFactory adRequestFactory,
            List<RewardedParamsSource> creatives
    ) {
        // Passes SettingsFlag.getInstance(), which controls the one-time INIT event in the full
        // constructor.
        this(mediaId, spotId, settings, dataProvider, logRecorder, adRequestFactory, creatives, SettingsFlag.getInstance());
    }

    /**
     * Moves LOADED to PLAY when the current adapter starts showing, and for ADNW creatives also
     * sends the creative's tracking URL. Exceptions here are recorded as CRASH and not rethrown.
     */
    @Override
    public void onAdapterStarted(FullscreenAdapter adapter) {
        try {
            if (state != FullscreenVideoState.LOADED) {
                return;
            }

            // Callbacks from any adapter other than the current one are dropped, for example an
            // earlier waterfall entry that reports late.
            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            state = FullscreenVideoState.PLAY;

            if (adapter.getCreative().getType() == AdCreative.AdCreativeType.ADNW) {
                new AdEventTracker().sendTrackingEvent(adapter.getCreative().getTrackingUrl());
            }

            LogEvent logEvent = createEventBuilder(START)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onStarted(mediaId, spotId);
            }
        } catch (Exception e) {
            reportCrash(e);
        }
    }

    /**
     * Only logs a CLICK while playing; no listener method is called and the state does not change.
     */
    @Override
    public void onAdapterClicked(FullscreenAdapter adapter) {
        try {
            if (state != FullscreenVideoState.PLAY) {
                return;
            }

            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent logEvent = createEventBuilder(CLICK)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);
        } catch (Exception e) {
            reportCrash(e);
        }
    }

    /**
     * 設定値のチェック
     *
     * @param settings 設定値
     */
    private static void validateSettings(FullscreenVideoSettings settings) {
        // The check applies only when FeatureFlags.enabled is false and a hash has already been
        // stored, so the first call in the process always passes.
        boolean checkSettingsEnabled = false;
        if (!FeatureFlags.enabled && settingsHash != null) {
            checkSettingsEnabled = true;
        }
        if (checkSettingsEnabled) {
            // コントローラ作成後は設定変更は不可
            if (settingsHash != settings.hashCode()) {
                // Any settings whose hashCode differs from the stored one are rejected. For
                // example, stored 42 and current 17 throws IllegalArgumentException naming both
                // values.
                String errorMessage = String.format(Locale.ROOT,
                        "Different settings are not allowed. Expected hashCode is %d, Actual is %d.", settingsHash, settings.hashCode());
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }

    /**
     * 現在の設定値のハッシュ値を保存する。
     *
     * @param settings 設定値
     */
    private static void rememberSettingsHash(FullscreenVideoSettings settings) {
        // Keeps only the first hash, so the stored value comes from the first settings verified in
        // the process. Because the field is static, every controller shares it.
        if (settingsHash == null) {
            settingsHash = settings.hashCode();
        }
    }

    /**
     * Shows the current adapter without checking the state; the move to PLAY happens later in
     * onAdapterStarted. No adapters means no successful load yet (NOT_READY), and a collected
     * activity gives ILLEGAL_STATE. If setActivity was never called, the call fails and is
     * recorded as CRASH before being rethrown.
     */
    public void play() {
        try {
            if (adapters == null) {
                if (listener != null) {
                    listener.onFailedToPlay(mediaId, spotId, NOT_READY);
                }

                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                if (listener != null) {
                    listener.onFailedToPlay(mediaId, spotId, ILLEGAL_STATE);
                }
                return;
            }

            adapters.get(adapterIndex).show(activity);
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    public FullscreenVideoController(
            String mediaId,
            String spotId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder logRecorder,
            AdRequestFactory adRequestFactory,
            List<RewardedParamsSource> creatives,
            SettingsFlag settingsFlag
    ) {
        // Value object
        this.mediaId = mediaId;
        this.spotId = spotId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.logRecorder = logRecorder;
        // An index of -1 marks that no adapter is current. Activity, context, listener and
        // targeting stay unset until setActivity, setListener and load.
        this.adapterIndex = -1;
        this.state = FullscreenVideoState.NOT_LOADED;

        this.creatives = creatives;

        // Function object
        this.adRequestFactory = adRequestFactory;

        // init is sent only once
        if (settingsFlag.isEnabled()) {
            // The flag is switched off before logging, so any controller later given the same flag
            // instance skips INIT.
            settingsFlag.setEnabled(false);

            // ad_init
            LogEvent logEvent = createEventBuilder(INIT)
                    .setActivations(settings.getAdNetworkStatus())
                    .build();

            // This event is recorded only, not echoed to logcat. adInfo and targeting are not set
            // yet, so it carries neither.
            logRecorder.addEvent(logEvent);
        }
    }

    public boolean isTestMode() {
        return settings.isTestMode();
    }

    /**
     * load完了時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter load完了したアダプタ
     */
    @Override
    public void onAdapterLoaded(FullscreenAdapter adapter) {
        try {
            if (state != FullscreenVideoState.LOADING) {
                return;
            }

            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            // LOADED is the state that isLoaded reports and that onAdapterStarted and
            // onAdapterOpened require.
            state = FullscreenVideoState.LOADED;

            // Response time is measured from the start of load; for example, load at 1000 ms and
            // the second adapter finishing at 3500 ms reports 2500.
            LogEvent logEvent = createEventBuilder(READY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .setResponseTime(elapsedMillis(requestTimeMillis))
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onLoaded(mediaId, spotId);
            }
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    /**
     * Validation runs before remembering, so on the first call there is no stored hash and these
     * settings become the reference for every later call.
     */
    public static void verifySettings(FullscreenVideoSettings settings) {
        validateSettings(settings);         // 設定値チェック
        rememberSettingsHash(settings);     // 設定値保存
    }

    /**
     * 動画視聴完了時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter 動画視聴完了した{@link FullscreenAdapter}
     */
    @Override
    public void onAdapterCompleted(FullscreenAdapter adapter) {
        try {
            if (state != FullscreenVideoState.PLAY) {
                return;
            }

            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            // Completing playback is what triggers the reward callback. The state stays PLAY until
            // a close or a play failure.
            LogEvent logEvent = createEventBuilder(COMPLETE)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onShouldReward(mediaId, spotId);
            }
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    /**
     * load失敗時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter  load失敗した{@link FullscreenAdapter}
     * @param _errcode fluctのエラーコード
     * @param adnwerr  adnwのエラーコード
     */
    @Override
    public void onAdapterFailedToLoad(FullscreenAdapter adapter, LorlevikErrorCode _errcode, String adnwerr, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            if (state != FullscreenVideoState.LOADING) {
                return;
            }

            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            LogEvent logEvent = createEventBuilder(FAILED_READY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .setErrorCode(_errcode)
                    .setAdnwErrorCode(adnwerr)
                    .setResponseTime(elapsedMillis(requestTimeMillis))
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            // This is the waterfall step. With 3 adapters, a failure at index 0 or 1 moves to the
            // next adapter while staying LOADING. At index 2 (size minus 1) nothing is left, so
            // the slot returns to NOT_LOADED and the listener gets NO_ADS whatever the adapter's
            // own error code was.
            if (adapters.size() - 1 <= adapterIndex) {
                state = FullscreenVideoState.NOT_LOADED;

                LogEvent logEvent1 = createEventBuilder(NOFILL)
                        .setCreative(adapter.getCreative())
                        .setAdapter(adapter)
                        .setErrorCode(_errcode)
                        .setAdnwErrorCode(adnwerr)
                        .build();

                logRecorder.addEvent(logEvent1);
                logEvent(logEvent1);

                if (listener != null) {
                    listener.onFailedToLoad(mediaId, spotId, LorlevikErrorCode.NO_ADS);
                }
            } else {
                adapterIndex++;
                // requestAdapter may itself end the load with ILLEGAL_STATE if the activity has
                // been collected.
                requestAdapter(adapters, adapterIndex);
            }
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    public void load(LorlevikAdRequestTargeting targeting) {
        try {
            // Ignored unless NOT_LOADED, so a call while loading, loaded or playing does nothing.
            if (state != FullscreenVideoState.NOT_LOADED) {
                return;
            }

            // The state becomes LOADING before the request, so repeated calls are ignored from
            // here on and adapter load callbacks are accepted.
            state = FullscreenVideoState.LOADING;

            // Stored before any adapter is built, because createAdapters and createEventBuilder
            // read targeting from the field.
            this.targeting = targeting;

            this.requestTimeMillis = System.currentTimeMillis();

            // context comes from setActivity, and the request carries the display-based parameters
            // built by AdRequestFactory.
            AdRequestTask task = adRequestFactory.createRequest(context, new MediaId(mediaId, spotId), this.targeting);

            task.setCallback(new AdRequestTask.Callback() {
                @Override
                public void onSuccess(HttpResponse response, AdRequestTask.Result result) {
                    try {
                        // adInfo is stored first, so every event logged while parsing and building
                        // adapters carries it.
                        FullscreenVideoController.this.adInfo = result.getAdInfo();
                        FullscreenVideoController.this.loadCreatives(response);
                    } catch (Exception e) {
                        reportCrash(e);
                        throw e;
                    }
                }

                @Override
                public void onFailure(HttpResponse response, Exception exception, AdRequestTask.Result result) {
                    // On failure the slot returns to NOT_LOADED, so load can be called again.
                    FullscreenVideoController.this.state = FullscreenVideoState.NOT_LOADED;

                    FullscreenVideoController.this.adInfo = result.getAdInfo();

                    LorlevikErrorCode errcode = ErrorCodeResolver.toLorlevikErrorCode(response, exception);

                    // A resolved NO_ADS is logged as NO_CONTENT and every other code as
                    // FAILED_REQUEST. Either way the listener receives the resolved code.
                    FullscreenVideoLogEventBuilder.Event logEventType =
                            errcode == LorlevikErrorCode.NO_ADS ? FullscreenVideoLogEventBuilder.Event.NO_CONTENT : FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;

                    LogEventBuilder errorEventBuilder = createEventBuilder(logEventType)
                            .setErrorCode(errcode);

                    if (exception != null) {
                        // The exception's text is recorded in the ad-network error field.
                        errorEventBuilder.setAdnwErrorCode(exception.toString());
                    }

                    LogEvent logEvent = errorEventBuilder.build();
                    logRecorder.addEvent(logEvent);
                    logEvent(logEvent);

                    if (listener != null) {
                        listener.onFailedToLoad(mediaId, spotId, errcode);
                    }
                }
            });

            task.execute();
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    /**
     * close時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter close時の{@link FullscreenAdapter}
     */
    @Override
    public void onAdapterClosed(FullscreenAdapter adapter) {
        try {
            if (state != FullscreenVideoState.PLAY) {
                return;
            }

            if (adapter != adapters.get(adapterIndex)) {
                return;
            }

            // Closing ends the cycle: the slot returns to NOT_LOADED, which is the state load
            // requires.
            state = FullscreenVideoState.NOT_LOADED;

            LogEvent logEvent = createEventBuilder(CLOSE)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onClosed(mediaId, spotId);
            }
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    /**
     * creativesの解析
     *
     * @param response AdNetwork広告のレスポンス
     */
    private void loadCreatives(HttpResponse response) {
        // The parser receives the class names of every ad network that has a rewarded video class
        // or an interstitial video class; networks with neither are left out of the set.
        Set<String> supportedAdnw = new HashSet<>();
        for (AdNetwork adNetwork : AdNetwork.values()) {
            if (adNetwork.getRewardedVideoClassName() != null) {
                supportedAdnw.add(adNetwork.getRewardedVideoClassName());
            }
            if (adNetwork.getVideoInterstitialClassName() != null) {
                supportedAdnw.add(adNetwork.getVideoInterstitialClassName());
            }
        }
        CreativeParser parser = new CreativeParser(settings, creatives, supportedAdnw);
        // Parse errors that the parser reports for single creatives are logged as
        // CREATIVE_PARSE_ERROR with WRONG_CONFIGURATION.
        parser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject creativeJson, Exception e) {
                LogEvent logEvent = createEventBuilder(CREATIVE_PARSE_ERROR)
                        .setErrorCode(WRONG_CONFIGURATION)
                        .setCreativeJson(creativeJson)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                logRecorder.addEvent(logEvent);
                logEvent(logEvent);
            }
        });

        List<AdCreative> creatives;
        try {
            // A JSONException thrown by parse ends the load with WRONG_CONFIGURATION and returns
            // to NOT_LOADED.
            creatives = parser.parse(response.getBody());
        } catch (JSONException e) {
            state = FullscreenVideoState.NOT_LOADED;

            LogEvent logEvent = createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(WRONG_CONFIGURATION)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onFailedToLoad(mediaId, spotId, WRONG_CONFIGURATION);
            }
            return;
        }

        // A response that parses to no creatives is treated as a configuration error, not as
        // NO_ADS.
        if (creatives.size() == 0) {
            state = FullscreenVideoState.NOT_LOADED;

            LogEvent logEvent = createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(WRONG_CONFIGURATION)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onFailedToLoad(mediaId, spotId, WRONG_CONFIGURATION);
            }
            return;
        }

        adapters = createAdapters(creatives);
        if (adapters.size() == 0) {
            state = FullscreenVideoState.NOT_LOADED;
            // adapters is reset to null so that play reports NOT_READY and isReady returns false
            // instead of indexing an empty list.
            adapters = null;

            LogEvent logEvent = createEventBuilder(FAILED_MAKE_ADAPTERS)
                    .setErrorCode(WRONG_CONFIGURATION)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onFailedToLoad(mediaId, spotId, WRONG_CONFIGURATION);
            }
            return;
        }

        // The index must be set before requestAdapter runs and before any adapter callback
        // arrives, because every callback compares against adapters.get(adapterIndex).
        adapterIndex = 0;

        FullscreenAdapter adapter = adapters.get(0);
        // This request event is logged once per load, for the top-priority adapter. Each adapter
        // actually tried then gets its own REQUEST_ADNW event in requestAdapter.
        LogEvent logEvent = createEventBuilder(REQUEST_LORLEVIK)
                .setAdapter(adapter)
                .setCreative(adapter.getCreative())
                .build();

        logRecorder.addEvent(logEvent);
        logEvent(logEvent);

        requestAdapter(adapters, adapterIndex);
    }

    /**
     * failed to play時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter       再生に失敗した{@link FullscreenAdapter}
     * @param _errcode      fluctのエラーコード
     * @param adnwerr       adnwのエラーコード
     * @param creativeReper creative詳細情報
     */
    @Override
    public void onAdapterFailedToPlay(FullscreenAdapter adapter, LorlevikErrorCode _errcode, String adnwerr, FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeReper) {
        try {
            // Accepted in LOADED as well as PLAY, which covers a failure either before or after
            // onAdapterStarted. Either way the slot returns to NOT_LOADED and the listener
            // receives the adapter's own error code.
            if (state != FullscreenVideoState.LOADED && state != FullscreenVideoState.PLAY)
                return;
            if (adapter != adapters.get(adapterIndex)) {
                return;
            }
            state = FullscreenVideoState.NOT_LOADED;

            LogEvent logEvent = createEventBuilder(FAILED_PLAY)
                    .setCreative(adapter.getCreative())
                    .setAdapter(adapter)
                    .setErrorCode(_errcode)
                    .setAdnwErrorCode(adnwerr)
                    .setExtraCreativeInfo(creativeReper)
                    .build();

            logRecorder.addEvent(logEvent);
            logEvent(logEvent);

            if (listener != null) {
                listener.onFailedToPlay(mediaId, spotId, _errcode);
            }
        } catch (Exception e) {
            reportCrash(e);
        }
    }

    /**
     * open時の{@link FullscreenAdapter.Listener}実装
     *
     * @param adapter open時の{@link FullscreenAdapter}
     */
    @Override
    public void onAdapterOpened(FullscreenAdapter adapter) {
        // Forwards the open to the listener only while LOADED. Nothing is logged and the state
        // does not change, so onAdapterStarted still finds LOADED.
        if (state != FullscreenVideoState.LOADED) {
            return;
        }

        if (adapter != adapters.get(adapterIndex)) {
            return;
        }

        if (listener != null) {
            listener.onOpened(mediaId, spotId);
        }
    }

    /**
     * Whether a load has finished and the ad has not been played since.
     */
    public boolean isLoaded() {
        return state == FullscreenVideoState.LOADED;
    }

    /**
     * 現在の{@link FullscreenAdapter}が準備完了状態かを返す。
     *
     * @return 準備完了状態
     */
    public boolean isReady() {
        try {
            // Delegates to the current adapter, and returns false while there are no adapters.
            return (adapters != null) && adapters.get(adapterIndex).isReady();
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    /**
     * creativesから、それに従ったadapterを作成する。
     * fluct自身も優先順位で一つの選択肢としたAdapterのリストを返す。
     *
     * @param creatives 動画のcreatives
     * @return adapterの選択肢
     */
    List<FullscreenAdapter> createAdapters(List<AdCreative> creatives) {
        List<FullscreenAdapter> adapters = new ArrayList<>();
        for (AdCreative creative : creatives) {
            try {
                // Each adapter gets the activity as it is at this moment, which is null if it has
                // been collected, and gets this controller as its listener.
                adapters.add(new FullscreenAdapter(
                        creative,
                        activityRef.get(),
                        settings.isTestMode(),
                        settings.isDebugMode(),
                        this,
                        targeting));
            } catch (Throwable t) {
                // Any Throwable from building one adapter skips only that creative.
                // InvocationTargetException is unwrapped so that the logged stack trace and error
                // code come from the underlying cause.
                Throwable throwable = t;
                if (throwable instanceof InvocationTargetException) {
                    // unwrap invocation exceptions
                    throwable = ((InvocationTargetException) throwable).getTargetException();
                }
                LogEvent logEvent;
                // A network creative parse exception supplies its own error code, and anything
                // else is logged as WRONG_CONFIGURATION.
                if (throwable instanceof AdnetworkCreativeParseException) {
                    logEvent = createEventBuilder(CREATIVE_PARSE_ERROR).setErrorCode(((AdnetworkCreativeParseException) throwable).errorCode).setCreative(creative).setStackTrace(Log.getStackTraceString(throwable)).build();
                } else {
                    logEvent = createEventBuilder(CREATIVE_PARSE_ERROR).setErrorCode(WRONG_CONFIGURATION).setCreative(creative).setStackTrace(Log.getStackTraceString(throwable)).build();
                }
                logRecorder.addEvent(logEvent);
                logEvent(logEvent);
            }
        }
        // Sorted by ascending creative priority, so the lowest number is tried first; for example,
        // priorities 5, 1, 3 load in the order 1, 3, 5.
        Collections.sort(adapters, new Comparator<FullscreenAdapter>() {
            @Override
            public int compare(FullscreenAdapter lhs, FullscreenAdapter rhs) {
                return (lhs.getCreative().getPriority() < rhs.getCreative().getPriority()) ? -1 : 1;
            }
        });
        return adapters;
    }


    /**
     * 動画のAdapterへloadを指示する。
     *
     * @param adapters アダプタの候補
     * @param index    候補中の番号
     */
    void requestAdapter(List<FullscreenAdapter> adapters, int index) {
        // Called for index 0 from loadCreatives, and for each following index after a load
        // failure.
        FullscreenAdapter adapter = adapters.get(index);
        Activity activity = activityRef.get();
        // nullになった場合はNOT_LOADEDへ戻して、onFailedToLoadを通知する。
        if (adapter == null || activity == null) {
            state = FullscreenVideoState.NOT_LOADED;

            if (listener != null) {
                listener.onFailedToLoad(mediaId, spotId, ILLEGAL_STATE);
            }
            return;
        }

        // The load starts before REQUEST_ADNW is logged, so a failure reported from inside load is
        // logged ahead of this event.
        adapter.load(activity);

        LogEvent logEvent = createEventBuilder(REQUEST_ADNW)
                .setCreative(adapter.getCreative())
                .setAdapter(adapter)
                .build();

        logRecorder.addEvent(logEvent);
        logEvent(logEvent);
    }

    /**
     * 共通項目代入済みの、ビルダーオブジェクトを作成
     *
     * @return 共通項目代入済み`LogEventBuilder`オブジェクト
     */
    private FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event logEventType) {
        // Fills the fields every event shares: the media and spot ids, the data provider, the
        // current adInfo and the latency manager. Targeting is added once load has set it.
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, logEventType)
                .setMediaId(new MediaId(mediaId, spotId))
                .setDataProvider(dataProvider)
                .setAdInfo(adInfo)
                .setLatencyManager(LatencyManager.getInstance());

        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }

        return builder;
    }

    /**
     * `LogEvent`を文字列表現に変換してログ出力
     *
     * @param logEvent ログイベント
     */
    private void logEvent(LogEvent logEvent) {
        // Only the logcat output depends on debug mode; every caller has already passed the event
        // to the recorder.
        if (!isDebugMode()) {
            return;
        }

        Log.d("[LorlevikSDK]", logEvent.logMessage());
    }

    /**
     * スタックトレースを添えたクラッシュログを記録
     *
     * @param exception 例外
     */
    private void reportCrash(Exception exception) {
        // Records the stack trace as a CRASH event; each caller then decides whether to rethrow.
        LogEvent logEvent = createEventBuilder(CRASH)
                .setStackTrace(Log.getStackTraceString(exception))
                .build();

        logRecorder.addEvent(logEvent);
        logEvent(logEvent);
    }

    /**
     * `nullable`な時刻を受け取り、現在からの経過時間を`nullable`な値として返す
     *
     * @param nullableTimeMillis `nullable`な計測開始時刻
     * @return `nullable`な経過時間
     */
    private Long elapsedMillis(Long nullableTimeMillis) {
        // A null start gives null, which leaves the response time unset; for example, start 1000
        // and now 1800 gives 800.
        if (nullableTimeMillis == null) {
            return null;
        }

        return System.currentTimeMillis() - nullableTimeMillis;
    }

    public void setListener(FullscreenVideoListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        // The activity is held weakly and its application context is kept for the ad request in
        // load. Adapter loading and showing read the activity later, and it may have been
        // collected by then.
        setActivityRef(new WeakReference<>(activity));
        context = activity.getApplicationContext();
    }

    void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * load moves NOT_LOADED to LOADING, a successful adapter load moves it to LOADED, and
     * onAdapterStarted moves it to PLAY. Close, play failure and the load failure paths return it
     * to NOT_LOADED.
     */
    enum FullscreenVideoState {
        NOT_LOADED, LOADING, LOADED, PLAY
    }

    /**
     * Every callback receives the mediaId and spotId this controller was built with.
     * onShouldReward fires when playback completes, separately from onClosed.
     */
    public interface FullscreenVideoListener {
        void onLoaded(String mediaId, String spotId);

        void onFailedToLoad(String mediaId, String spotId, LorlevikErrorCode errorCode);

        void onStarted(String mediaId, String spotId);

        void onShouldReward(String mediaId, String spotId);

        void onFailedToPlay(String mediaId, String spotId, LorlevikErrorCode errorCode);

        void onOpened(String mediaId, String spotId);

        void onClosed(String mediaId, String spotId);
    }
}
