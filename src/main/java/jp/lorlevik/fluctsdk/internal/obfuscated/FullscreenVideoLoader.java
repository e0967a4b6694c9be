/*
 * Requests full-screen video ads for one group and unit id pair and reports the result to a
 * FullscreenVideoListener, recording a log event at each stage. load hands the request to an
 * AdRequestTask from AdRequestFactory. Its success callback passes the response body through
 * CreativeParser in handleResponse, and its error callback maps the failure to a
 * LorlevikErrorCode. advertisingInfo is shared state: each callback stores the result's value
 * first, because newEventBuilder and the listener calls read it. The listener should be set before
 * load, since the child-directed path calls it without a null check.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

import org.json.JSONException;
import org.json.JSONObject;

public class FullscreenVideoLoader {
    public interface FullscreenVideoListener {
        void onFailed(String groupId,
                      String unitId,
                      LorlevikErrorCode errorCode,
                      AdvertisingInfo advertisingInfo);

        void onSucceeded(String groupId,
                         String unitId,
                         List<AdCreative> adCreatives,
                         AdvertisingInfo advertisingInfo);
    }

    private final String groupId;
    private final String unitId;
    private final List<RewardedParamsSource> paramMappers;
    private final FullscreenVideoSettings settings;
    /**
     * Null is tolerated on every path except the child-directed check in load.
     */
    private FullscreenVideoListener listener;
    private final LogEventRecorder eventRecorder;
    private final LogEventDataProvider dataProvider;
    private AdRequestFactory endpoint;
    /**
     * Null until a request callback stores it, so the INIT event and a first child-directed
     * failure carry null.
     */
    private AdvertisingInfo advertisingInfo;

    /**
     * Every event from this loader is tagged with the REWARDED endpoint type.
     */
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType
            = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    public FullscreenVideoLoader(
            String groupId,
            String unitId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder eventRecorder,
            AdRequestFactory endpoint,
            List<RewardedParamsSource> paramMappers) {
        // Takes the flag from SettingsFlag.getInstance() for the INIT check below.
        this(groupId, unitId, settings, dataProvider, eventRecorder, endpoint, paramMappers, SettingsFlag.getInstance());
    }

    public FullscreenVideoLoader(
            String groupId,
            String unitId,
            FullscreenVideoSettings settings,
            LogEventDataProvider dataProvider,
            LogEventRecorder eventRecorder,
            AdRequestFactory endpoint,
            List<RewardedParamsSource> paramMappers,
            SettingsFlag settingsFlag) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.eventRecorder = eventRecorder;
        this.paramMappers = paramMappers;
        this.endpoint = endpoint;

        // The flag is cleared before the event is recorded, so among loaders given the same
        // SettingsFlag only the first one built while it is enabled records INIT. The fields are
        // assigned above first because newEventBuilder reads groupId, unitId, dataProvider and
        // settings.
        if (settingsFlag.isEnabled()) {
            settingsFlag.setEnabled(false);
            eventRecorder.addEvent(
                    newEventBuilder(FullscreenVideoLogEventBuilder.Event.INIT)
                            .setActivations(settings.getAdNetworkStatus())
                            .build()
            );
        }
    }

    public void load(LorlevikAdRequestTargeting targeting, Context context) {
        // Child-directed targeting fails at once with NO_ADS_FOR_CHILD_USERS and sends no request;
        // null targeting skips the check. The assert fires only when assertions are enabled;
        // otherwise a missing listener gives a NullPointerException.
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            assert(listener != null);
            listener.onFailed(groupId, unitId, LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS, advertisingInfo);
            return;
        }

        // unexpected exceptions are recorded as crash events and then rethrown
        try {
            AdRequestTask task = endpoint.createRequest(
                    context,
                    new MediaId(groupId, unitId),
                    targeting
            );
            task.setListener(new AdRequestTask.Listener() {
                @Override
                public void onSuccess(HttpResponse response, AdRequestTask.Result result) {
                    // onSuccess wraps its own work in a crash report as well; onError has no such
                    // wrapper.
                    try {
                        // Stored before handleResponse so every event it builds carries this
                        // request's advertising info.
                        advertisingInfo = result.getAdvertisingInfo();
                        handleResponse(response);
                    } catch (Exception e) {
                        reportCrash(e);
                        // Rethrown unchanged after the CRASH event. The compiler allows this
                        // without a throws clause because the try body throws only unchecked
                        // exceptions.
                        throw e;
                    }
                }

                @Override
                public void onError(HttpResponse response, Exception e, AdRequestTask.Result result) {
                    advertisingInfo = result.getAdvertisingInfo();
                    LorlevikErrorCode errCode = ErrorCodeResolver.toLorlevikErrorCode(response, e);
                    // NO_ADS becomes a NO_CONTENT event; every other code becomes FAILED_REQUEST.
                    FullscreenVideoLogEventBuilder.Event event = errCode == LorlevikErrorCode.NO_ADS
                            ? FullscreenVideoLogEventBuilder.Event.NO_CONTENT
                            : FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;
                    LogEventBuilder container = newEventBuilder(event)
                            .setErrorCode(errCode);
                    // The exception may be null, in which case the event carries only the mapped
                    // error code.
                    if (e != null) {
                        container.setAdnwErrorCode(e.toString());
                    }
                    LogEvent ev = container.build();
                    eventRecorder.addEvent(ev);
                    logDebug(ev);

                    if (listener != null) {
                        listener.onFailed(
                                groupId,
                                unitId,
                                errCode,
                                advertisingInfo
                        );
                    }
                }
            });
            task.execute();
        } catch (Exception e) {
            reportCrash(e);
            throw e;
        }
    }

    private void handleResponse(HttpResponse response) {
        // Allowed class names are rebuilt for each response from every AdNetwork's rewarded and
        // interstitial names, skipping networks that lack one.
        Set<String> allowedClassNames = new HashSet<>();
        for (AdNetwork adNetwork : AdNetwork.values()) {
            if (adNetwork.getRewardedVideoClassName() != null) {
                allowedClassNames.add(adNetwork.getRewardedVideoClassName());
            }
            if (adNetwork.getVideoInterstitialClassName() != null) {
                allowedClassNames.add(adNetwork.getVideoInterstitialClassName());
            }
        }

        // A new parser is made per response. Entries it rejects are logged as CREATIVE_PARSE_ERROR
        // with the entry JSON, which may be null.
        CreativeParser creativeParser = new CreativeParser(settings, paramMappers, allowedClassNames);
        creativeParser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(JSONObject creative, Exception e) {
                LogEvent ev = newEventBuilder(FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                        .setCreativeJson(creative)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                eventRecorder.addEvent(ev);
                logDebug(ev);
            }
        });

        List<AdCreative> creatives;
        try {
            // Fails only when the body isn't a JSON object with a "creatives" array; entry errors
            // go to the listener above instead.
            creatives = creativeParser.parse(response.getBody());
        } catch (JSONException e) {
            LogEvent ev = newEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            eventRecorder.addEvent(ev);
            logDebug(ev);
            if (listener != null) {
                listener.onFailed(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION, advertisingInfo);
            }
            return;
        }

        // Reached when every entry was rejected or filtered out, or the array was empty. It logs
        // the same event as a parse failure, but without a stack trace.
        if (creatives.size() == 0) {
            LogEvent ev = newEventBuilder(FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION)
                    .build();
            eventRecorder.addEvent(ev);
            logDebug(ev);
            if (listener != null) {
                listener.onFailed(groupId, unitId, LorlevikErrorCode.WRONG_CONFIGURATION, advertisingInfo);
            }
            return;
        }

        // Only the first creative is logged in REQUEST_LORLEVIK, but the listener receives the full
        // list.
        AdCreative creative = creatives.get(0);

        LogEvent ev = newEventBuilder(FullscreenVideoLogEventBuilder.Event.REQUEST_LORLEVIK)
                .setCreative(creative)
                .build();
        eventRecorder.addEvent(ev);
        logDebug(ev);

        if (listener != null) {
            listener.onSucceeded(groupId, unitId, creatives, advertisingInfo);
        }
    }

    /**
     * Makes a fresh builder for each event and reads advertisingInfo at call time, so an event
     * built before a callback stores the value lacks it.
     */
    private FullscreenVideoLogEventBuilder newEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        return new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(groupId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());
    }

    private void logDebug(LogEvent event) {
        // Events are always recorded; only the Logcat line depends on debug mode.
        if (!isDebugMode()) {
            return;
        }
        Log.d("[LorlevikSDK]", event.logMessage());
    }

    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    /**
     * Only records the CRASH event; the callers rethrow the exception themselves.
     */
    private void reportCrash(Exception e) {
        LogEvent ev = newEventBuilder(FullscreenVideoLogEventBuilder.Event.CRASH)
                .setStackTrace(Log.getStackTraceString(e))
                .build();
        eventRecorder.addEvent(ev);
        logDebug(ev);
    }

    public void setListener(FullscreenVideoListener listener) {
        this.listener = listener;
    }
}
