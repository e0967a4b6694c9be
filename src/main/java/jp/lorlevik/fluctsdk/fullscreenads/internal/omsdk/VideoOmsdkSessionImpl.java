/*
 * Wraps a measurement session for one native video ad and enforces the order its calls must
 * follow. start() builds the session objects through IDependencies and stores them in a
 * State.Started with the ad's duration and skip offset, and only then starts the session. Every
 * later notification reads that state through getStartedStateOrThrow and forwards to the ad
 * events, media events or ad session object. finish() ends the session and moves to Destroyed;
 * after that, start and every method except finish throw IllegalStateException, while finish may
 * be repeated.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import r7.a_2;
import r7.b_2;
import r7.c_2;
import r7.d_2;
import r7.f_2;
import r7.g_2;
import r7.h_2;
import r7.i_2;
import r7.j_2;

import s7.e_2;

/**
 * OMSDKのnative video用SDKラッパー
 */
public class VideoOmsdkSessionImpl implements IVideoOmsdkSession {
    /**
     * Factory seam for each session object this class builds, so tests can pass their own through
     * the five-argument constructor; the four-argument constructor supplies one that calls each
     * type's static factory directly.
     */
    @VisibleForTesting
    interface IDependencies {
        c_2 createAdConfig(
                @NonNull f_2 creativeType,
                @NonNull i_2 impressionType,
                @NonNull j_2 impressionOwner, @NonNull j_2 videoEventsOwner,
                boolean isolateVerificationScripts
        );

        a_2 createAdEvents(@NonNull b_2 adSession);

        b_2 createAdSession(@NonNull c_2 adConfiguration,
                            @NonNull d_2 adSessionContext);

        s7.b_2 createMediaEvents(@NonNull b_2 adSession);

        /**
         * notifyLoaded uses these two methods: the skippable variant takes the stored skip offset
         * and the other has none, and both are given autoplay true and STANDALONE there.
         */
        e_2 createVastPropsSkippable(float skipOffset, boolean autoPlay, @NonNull s7.d_2 position);

        e_2 createVastPropsNonSkippable(boolean autoPlay, s7.d_2 position);
    }

    private static final String TAG = "VideoOmsdkSession";

    @NonNull
    private final AdEventTracker tracker;
    @NonNull
    private final LogWriter log;
    @NonNull
    private final LorlevikOpenMeasurement.NativeAdSession lorlevikSession;
    @NonNull
    private final IDependencies deps;

    /**
     * Starts as ReadyToStart; start() moves it to Started, and finish() moves it to Destroyed from
     * either earlier state. Nothing moves it back, so one instance runs at most one session.
     */
    @NonNull
    @VisibleForTesting
    IVideoOmsdkSession.State state = new IVideoOmsdkSession.State.ReadyToStart();

    @NonNull
    private final VastAd vastAd;

    /**
     * Builds an IDependencies in which each method only delegates to the matching static factory,
     * adding no logic of its own.
     */
    VideoOmsdkSessionImpl(
            @NonNull VastAd vastAd,
            @NonNull LorlevikOpenMeasurement.NativeAdSession omSession,
            @NonNull LogWriter log,
            @NonNull AdEventTracker tracker
    ) {
        this(
                vastAd,
                omSession,
                log,
                tracker,
                new IDependencies() {
                    @Override
                    public c_2 createAdConfig(@NonNull f_2 creativeType, @NonNull i_2 impressionType, @NonNull j_2 impressionOwner, @NonNull j_2 videoEventsOwner, boolean isolateVerificationScripts) {
                        return c_2.a(creativeType, impressionType, impressionOwner, videoEventsOwner, isolateVerificationScripts);
                    }

                    @Override
                    public a_2 createAdEvents(@NonNull b_2 adSession) {
                        return a_2.a(adSession);
                    }

                    @Override
                    public b_2 createAdSession(@NonNull c_2 adConfiguration, @NonNull d_2 adSessionContext) {
                        return b_2.b(adConfiguration, adSessionContext);
                    }

                    @Override
                    public s7.b_2 createMediaEvents(@NonNull b_2 adSession) {
                        return s7.b_2.e(adSession);
                    }

                    @Override
                    public e_2 createVastPropsSkippable(float skipOffset, boolean autoPlay, @NonNull s7.d_2 position) {
                        return e_2.c(skipOffset, autoPlay, position);
                    }

                    @Override
                    public e_2 createVastPropsNonSkippable(boolean autoPlay, @NonNull s7.d_2 position) {
                        return e_2.b(autoPlay, position);
                    }
                }
        );
    }

    @VisibleForTesting
    VideoOmsdkSessionImpl(
            @NonNull VastAd vastAd,
            @NonNull LorlevikOpenMeasurement.NativeAdSession omSession,
            @NonNull LogWriter log,
            @NonNull AdEventTracker tracker,
            @NonNull IDependencies deps
    ) {
        this.vastAd = vastAd;
        this.lorlevikSession = omSession;
        this.log = log;
        this.tracker = tracker;
        this.deps = deps;
    }

