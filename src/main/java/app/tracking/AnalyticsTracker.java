/*
 * Collects analytics context in static fields and turns it into Amazon Mobile Analytics events.
 * Screens and views call the setters to fill in the current post, picture, link, page and writer
 * fields, and then call a track method that reads those fields into one event, logs it, checks it
 * and records it. Nothing can be tracked until init has created the manager; trackStart and
 * trackStop resume and pause the session, and trackStop also submits queued events and clears the
 * per-screen context. Two timers measure how long a screen stays open, and the referer fields
 * carry the previous screen into the next event. All state is static and shared by every caller.
 */
package app.tracking;

import android.content.Context;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;

import java.util.Map;

import app.analytics.AnalyticsEvent2;
import app.analytics.AttributeKey;
import app.analytics.ClickTarget;
import app.analytics.Screen;
import app.analytics.ViewProperty;
import app.image.ElapsedTimer;
import logging.Logger;
import app.post.model.PostCategory2;
import app.preferences.AppPreferences;

public class AnalyticsTracker {

    /**
     * Id fields are kept as strings because event attributes are strings; each long setter maps
     * the value -1 to null, so -1 means the field is unset.
     */
    private static String pictureId;
    private static String postId;
    private static String postCampaignId;
    private static String postCategoryId;
    private static String postCollectionId;
    private static String postTagId;
    private static String writerId;
    private static String writerSlug;
    /**
     * Stored as double because they are passed straight to addMetric; they are only sent for
     * VIEW_POST screens.
     */
    private static double postElementIndex;
    private static double postElementSize;

    private static String referer;
    /**
     * Holds the referer that was current before trackOpen replaced it, so trackLeave can put it
     * back; only one level is kept, so a second trackOpen before trackLeave overwrites it.
     */
    private static String savedReferer;

    private static String link;
    private static String notificationId;
    private static String via;
    private static String to;
    private static String text;
    private static String scope;
    private static String name;
    private static String screenName;

    private static String page;
    /**
     * Raw scroll depth in pixels; sendEvent converts it to density-independent units before adding
     * it as a metric.
     */
    private static double depth;
    private static String feedTabHash;

    /**
     * Stays null if init was never called or failed, and every track method then returns without
     * recording anything.
     */
    private static MobileAnalyticsManager analyticsManager;
    /**
     * defaultTimer times screens tracked with isReferer false and secondaryTimer those tracked
     * with isReferer true; a null isReferer uses neither.
     */
    private static ElapsedTimer defaultTimer = new ElapsedTimer();
    private static ElapsedTimer secondaryTimer = new ElapsedTimer();

    /**
     * Called by trackStop so that no post, link or writer context leaks into the next session.
     * referer and savedReferer are not cleared here, so the last screen still serves as referer
     * after a resume.
     */
    private static void clearState() {
        postId = null;
        link = null;
        postTagId = null;
        pictureId = null;
        postCampaignId = null;
        postCategoryId = null;
        feedTabHash = null;
        postCollectionId = null;
        screenName = null;
        notificationId = null;
        via = null;
        to = null;
        text = null;
        scope = null;
        name = null;
        writerId = null;
        writerSlug = null;
        // Passing false replaces only defaultTimer; secondaryTimer keeps running across a stop.
        resetTimers(false);
    }

    /**
     * A Boolean rather than a boolean so that null can mean "touch no timer". True replaces
     * secondaryTimer, false replaces defaultTimer. In every case the page, depth and post element
     * position are reset, because they belong to the screen just left.
     */
    private static void resetTimers(Boolean isReferer) {
        if (isReferer != null) {
            if (isReferer) {
                secondaryTimer = new ElapsedTimer();
            } else {
                defaultTimer = new ElapsedTimer();
            }
        }
        page = null;
        depth = 0;
        postElementIndex = 0;
        postElementSize = 0;
    }

    public static void setDepth(double depth) {
        AnalyticsTracker.depth = depth;
    }

    public static void setFeedTabHash(String feedTabHash) {
        AnalyticsTracker.feedTabHash = feedTabHash;
    }

    public static void setPostElementIndex(int value) {
        postElementIndex = value;
    }

    public static void setLink(String link) {
        AnalyticsTracker.link = link;
    }

