/*
 * Implements the session on the IAB Open Measurement API for a native video ad described by a
 * VastAd. start() uses the SessionFactory to build the configuration, session, ad events and
 * MediaEvents, then stores them with the ad's duration and skip offset in a StartedState. Every
 * notify method goes through runInStartedState, so it acts only while that state is current and
 * otherwise reports an illegal-state error to the session log and to every registered
 * ErrorListener. finishSession() and finishWithResourceError() end the session and leave it
 * Destroyed for good, because start() accepts only ReadyState.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.obfuscated;

import android.view.View;

import com.iab.omid.library.fluctjp.adsession.media.InteractionType;
import com.iab.omid.library.fluctjp.adsession.media.MediaEvents;
import com.iab.omid.library.fluctjp.adsession.media.PlayerState;
import com.iab.omid.library.fluctjp.adsession.media.Position;
import com.iab.omid.library.fluctjp.adsession.media.VastProperties;

import ff.g_2;
import ff.h_2;
import ff.i_2;
import ff.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

/**
 * OMSDKのセッション。{@link #start()} 呼び出し後から有効。
 * OMSDKのAPIを呼び出すだけのクラス。
 */
public class OmsdkSessionImpl implements OmsdkSession {

    /**
     * Supplies the factory calls used by start() and notifyAdLoaded, so they can be swapped by
     * passing a different factory.
     */
    private final SessionFactory sessionFactory;
    /**
     * Supplies the ad session context for start() and the verification-not-executed event list
     * captured into the started state.
     */
    private final LorlevikOpenMeasurement.NativeAdSession session;
    private final LogWriter logger;
    private final AdEventTracker tracker;
    private final VastAd ad;
    /**
     * Notified in insertion order by reportIllegalState; duplicates are allowed and each copy is
     * called.
     */
    private final List<ErrorListener> listeners = new ArrayList<>();

    /**
     * Package-visible and replaced as a whole on each transition: Ready, then Started in start(),
     * then Destroyed in finishSession().
     */
    SessionState state = new SessionState.ReadyState();