    /**
     * Shared guard for every method that needs the session objects: calling before start() or
     * after finish() throws IllegalStateException instead of reaching an absent or ended session.
     */
    private IVideoOmsdkSession.State.Started getStartedStateOrThrow() {
        if (!(this.state instanceof IVideoOmsdkSession.State.Started)) {
            throw new IllegalStateException("Session not started.");
        }
        return (IVideoOmsdkSession.State.Started) this.state;
    }

    /**
     * Builds the ad events and media events objects from the same ad session, then delegates to
     * the private overload, which adds the verification-not-executed events read from the native
     * session.
     */
    @VisibleForTesting
    static IVideoOmsdkSession.State.Started newStarted(@NonNull b_2 adSession,
                                                       @NonNull LorlevikOpenMeasurement.NativeAdSession omSession,
                                                       @NonNull VideoOmsdkSessionImpl.IDependencies deps,
                                                       float videoDuration,
                                                       float videoSkippableOffset
    ) {
        return newStarted(
            adSession,
            omSession,
            deps.createAdEvents(adSession),
            deps.createMediaEvents(adSession),
            videoDuration,
            videoSkippableOffset
        );
    }

    private static IVideoOmsdkSession.State.Started newStarted(@NonNull b_2 adSession,
                                                               @NonNull LorlevikOpenMeasurement.NativeAdSession omSession,
                                                               @NonNull a_2 adEvents,
                                                               @NonNull s7.b_2 mediaEvents,
                                                               float videoDuration,
                                                               float videoSkippableOffset
    ) {
        return new IVideoOmsdkSession.State.Started(
            adSession,
            omSession.getVerificationNotExecutedEvents(),
            adEvents,
            mediaEvents,
            videoDuration,
            videoSkippableOffset
        );
    }

    /**
     * Notify completing load output.
     */
    private void notifyLoaded(@NonNull e_2 vastProps) {
        this.log.debug(TAG, "notifyLoaded");
        this.getStartedStateOrThrow().omAdEvents.c(vastProps);
    }

    @Override
    public void addFriendlyObstruction(@NonNull View view, @NonNull h_2 purpose) {
        // Requires Started; the view and purpose go straight to the ad session, with null as the
        // third argument.
        this.getStartedStateOrThrow().omAdSession.a(view, purpose, null);
    }

    @Override
    public void finish() {
        // The finally block sets Destroyed even when d() throws, so a second finish() only logs
        // and does not call d() again.
        try {
            if (this.state instanceof IVideoOmsdkSession.State.Started) {
                this.log.debug(TAG, "Finishing session...");
                ((IVideoOmsdkSession.State.Started) this.state).omAdSession.d();
            } else {
                // Also reached from ReadyToStart, so finishing a session that never started only
                // changes the state.
                this.log.debug(TAG, "Session already finished.");
            }
        } finally {
            this.state = new IVideoOmsdkSession.State.Destroyed();
        }
    }

    @Override
    public void finishWithLoadError() {
        this.log.debug(TAG, "Finish w/ ERROR_DURING_RESOURCE_LOAD.");

        // Combines the basic macros with the resource-load error reason; they are sent with each
        // verification-not-executed event below.
        MacroKeyValue macros = new MacroKeyValue();
        MacroKeyValue.mergeBasic(macros);
        MacroKeyValue.mergeAdVerification(
            macros,
            AdVerificationErrorReason.ERROR_DURING_RESOURCE_LOAD
        );
        // getStartedStateOrThrow runs before finish(), so a call outside Started throws, sends no
        // events and leaves the state unchanged.
        this.tracker.sendTrackingEvents(
            this.getStartedStateOrThrow().verificationNotExecutedEvents,
            macros
        );

        // Ends the session only after the events have been handed to the tracker.
        this.finish();
    }

    @Override
    public void notifyClickthroughInteraction() {
        this.log.debug(TAG, "notifyClickthroughInteraction");
        this.getStartedStateOrThrow().omMediaEvents.a(s7.a_2.CLICK);
    }

    @Override
    public void notifyImpressionOccurred() {
        this.log.debug(TAG, "notifyImpressionOccurred");
        this.getStartedStateOrThrow().omAdEvents.b();
    }

    @Override
    public void notifyLoaded(boolean isSkippable) {
        // isSkippable picks the VAST properties: with true and a stored offset of 5, the skippable
        // factory receives 5.0, autoplay true and STANDALONE; with false, the offset is not used.
        IVideoOmsdkSession.State.Started started = this.getStartedStateOrThrow();
        this.notifyLoaded(
                isSkippable ?
                this.deps.createVastPropsSkippable(started.videoSkippableOffset, true, s7.d_2.STANDALONE) :
                this.deps.createVastPropsNonSkippable(true, s7.d_2.STANDALONE)
        );
    }

    @Override
    public void notifyPlayerComplete() {
        this.log.debug(TAG, "notifyPlayerComplete");
        this.getStartedStateOrThrow().omMediaEvents.b();
    }