    public static void setNotificationId(long notificationId) {
        // -1 maps to null so the attribute is left unset; any other value, such as 42, becomes the
        // string "42".
        AnalyticsTracker.notificationId = (notificationId == -1) ? null : String.valueOf(notificationId);
    }

    public static void setPage(int page) {
        // Unlike the id setters there is no -1 check, so every int, including -1, becomes text;
        // resetTimers is what sets page back to null.
        AnalyticsTracker.page = String.valueOf(page);
    }

    public static void setPictureId(long pictureId) {
        AnalyticsTracker.pictureId = (pictureId == -1) ? null : String.valueOf(pictureId);
    }

    public static void setPostCampaignId(long postCampaignId) {
        AnalyticsTracker.postCampaignId = (postCampaignId == -1) ? null : String.valueOf(postCampaignId);
    }

    public static void setPostCategoryId(long postCategoryId) {
        AnalyticsTracker.postCategoryId = (postCategoryId == -1) ? null : String.valueOf(postCategoryId);
    }

    public static void setPostCollectionId(long postCollectionId) {
        AnalyticsTracker.postCollectionId = (postCollectionId == -1) ? null : String.valueOf(postCollectionId);
    }

    public static void setPostElementSize(int value) {
        postElementSize = value;
    }

    public static void setPostId(long postId) {
        AnalyticsTracker.postId = (postId == -1) ? null : String.valueOf(postId);
    }

    public static void setPostTagId(long postTagId) {
        AnalyticsTracker.postTagId = (postTagId == -1) ? null : String.valueOf(postTagId);
    }

    public static void setReferer(String referer) {
        AnalyticsTracker.referer = referer;
    }

    public static void setScreenName(String screenName) {
        AnalyticsTracker.screenName = screenName;
    }

    public static void setText(String text) {
        AnalyticsTracker.text = text;
    }

    public static void setVia(String via) {
        AnalyticsTracker.via = via;
    }

    public static void setWriterId(long writerId) {
        AnalyticsTracker.writerId = (writerId == -1) ? null : String.valueOf(writerId);
    }

    public static void setWriterSlug(String writerSlug) {
        AnalyticsTracker.writerSlug = writerSlug;
    }

    /**
     * Logs even when the manager is missing, so the start marker appears in logs whatever init
     * did.
     */
    public static void trackStart() {
        Logger.info("============Track Start============");
        if (analyticsManager == null) {
            return;
        }
        analyticsManager.getSessionClient().resumeSession();
    }

    public static void trackStop() {
        Logger.info("============Track Stop============");
        Logger.info("");
        if (analyticsManager == null) {
            return;
        }
        // Pausing comes before submitting so the session pause is queued with the other events;
        // clearState runs last, after the events that used the state are already built.
        analyticsManager.getSessionClient().pauseSession();
        analyticsManager.getEventClient().submitEvents();
        clearState();
    }

    /**
     * Only logs problems; sendEvent ignores the result, so an event that fails these checks is
     * still recorded. The checks are joined with the non-short-circuit & so every check runs and
     * each missing attribute logs its own line. For example, an OPEN event with no UUID and no
     * referer logs both "UUID error" and "Referer error", not just the first.
     */
    private static boolean validateEvent(AnalyticsEvent event) {
        boolean valid = true;

        String eventType = event.getEventType();
        if (AnalyticsEvent2.OPEN.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        } else if (AnalyticsEvent2.LEAVE.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        } else if (AnalyticsEvent2.CLICK_LINK.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkLink(event);

        } else if (AnalyticsEvent2.FAVORITE_POST.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkPostId(event);

        } else if (AnalyticsEvent2.UNFAVORITE_POST.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkPostId(event);

        } else if (AnalyticsEvent2.SHARE_POST.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkLink(event) &
                    checkPostId(event) &
                    checkTo(event);

        } else if (AnalyticsEvent2.FAVORITE_PICTURE.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkPostId(event);

        } else if (AnalyticsEvent2.UNFAVORITE_PICTURE.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event) &
                    checkPostId(event);

        } else if (AnalyticsEvent2.SING_UP.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        } else if (AnalyticsEvent2.SING_IN.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        } else if (AnalyticsEvent2.SING_OUT.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        } else if (AnalyticsEvent2.DELETE_ACCOUNT.toString().equals(eventType)) {
            valid =  checkUuid(event) &
                    checkScreenNamePresent(event) &
                    checkReferer(event);

        }