    /**
     * Wires a SessionFactory whose every method forwards straight to the matching static factory
     * of the measurement library.
     */
    OmsdkSessionImpl(VastAd ad,
                     LorlevikOpenMeasurement.NativeAdSession session,
                     LogWriter logger,
                     AdEventTracker tracker) {
        this(ad, session, logger, tracker,
                new SessionFactory() {
                    @Override
                    public ff.c_2 createAdSessionConfiguration(ff.f_2 creativeType, i_2 impressionType, j_2 owner, j_2 mediaEventsOwner, boolean isolateVerificationScripts) {
                        return ff.c_2.a(creativeType, impressionType, owner, mediaEventsOwner, isolateVerificationScripts);
                    }

                    @Override
                    public ff.b_2 createAdSession(ff.c_2 configuration, ff.d_2 context) {
                        return ff.b_2.b(configuration, context);
                    }

                    @Override
                    public ff.a_2 createAdEvents(ff.b_2 adSession) {
                        return ff.a_2.a(adSession);
                    }

                    @Override
                    public MediaEvents createMediaEvents(ff.b_2 adSession) {
                        return MediaEvents.createMediaEvents(adSession);
                    }

                    @Override
                    public VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position) {
                        return VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoPlay, position);
                    }

                    @Override
                    public VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
                        return VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
                    }
                });
    }

    /**
     * Accepts any SessionFactory, so the objects start() and notifyAdLoaded build come from
     * whatever factory is passed.
     */
    OmsdkSessionImpl(VastAd ad,
                     LorlevikOpenMeasurement.NativeAdSession session,
                     LogWriter logWriter,
                     AdEventTracker adEventTracker,
                     SessionFactory sessionFactory) {
        this.ad = ad;
        this.session = session;
        this.logger = logWriter;
        this.tracker = adEventTracker;
        this.sessionFactory = sessionFactory;
    }

    /**
     * Passes null as the third argument; before start() or after finish, nothing is registered and
     * an illegal-state error is reported.
     */
    @Override
    public void addFriendlyObstruction(final View purposeView, final h_2 friendlyObstructionPurpose) {
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.adSession.a(purposeView, friendlyObstructionPurpose, null);
                    }
                }
        );
    }

    @Override
    public void registerAdView(final View adVideoView) {
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.adSession.e(adVideoView);
                    }
                }
        );
    }

    /**
     * The duration comes from the ad, fixed at start(), while the volume comes from the caller on
     * each call.
     */
    @Override
    public void notifyPlayerStarted(final float volume) {
        logger.debug("VideoOmsdkSession", "notifyPlayerStarted");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.start(state.duration, volume);
                    }
                }
        );
    }

    @Override
    public void notifyPlayerFirstQuartile() {
        logger.debug("VideoOmsdkSession", "notifyPlayerFirstQuartile");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.firstQuartile();
                    }
                }
        );
    }

    @Override
    public void notifyPlayerMidpoint() {
        logger.debug("VideoOmsdkSession", "notifyPlayerMidpoint");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.midpoint();
                    }
                }
        );
    }

    @Override
    public void notifyPlayerThirdQuartile() {
        logger.debug("VideoOmsdkSession", "notifyPlayerThirdQuartile");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.thirdQuartile();
                    }
                }
        );
    }

    /**
     * Sends two player-state changes in a fixed order, EXPANDED then FULLSCREEN, within the same
     * started-state check.
     */
    @Override
    public void notifyPlayerEnterFullscreen() {
        logger.debug("VideoOmsdkSession", "notifyPlayerEnterFullscreen");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.playerStateChange(PlayerState.EXPANDED);
                        state.mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
                    }
                }
        );
    }

    /**
     * Mirrors entering fullscreen with NORMAL then COLLAPSED, again as two changes in this order.
     */
    @Override
    public void notifyPlayerExitFullscreen() {
        logger.debug("VideoOmsdkSession", "notifyPlayerExitFullscreen");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.playerStateChange(PlayerState.NORMAL);
                        state.mediaEvents.playerStateChange(PlayerState.COLLAPSED);
                    }
                }
        );
    }

    @Override
    public void notifyPlayerComplete() {
        logger.debug("VideoOmsdkSession", "notifyPlayerComplete");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.complete();
                    }
                }
        );
    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {
        logger.debug("VideoOmsdkSession", "notifyPlayerPauseByUserInteraction");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.pause();
                    }
                }
        );
    }

    @Override
    public void resume() {
        logger.debug("VideoOmsdkSession", "notifyPlayerResumeByUserInteraction");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.resume();
                    }
                }
        );
    }

    @Override
    public void notifyPlayerSkipped() {
        logger.debug("VideoOmsdkSession", "notifyPlayerSkipped");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.skipped();
                    }
                }
        );
    }

    @Override
    public void notifyClickthroughInteraction() {
        logger.debug("VideoOmsdkSession", "notifyClickthroughInteraction");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.adUserInteraction(InteractionType.CLICK);
                    }
                }
        );
    }

    /**
     * Uses the ad-events object built in start(), not MediaEvents; the interface expects start()
     * to have run first.
     */
    @Override
    public void notifyImpressionOccurred() {
        logger.debug("VideoOmsdkSession", "notifyImpressionOccurred");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.adEvents.b();
                    }
                }
        );
    }

    /**
     * Builds the loaded properties with autoplay true and STANDALONE position; for a skippable ad,
     * the skip offset captured at start() is used, for example 5.0f when the ad's offset is 5.
     */
    @Override
    public void notifyAdLoaded(final boolean isSkippable) {
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        VastProperties loadedEvent;
                        if (isSkippable) {
                            loadedEvent = sessionFactory.createVastPropertiesForSkippableMedia(
                                    state.skipOffset,
                                    true,
                                    Position.STANDALONE
                            );
                        } else {
                            loadedEvent = sessionFactory.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
                        }
                        sendLoadedEvent(loadedEvent);
                    }
                }
        );
    }

    /**
     * Mute is reported as a volume change to 0.0f; notifyPlayerUnmute reports 1.0f, so any earlier
     * caller-set volume is not restored.
     */
    @Override
    public void notifyPlayerMute() {
        logger.debug("VideoOmsdkSession", "notifyPlayerMute");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.volumeChange(0.0f);
                    }
                }
        );
    }


    @Override
    public void notifyPlayerUnmute() {
        logger.debug("VideoOmsdkSession", "notifyPlayerUnmute");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.mediaEvents.volumeChange(1.0f); // 0.0-1.0
                    }
                }
        );
    }

    /**
     * Checks the state again on its own, so the loaded properties reach the ad events only while
     * the session is still started.
     */
    private void sendLoadedEvent(final VastProperties loadedEvent) {
        logger.debug("VideoOmsdkSession", "notifyLoaded");
        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        state.adEvents.c(loadedEvent);
                    }
                }
        );
    }

    /**
     * Allowed only once from ReadyState: a second call finds Started and a call after
     * finishSession() finds Destroyed, and both just report the state name as an error.
     */
    @Override
    public void start() {
        if (!(this.state instanceof SessionState.ReadyState)) {
            reportIllegalState();
            return;
        }

        SessionFactory sf = this.sessionFactory;

        // The configuration is fixed: video creative, BEGIN_TO_RENDER impressions, NATIVE owner
        // for both impressions and media events, and verification scripts not isolated.
        ff.f_2 creativeType = ff.f_2.VIDEO;
        i_2 impressionType = i_2.BEGIN_TO_RENDER;
        j_2 owner = j_2.NATIVE;
        j_2 videoEventsOwner = owner;
        boolean isolateVerificationScripts = false;

        ff.c_2 adSessionConfiguration = sf.createAdSessionConfiguration(
                creativeType,
                impressionType,
                owner,
                videoEventsOwner,
                isolateVerificationScripts
        );
        ff.b_2 adSession = sf.createAdSession(
                adSessionConfiguration,
                this.session.getAdSessionContext()
        );
        ff.a_2 adEvents = sf.createAdEvents(adSession);
        MediaEvents mediaEvents = sf.createMediaEvents(adSession);

        // intValue() drops any fractional part before widening to float, so a value of 15.9 would
        // be stored as 15.0f.
        float videoDuration = ad.creative.linear.duration.intValue();
        float videoSkipOffset = ad.creative.linear.skipoffset.intValue();

        // The state is stored before f() is called on the new adSession, so even if that call
        // fails, finishSession() still finds a StartedState to act on.
        this.state = createStartedState(
                adSession,
                this.session,
                adEvents,
                mediaEvents,
                videoDuration,
                videoSkipOffset
        );
        adSession.f();
    }

    /**
     * Captures the list returned by getVerificationNotExecutedEvents() at this moment;
     * finishWithResourceError later sends to exactly that list.
     */
    private static SessionState.StartedState createStartedState(ff.b_2 adSession,
                                                                LorlevikOpenMeasurement.NativeAdSession session,
                                                                ff.a_2 adEvents,
                                                                MediaEvents mediaEvents,
                                                                float videoDuration,
                                                                float videoSkipOffset) {
        return new SessionState.StartedState(
                adSession,
                session.getVerificationNotExecutedEvents(),
                adEvents,
                mediaEvents,
                videoDuration,
                videoSkipOffset
        );
    }

    /**
     * Builds the basic and ad-verification macros first, then, only if started, sends them with
     * the captured verification events and ends the session; if not started, it reports an illegal
     * state and leaves the state unchanged.
     */
    @Override
    public void finishWithResourceError() {
        logger.debug("VideoOmsdkSession", "Finish w/ ERROR_DURING_RESOURCE_LOAD.");
        final MacroKeyValue macros = new MacroKeyValue();
        MacroKeyValue.mergeBasic(macros);
        MacroKeyValue.mergeAdVerification(macros, AdVerificationErrorReason.ERROR_DURING_RESOURCE_LOAD);

        runInStartedState(
                new StateAction() {
                    @Override
                    public void run(SessionState.StartedState state) {
                        tracker.sendTrackingEvents(
                                state.verificationEvents,
                                macros
                        );
                        finishSession();
                    }
                }
        );
    }

    /**
     * May be called in any state. It calls d() on the adSession only when started, and it always
     * ends Destroyed, even if that call throws, because the reset sits in finally.
     */
    @Override
    public void finishSession() {
        try {
            if (this.state instanceof SessionState.StartedState) {
                logger.debug("VideoOmsdkSession", "Finishing session...");
                SessionState.StartedState state = (SessionState.StartedState)this.state;
                state.adSession.d();
            } else {
                logger.debug("VideoOmsdkSession", "Session already finished.");
            }
        } finally {
            this.state = new SessionState.DestroyedState();
        }
    }

    /**
     * ArrayList.add keeps duplicates, so adding the same listener twice makes it fire twice.
     */
    @Override
    public void addListener(ErrorListener listener) {
        this.listeners.add(listener);
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, so one duplicate remains after
     * a single call.
     */
    @Override
    public void removeListener(ErrorListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * When started, the error is sent to the adSession and logged as a warning; otherwise nothing
     * is sent and it is logged as an error tagged "[AdSession not defined]".
     */
    @Override
    public void reportError(g_2 type, String message) {
        logger.debug("VideoOmsdkSession", "Error raised.");
        ff.b_2 adSession = this.state instanceof SessionState.StartedState
                ? ((SessionState.StartedState)this.state).adSession
                : null;
        if (adSession != null) {
            adSession.c(type, message);
            logger.warn(
                    "VideoOmsdkSession",
                    String.format(
                            Locale.ROOT,
                            "%s: %s",
                            type.toString(),
                            message
                    )
            );
        } else {
            logger.error(
                    "VideoOmsdkSession",
                    String.format(
                            Locale.ROOT,
                            "[AdSession not defined] %s: %s",
                            type.toString(),
                            message
                    )
            );
        }
    }

    /**
     * Formats the VAST error as code and message, so code 100 with message "bad" is reported as
     * "100: bad".
     */
    @Override
    public void reportVastError(g_2 type, ErrorContainer errorContainer) {
        reportError(
                type,
                String.format(
                        Locale.ROOT,
                        "%d: %s",
                        errorContainer.errorCode.value,
                        errorContainer.message
                )
        );
    }

    /**
     * Reports the current state's name with type GENERIC, for example "Destroyed", then passes
     * that same text to each listener by index.
     */
    private void reportIllegalState() {
        reportError(g_2.GENERIC, this.state.toString());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError(state.toString());
        }
    }

    // 開始済みでなければ不正な状態としてエラーを通知する
    private void runInStartedState(StateAction action) {
        // Every notify method funnels through here, so a call before start() or after finishing
        // never touches measurement objects and instead reports "ReadyToStart" or "Destroyed".
        if (this.state instanceof SessionState.StartedState) {
            action.run((SessionState.StartedState)this.state);
            return;
        }
        reportIllegalState();
    }

    /**
     * Receives the already-cast StartedState, so actions read its fields without checking the
     * state themselves.
     */
    private interface StateAction {
        void run(SessionState.StartedState state);
    }

    /**
     * Covers every measurement-library object that start() and notifyAdLoaded create, so all of
     * their creation goes through this interface.
     */
    interface SessionFactory {
        MediaEvents createMediaEvents(ff.b_2 adSession);

        VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position);

        VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position);

        ff.b_2 createAdSession(ff.c_2 configuration, ff.d_2 context);

        ff.c_2 createAdSessionConfiguration(ff.f_2 creativeType, i_2 impressionType, j_2 owner, j_2 mediaEventsOwner, boolean isolateVerificationScripts);

        ff.a_2 createAdEvents(ff.b_2 adSession);
    }
}
