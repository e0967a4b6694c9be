/*
 * Keeps one pending bid per group and slot for rewarded video. cacheBid stores a bid, and
 * getAndRemove hands it back only when the price of its first line item is at least the requested
 * price point. Each lookup that finds line items records log events through the recorder, and
 * getAndRemove clears the entry only on a match. Shared state lives in a lazily created singleton:
 * the bid map and the advertising info set through setAdvertisingInfo, which every log event
 * reads.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

public class BidLiftCache {
    private static final String TAG = "k0";

    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder
            .EndpointType.REWARDED;

    private static BidLiftCache instance;

    /**
     * The first call creates the instance. Later calls return it and ignore their arguments.
     */
    public static BidLiftCache getInstance(LogEventRecorder recorder,
                                           LogEventDataProvider dataProvider,
                                           FullscreenVideoSettings settings) {
        if (instance == null) {
            instance = new BidLiftCache(recorder, dataProvider, settings);
        }
        return instance;
    }

    /**
     * Used for log text only. It returns the first line item's "price" string, or "No Price" when
     * the list is null or empty or has no price.
     */
    private static String getPrice(List<AdCreative> lineItems) {
        if (lineItems == null || lineItems.size() == 0 || lineItems.get(0).getData().get("price") == null) {
            return "No Price";
        } else {
            return (String) Objects
                    .requireNonNull(lineItems.get(0).getData().get("price"));
        }
    }

    private final LogEventRecorder recorder;
    private final LogEventDataProvider dataProvider;
    private final FullscreenVideoSettings settings;
    /**
     * Keyed by buildKey, so a second cacheBid for the same group and slot replaces the earlier
     * bid.
     */
    private final Map<String, CachedBid> bids = new HashMap<>();

    /**
     * Stays null until setAdvertisingInfo is called. logEvent uses this value, not the CachedBid's
     * own advertising info.
     */
    private AdvertisingInfo advertisingInfo;

    BidLiftCache(
            LogEventRecorder recorder,
            LogEventDataProvider dataProvider,
            FullscreenVideoSettings settings) {
        this.recorder = recorder;
        this.dataProvider = dataProvider;
        this.settings = settings;
    }

    public void cacheBid(String groupId, String slotId, CachedBid bid) {
        bids.put(this.buildKey(groupId, slotId), bid);
        // bid must be non-null: the map already holds it when this line reads bid.lineItems.
        LorlevikInternalLog.d(TAG, "BidLiftCache set g: %s, s: %s, p: %s", groupId, slotId, getPrice(bid.lineItems));
    }

    public void setAdvertisingInfo(AdvertisingInfo advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }

    public CachedBid getAndRemove(String groupId, String slotId, String pricePoint) {
        CachedBid result = bids.get(buildKey(groupId, slotId));
        // A missing entry or one with no line items returns null without logging an event, because
        // logEvent needs a first line item.
        if (result == null || result.lineItems.size() < 1) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", groupId, slotId, pricePoint);
            return null;
        }
        this.logEvent(
                FullscreenVideoLogEventBuilder.Event.REQUEST_LINE_ITEM,
                groupId,
                slotId,
                result,
                null,
                pricePoint
        );
        // Only the first line item is priced. Any later items in the list are not checked.
        AdCreative adCreative = result.lineItems.get(0);
        Double bidPrice = NumberParser.parseDouble(pricePoint);
        // A price point that NumberParser cannot read leaves the entry cached and logs
        // INVALID_PRICE_POINT.
        if (bidPrice == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", groupId, slotId, pricePoint);
            this.logEvent(
                    FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM,
                    groupId,
                    slotId,
                    result,
                    MatchError.INVALID_PRICE_POINT,
                    pricePoint
            );
            return null;
        }
        String priceSt = (String) adCreative.getData().get("price");
        if (priceSt == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", groupId, slotId, pricePoint);
            this.logEvent(
                    FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM,
                    groupId,
                    slotId,
                    result,
                    MatchError.NOT_FOUNT_PRICE,
                    pricePoint
            );
            return null;
        }
        Double price;
        try {
            // A "price" that is missing or not a number is reported as NOT_FOUNT_PRICE in both
            // cases, and the entry stays cached.
            price = Double.valueOf(priceSt);
        } catch (NumberFormatException e) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", groupId, slotId, pricePoint);
            this.logEvent(
                    FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM,
                    groupId,
                    slotId,
                    result,
                    MatchError.NOT_FOUNT_PRICE,
                    pricePoint
            );
            return null;
        }
        // Equal prices match. With price "120.5", point "100" matches and point "150" fails with
        // BELOW_PRICE_POINT, keeping the bid for a later lower point.
        if (price < bidPrice) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", groupId, slotId, pricePoint);
            this.logEvent(
                    FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM,
                    groupId,
                    slotId,
                    result,
                    MatchError.BELOW_PRICE_POINT,
                    pricePoint
            );
            return null;
        }
        // Removing the entry only after every check passes means a failed lookup can be retried
        // with another price point.
        bids.remove(buildKey(groupId, slotId));
        this.logEvent(
                FullscreenVideoLogEventBuilder.Event.REQUEST_MATCH_LINE_ITEM,
                groupId,
                slotId,
                result,
                null,
                pricePoint
        );
        return result;
    }

    private String buildKey(String groupId, String slotId) {
        return groupId + "_" + slotId;
    }

    void logEvent(
            FullscreenVideoLogEventBuilder.Event event,
            String groupId,
            String slotId,
            CachedBid cachedBid,
            MatchError error,
            String pricePoint) {
        // An empty bid yields no event, since the builder needs the first line item as the
        // creative.
        if (cachedBid == null || cachedBid.lineItems.size() == 0) {
            return;
        }
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(groupId, slotId))
                .setAdInfo(advertisingInfo)
                .setExtraInfo(pricePoint)
                .setCreative(cachedBid.lineItems.get(0))
                .setDataProvider(dataProvider);
        LogEventBuilder eventBuilder = builder.setLatencyManager(LatencyManager.getInstance());
        if (error != null) {
            // The error code is set only for mismatch events, for example -1003 for
            // BELOW_PRICE_POINT.
            eventBuilder.setErrorCode(error.code);
        }
        LogEvent logEvent = eventBuilder.build();
        printDebugLog(logEvent);
        // Every event is handed to the recorder. printDebugLog only adds a logcat copy.
        recorder.addEvent(logEvent);
    }

    private void printDebugLog(LogEvent event) {
        // Nothing reaches logcat unless the settings are in debug mode.
        if (!settings.isDebugMode()) {
            return;
        }
        Log.d("[LorlevikSDK]", event.logMessage());
    }

    public static class CachedBid {
        final private List<AdCreative> lineItems;
        final private AdvertisingInfo advertisingInfo;

        public CachedBid(AdvertisingInfo advertisingInfo, List<AdCreative> lineItems) {
            this.advertisingInfo = advertisingInfo;
            this.lineItems = lineItems;
        }

        public List<AdCreative> getLineItems() {
            return lineItems;
        }

        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }
    }

    /**
     * The codes are the error codes attached to REQUEST_NOT_MATCH_LINE_ITEM events.
     */
    private enum MatchError {
        INVALID_PRICE_POINT(-1001),
        NOT_FOUNT_PRICE(-1002),
        BELOW_PRICE_POINT(-1003);

        private MatchError(int code) {
            this.code = code;
        }

        private final int code;
    }
}