    @Override
    public void notifyPlayerEnterFullscreen() {
        // Reports two player-state changes in this order, EXPANDED then FULLSCREEN; exiting
        // reports NORMAL then COLLAPSED.
        this.log.debug(TAG, "notifyPlayerEnterFullscreen");
        IVideoOmsdkSession.State.Started started = this.getStartedStateOrThrow();
        started.omMediaEvents.i(s7.c_2.EXPANDED);
        started.omMediaEvents.i(s7.c_2.FULLSCREEN);
    }

    @Override
    public void notifyPlayerExitFullscreen() {
        this.log.debug(TAG, "notifyPlayerExitFullscreen");
        IVideoOmsdkSession.State.Started started = this.getStartedStateOrThrow();
        started.omMediaEvents.i(s7.c_2.NORMAL);
        started.omMediaEvents.i(s7.c_2.COLLAPSED);
    }

    @Override
    public void notifyPlayerFirstQuartile() {
        this.log.debug(TAG, "notifyPlayerFirstQuartile");
        this.getStartedStateOrThrow().omMediaEvents.f();
    }

    @Override
    public void notifyPlayerMidpoint() {
        this.log.debug(TAG, "notifyPlayerMidpoint");
        this.getStartedStateOrThrow().omMediaEvents.g();
    }

    @Override
    public void notifyPlayerMute() {
        this.log.debug(TAG, "notifyPlayerMute");
        // Mute passes 0f and unmute passes 1f to the same media events method n.
        this.getStartedStateOrThrow().omMediaEvents.n(0f);
    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {
        this.log.debug(TAG, "notifyPlayerPauseByUserInteraction");
        this.getStartedStateOrThrow().omMediaEvents.h();
    }

    @Override
    public void notifyPlayerResumeByUserInteraction() {
        this.log.debug(TAG, "notifyPlayerResumeByUserInteraction");
        this.getStartedStateOrThrow().omMediaEvents.j();
    }

    @Override
    public void notifyPlayerSkipped() {
        this.log.debug(TAG, "notifyPlayerSkipped");
        this.getStartedStateOrThrow().omMediaEvents.k();
    }

    @Override
    public void notifyPlayerStarted(float volume) {
        this.log.debug(TAG, "notifyPlayerStarted");
        IVideoOmsdkSession.State.Started started = this.getStartedStateOrThrow();
        // Pairs the duration stored at start() with the caller's volume; a 30.5 duration arrives
        // here as 30.0.
        started.omMediaEvents.l(started.videoDuration, volume);
    }

    @Override
    public void notifyPlayerThirdQuartile() {
        this.log.debug(TAG, "notifyPlayerThirdQuartile");
        this.getStartedStateOrThrow().omMediaEvents.m();
    }

    @Override
    public void notifyPlayerUnmute() {
        this.log.debug(TAG, "notifyPlayerUnmute");
        this.getStartedStateOrThrow().omMediaEvents.n(1f);
    }

    @Override
    public void raiseError(@NonNull g_2 errorType, @NonNull String message) {
        this.log.debug(TAG, "Error raised.");
        this.getStartedStateOrThrow().omAdSession.c(errorType, message);
    }

    @Override
    public void raiseError(@NonNull g_2 errorType, @NonNull ErrorContainer errorContainer) {
        // Renders the container as "code: message" using Locale.ROOT, so the code prints in ASCII
        // digits whatever the device locale; code 405 with message "Bad media" becomes "405: Bad
        // media".
        this.raiseError(
                errorType,
                String.format(
                        Locale.ROOT,
                        "%d: %s",
                        errorContainer.errorCode.value,
                        errorContainer.message
                )
        );
    }

    @Override
    public void registerAdView(@NonNull View view) {
        this.getStartedStateOrThrow().omAdSession.e(view);
    }

    @Override
    public void start() {
        // Only ReadyToStart passes, so both a second start() and a start() after finish() throw;
        // an instance cannot be restarted.
        if (!(this.state instanceof IVideoOmsdkSession.State.ReadyToStart)) {
            throw new IllegalStateException("Already started.");
        }

        // The configuration sets a video creative, the BEGIN_TO_RENDER impression type, NATIVE as
        // owner of both impressions and video events, and false for isolateVerificationScripts;
        // the context comes from the native session.
        b_2 adSession = this.deps.createAdSession(
                this.deps.createAdConfig(
                        f_2.VIDEO,
                        i_2.BEGIN_TO_RENDER,
                        j_2.NATIVE,
                        j_2.NATIVE,
                        false
                ),
                this.lorlevikSession.getAdSessionContext()
        );

        // intValue() cuts off any fraction before the value widens to float, so a 15.7 duration is
        // stored as 15.0. The state is assigned before adSession.f() runs, so if that call throws,
        // finish() still finds Started and calls d().
        this.state = VideoOmsdkSessionImpl.newStarted(adSession,
                this.lorlevikSession,
                this.deps,
                this.vastAd.creative.linear.duration.intValue(),
                this.vastAd.creative.linear.skipoffset.intValue()
        );

        adSession.f();
    }
}