        // Event types outside this chain keep valid true and log nothing here.
        if (!valid) {
            Logger.d("Error EventType:%s", event.getEventType());
        }

        // Runs for every event type, including ones not listed above, because the screen-specific
        // rules depend only on the screen name.
        valid &= checkScreenNameValue(event);

        return valid;
    }

    private static boolean checkLink(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.LINK.toString()) == null) {
            Logger.d("Link error");
            return false;
        }
        return true;
    }

    /**
     * Besides reporting failure it adds a page of "0" to the event, so the event then holds a page
     * even though the check failed.
     */
    private static boolean checkPage(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.PAGE.toString()) == null) {
            event.addAttribute(AttributeKey.PAGE.toString(), "0");
            Logger.d("Page error");
            return false;
        }
        return true;
    }

    private static boolean checkPictureId(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.PICTURE_ID.toString()) == null) {
            Logger.d("Post Picture Id error");
            return false;
        }
        return true;
    }

    private static boolean checkPostCollectionId(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.POST_COLLECTION_ID.toString()) == null) {
            Logger.d("Post Collection Id error");
            return false;
        }
        return true;
    }

    private static boolean checkPostId(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.POST_ID.toString()) == null) {
            Logger.d("PostId error");
            return false;
        }
        return true;
    }

    /**
     * HOME and POST_LIST are exempt from needing a referer. Any other screen name, or a missing
     * screen name, fails when the referer attribute is null.
     */
    private static boolean checkReferer(AnalyticsEvent event) {
        if (!Screen.HOME.toString().equals(event.getAttribute(AttributeKey.SCREEN_NAME.toString())) &&
            !Screen.POST_LIST.toString().equals(event.getAttribute(AttributeKey.SCREEN_NAME.toString())) &&
            event.getAttribute(AttributeKey.REFERER.toString()) == null) {
            Logger.d("Referer error");
            return false;
        }
        return true;
    }

    /**
     * Chooses the required attribute from the screen name: list screens need a page, VIEW_POST a
     * post id, VIEW_POST_COLLECTION a collection id, VIEW_PICTURE a picture id and VIEW_WEB both a
     * link and a post id. Other screens pass.
     */
    private static boolean checkScreenNameValue(AnalyticsEvent event) {
        boolean valid = true;

        String screenName = event.getAttribute(AttributeKey.SCREEN_NAME.toString());
        if (Screen.FAVORITE_POST.toString().equals(screenName)) {
            valid = checkPage(event);

        } else if (Screen.FAVORITE_PHOTO.toString().equals(screenName)) {
            valid = checkPage(event);

        } else if (Screen.POST_LIST.toString().equals(screenName)) {
            valid = checkPage(event);

        } else if (Screen.VIEW_POST.toString().equals(screenName)) {
            valid = checkPostId(event);

        } else if (Screen.VIEW_POST_COLLECTION.toString().equals(screenName)) {
            valid = checkPostCollectionId(event);

        } else if (Screen.VIEW_PICTURE.toString().equals(screenName)) {
            valid = checkPictureId(event);

        } else if (Screen.VIEW_WEB.toString().equals(screenName)) {
            // Uses & so both the link and post id checks run and log, even if the first fails.
            valid = checkLink(event) & checkPostId(event);

        }

        if (!valid) {
            Logger.d("Error screenName: %s", screenName);
        }

        return valid;
    }

    private static boolean checkScreenNamePresent(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.SCREEN_NAME.toString()) == null) {
            Logger.d("ScreenName error");
            return false;
        }
        return true;
    }

    private static boolean checkTo(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.TO.toString()) == null) {
            Logger.d("To error");
            return false;
        }
        return true;
    }

    private static boolean checkUuid(AnalyticsEvent event) {
        if (event.getAttribute(AttributeKey.UUID.toString()) == null) {
            Logger.d("UUID error");
            return false;
        }
        return true;
    }

    /**
     * Android's baseline density is 160 dpi, so dividing by densityDpi/160 converts pixels to dp.
     * For example, 300 px on a 480 dpi screen gives 300 / 3.0 = 100.
     */
    public static double toDensityIndependent(double value, Context context) {
        int displayDpi = context.getResources().getDisplayMetrics().densityDpi;
        double densityDpi = displayDpi / 160.0;
        return value / densityDpi;
    }

    public static void init(Context context) {
        try {
            // The application context is passed, not the caller's, so the manager does not hold on
            // to an activity.
            AnalyticsTracker.analyticsManager = MobileAnalyticsManager.getOrCreateInstance(
                    context.getApplicationContext(),
                    "YOUR_MOBILE_ANALYTICS_APP_ID",
                    "YOUR_COGNITO_IDENTITY_POOL_ID");
        } catch (InitializationException e) {
            // On failure analyticsManager stays as it was, so if this is the first call every
            // track method becomes a no-op.
            Logger.e(e, "Failed to initialize Amazon Mobile Analytics");
        }
    }

    public static void trackActivate(Context context) {
        if (analyticsManager == null) {
            return;
        }
        // Uses only the device UUID, not the shared context fields, so it can be sent before any
        // screen has been set up.
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.ACTIVATE.toString())
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid());

        // submitEvents() runs right after submission here, as it does in trackStop, instead of being left
        // until the session stops.
        analyticsManager.getEventClient().recordEvent(event);
        analyticsManager.getEventClient().submitEvents();
    }

    /**
     * Builds a standalone event from its arguments alone and reads none of the static context. It
     * is recorded under the CLOSE event type, like trackInterstitialClose, but carries a TARGET
     * attribute and no duration metric. A null id becomes the text "null" through String.valueOf.
     */
    public static void trackInterstitialClick(Context context, Long interstitial_id, String target) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.CLOSE.toString())
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.POST_ID.toString(), String.valueOf(interstitial_id))
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), Screen.INTERSTITIAL.toString())
                .withAttribute(AttributeKey.TARGET.toString(),  target);

        // Logging click interstitial parameters
        Logger.d("[click interstitial] ===================");
        // Logging runs after all attributes are set so the log shows exactly what is recorded.
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            Logger.d("[click interstitial]    %s:%s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.d("[click interstitial]    %s:%f", entry.getKey(), entry.getValue());
        }

        analyticsManager.getEventClient().recordEvent(event);
    }

    /**
     * The link stays in the shared state after this call and is sent with later events until
     * trackStop clears it or another link is set.
     */
    public static void trackLinkClick(Context context, String link) {
        setLink(link);
        // Passing false attaches defaultTimer's elapsed seconds, since CLICK_LINK is one of the
        // types that gets a duration.
        sendEvent(context, AnalyticsEvent2.CLICK_LINK, false);
    }

    /**
     * The duration is supplied by the caller instead of being read from either shared timer.
     */
    public static void trackInterstitialClose(Context context, Long interstitial_id, double duration) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.CLOSE.toString())
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.POST_ID.toString(), String.valueOf(interstitial_id))
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), Screen.INTERSTITIAL.toString());

        event.addMetric(ViewProperty.DURATION.toString(), duration);

        // Logging close_interstitial parameters
        Logger.d("[close interstitial] ===================");
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            Logger.d("[close interstitial]    %s:%s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.d("[close interstitial]    %s:%f", entry.getKey(), entry.getValue());
        }

        analyticsManager.getEventClient().recordEvent(event);
    }

    /**
     * Sets the screen name to the screen being left, sends LEAVE with defaultTimer's duration,
     * then restores the referer saved by trackOpen. For example, with referer HOME, trackOpen(ctx,
     * "X", VIEW_WEB) saves HOME and sets referer X; trackLeave then sends with referer X and puts
     * HOME back.
     */
    public static void trackLeave(Context context, Screen toScreen) {
        setScreenName(toScreen.toString());
        sendEvent(context, AnalyticsEvent2.LEAVE, false);

        setReferer(savedReferer);
        // Cleared so that a later trackLeave without a matching trackOpen restores null instead of
        // a stale value.
        savedReferer = null;

    }

    /**
     * Meant to be paired with trackLeave; the referer is saved before it is overwritten, so the
     * order of these two lines matters.
     */
    public static void trackOpen(Context context, String fromScreen, Screen toScreen) {
        savedReferer = referer;

        setReferer(fromScreen);
        setScreenName(toScreen.toString());
        sendEvent(context, AnalyticsEvent2.OPEN, false);
    }

    /**
     * Builds one event from every shared field plus the device UUID and ad id, adds metrics, logs
     * it, validates it and records it. Fields that are null are passed to the event as null.
     * isReferer picks the timer for the duration metric: true uses secondaryTimer, false
     * defaultTimer, and null adds no duration.
     */
    public static void sendEvent(Context context, AnalyticsEvent2 eventType, Boolean isReferer) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(eventType.toString())
                .withAttribute(AttributeKey.PAGE.toString(), page)
                .withAttribute(AttributeKey.POST_ID.toString(), postId)
                .withAttribute(AttributeKey.LINK.toString(), link)
                .withAttribute(AttributeKey.POST_TAG_ID.toString(), postTagId)
                .withAttribute(AttributeKey.PICTURE_ID.toString(), pictureId)
                .withAttribute(AttributeKey.POST_CAMPAIGN_ID.toString(), postCampaignId)
                .withAttribute(AttributeKey.POST_CATEGORY_ID.toString(), postCategoryId)
                .withAttribute(AttributeKey.FEEDTAB_HASH.toString(), feedTabHash)
                .withAttribute(AttributeKey.POST_COLLECTION_ID.toString(), postCollectionId)
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), screenName)
                .withAttribute(AttributeKey.REFERER.toString(), referer)
                .withAttribute(AttributeKey.NOTIFICATION_ID.toString(), notificationId)
                .withAttribute(AttributeKey.VIA.toString(), via)
                .withAttribute(AttributeKey.TO.toString(), to)
                .withAttribute(AttributeKey.TEXT.toString(), text)
                .withAttribute(AttributeKey.SCOPE.toString(), scope)
                .withAttribute(AttributeKey.NAME.toString(), name)
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.AD_ID.toString(), new AppPreferences(context).getAdId())
                .withAttribute(AttributeKey.WRITER_ID.toString(), writerId)
                .withAttribute(AttributeKey.WRITER_SLUG.toString(), writerSlug);

        String eventName = event.getEventType();
        // Only these event types describe leaving a screen or acting within one, so only they get
        // duration and depth metrics. OPEN and the other types get none.
        if (AnalyticsEvent2.LEAVE.toString().equals(eventName) ||
            AnalyticsEvent2.CLICK_LINK.toString().equals(eventName) ||
            AnalyticsEvent2.FAVORITE_POST.toString().equals(eventName) ||
            AnalyticsEvent2.UNFAVORITE_POST.toString().equals(eventName) ||
            AnalyticsEvent2.SHARE_POST.toString().equals(eventName) ||
            AnalyticsEvent2.FAVORITE_PICTURE.toString().equals(eventName) ||
            AnalyticsEvent2.UNFAVORITE_PICTURE.toString().equals(eventName)) {

            // Depth is added even when isReferer is null, so such an event has depth but no
            // duration.
            if (isReferer != null) {
                ElapsedTimer timer = isReferer ? AnalyticsTracker.secondaryTimer : AnalyticsTracker.defaultTimer;
                event.addMetric(ViewProperty.DURATION.toString(), timer.getElapsedSeconds());
            }
            event.addMetric(ViewProperty.DEPTH.toString(), AnalyticsTracker.toDensityIndependent(depth, context));

            String screenName = event.getAttribute(AttributeKey.SCREEN_NAME.toString());
            // The post element position only means something in a post view, so other screens
            // leave it out.
            if (Screen.VIEW_POST.toString().equals(screenName)) {
                event.addMetric(ViewProperty.POST_ELEMENT_INDEX.toString(), postElementIndex);
                event.addMetric(ViewProperty.POST_ELEMENT_SIZE.toString(), postElementSize);
            }
        }

        // Logging Events
        Logger.info("[" + eventType.toString() + "] %s ===================",
                event.getAttribute("screen_name"));
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            switch (entry.getKey()) {
                // The feed tab hash is logged together with the PostCategory2 name that convert
                // maps it to, so the raw value can be read more easily in logs.
                case "feed_tab_hash":
                    Logger.info("[" + eventType.toString() + "]    %s:%s(%s)", entry.getKey(), PostCategory2.convert(entry.getValue()).name(), entry.getValue());
                    break;
                default:
                    Logger.info("[" + eventType.toString() + "]    %s:%s", entry.getKey(), entry.getValue());
                    break;
            }
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.info("[" + eventType.toString() + "]    %s:%f", entry.getKey(), entry.getValue());
        }

        // Validation runs after logging so a failing event's attributes are already in the log
        // above its error lines.
        validateEvent(event);

        analyticsManager.getEventClient().recordEvent(event);
    }

    /**
     * The LEAVE event is sent with the screen being left, and that screen then becomes the referer
     * for the next OPEN. Screen.NONE skips both the event and the referer change. The timers and
     * per-screen fields are reset in every case, so depth and page from the old screen are not
     * sent later.
     */
    public static void trackScreenLeave(Context context, Screen toScreen, Boolean isReferer) {
        if (!toScreen.equals(Screen.NONE)) {
            setScreenName(toScreen.toString());
            sendEvent(context, AnalyticsEvent2.LEAVE, isReferer);
            setReferer(toScreen.toString());
        }
        resetTimers(isReferer);
    }

    /**
     * The OPEN event is sent before the timer starts; OPEN gets no duration metric anyway. The
     * timer chosen by isReferer then runs until the matching trackScreenLeave reads and resets it.
     * With a null isReferer no timer is started.
     */
    public static void trackScreenOpen(Context context, Screen toScreen, Boolean isReferer) {
        setScreenName(toScreen.toString());
        sendEvent(context, AnalyticsEvent2.OPEN, isReferer);
        if (isReferer != null) {
            ElapsedTimer timer = isReferer ? AnalyticsTracker.secondaryTimer : AnalyticsTracker.defaultTimer;
            timer.start();
        }
    }

    /**
     * The search text stays in the shared state and is sent with later events until trackStop
     * clears it.
     */
    public static void trackSearch(Context context, Screen toScreen, String text) {
        setScreenName(toScreen.toString());
        setText(text);
        sendEvent(context, AnalyticsEvent2.SEARCH_BY_TEXT, false);
    }

    /**
     * Uses the current shared screen name, so it should be called while the screen showing the
     * post is tracked. The campaign id is taken as given, with no -1 mapping, and a null post id
     * becomes the text "null".
     */
    public static void trackSee(Context context, Long postId, String postCampaignId) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.SEE.toString())
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), AnalyticsTracker.screenName)
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.POST_ID.toString(), String.valueOf(postId))
                .withAttribute(AttributeKey.POST_CAMPAIGN_ID.toString(), postCampaignId);

        Logger.d("[see] ===================");
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            Logger.d("[see]    %s:%s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.d("[see]    %s:%f", entry.getKey(), entry.getValue());
        }

        analyticsManager.getEventClient().recordEvent(event);
    }

    /**
     * Records a SEE event for an interstitial with the fixed INTERSTITIAL screen name, independent
     * of the shared screen state.
     */
    public static void trackSeeInterstitial(Context context, Long interstitial_id) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.SEE.toString())
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.POST_ID.toString(), String.valueOf(interstitial_id))
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), Screen.INTERSTITIAL.toString());

        // Logging see_interstitial parameters
        Logger.d("[see-interstitial] ===================");
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            Logger.d("[see-interstitial]    %s:%s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.d("[see-interstitial]    %s:%f", entry.getKey(), entry.getValue());
        }

        analyticsManager.getEventClient().recordEvent(event);
    }

    /**
     * Same as trackSeeInterstitial but with the INTERSTITIAL_SUB screen and a fixed
     * INTERSTITIAL_SUB target, so the two views can be told apart in the data.
     */
    public static void trackSeeInterstitialSub(Context context, Long interstitial_id) {
        if (analyticsManager == null) {
            return;
        }
        AnalyticsEvent event = analyticsManager.getEventClient()
                .createEvent(AnalyticsEvent2.SEE.toString())
                .withAttribute(AttributeKey.UUID.toString(), new AppPreferences(context).getDeviceUuid())
                .withAttribute(AttributeKey.POST_ID.toString(), String.valueOf(interstitial_id))
                .withAttribute(AttributeKey.SCREEN_NAME.toString(), Screen.INTERSTITIAL_SUB.toString())
                .withAttribute(AttributeKey.TARGET.toString(), ClickTarget.INTERSTITIAL_SUB.toString());

        // Logging interstitial-sub parameters
        Logger.d("[interstitial-sub] ===================");
        for (Map.Entry<String, String> entry : event.getAllAttributes().entrySet()) {
            Logger.d("[interstitial-sub]    %s:%s", entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Double> entry : event.getAllMetrics().entrySet()) {
            Logger.d("[interstitial-sub]    %s:%f", entry.getKey(), entry.getValue());
        }

        analyticsManager.getEventClient().recordEvent(event);
    }

}
