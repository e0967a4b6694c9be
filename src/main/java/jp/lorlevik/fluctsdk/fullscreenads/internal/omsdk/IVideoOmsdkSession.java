/*
 * Declares the contract through which a full-screen video player reports its ad lifecycle (start,
 * load, impression, finish) and playback events (start, quartiles, volume, fullscreen changes,
 * pause, skip, errors) to a measurement session. It also declares the states an implementation
 * moves through. A session begins in ReadyToStart, becomes Started once its session objects are
 * built, and ends in Destroyed. Only Started carries data, which the implementation reads on each
 * notification.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

import r7.a_2;
import r7.b_2;
import r7.g_2;
import r7.h_2;

/**
 * VideoOmsdkSessionImpl forwards each call to the objects held in State.Started and throws when no
 * session is started; VideoOmsdkSession_NoOp ignores every call.
 */
public interface IVideoOmsdkSession {
    /**
     * Notify initialization result.
     */
    interface Callback {
        void onInitializeResult(@Nullable Throwable cause);
    }

    void addFriendlyObstruction(@NonNull View view, @NonNull h_2 purpose);

    /**
     * Finish session.
     */
    void finish();

    void finishWithLoadError();

    void notifyClickthroughInteraction();

    void notifyImpressionOccurred();

    void notifyLoaded(boolean isSkippable);

    void notifyPlayerComplete();

    void notifyPlayerEnterFullscreen();

    void notifyPlayerExitFullscreen();

    void notifyPlayerFirstQuartile();

    void notifyPlayerMidpoint();

    void notifyPlayerMute();

    void notifyPlayerPauseByUserInteraction();

    void notifyPlayerResumeByUserInteraction();

    void notifyPlayerSkipped();

    void notifyPlayerStarted(float volume);

    void notifyPlayerThirdQuartile();

    void notifyPlayerUnmute();

    void raiseError(@NonNull g_2 errorType, @NonNull String message);

    void raiseError(@NonNull g_2 errorType, @NonNull ErrorContainer errorContainer);

    void registerAdView(@NonNull View view);

    /**
     * Start session.
     */
    void start();

    /**
     * 内部状態
     */
    abstract class State {
        /**
         * The private constructor lets only the classes nested in this file extend State, so the
         * three states below are the complete set.
         */
        private State() {
        }

        static class Started extends State {
            @NonNull
            final b_2 omAdSession;
            /**
             * Read from the native session when the state is built; finishWithLoadError sends them
             * to the tracker with an ERROR_DURING_RESOURCE_LOAD reason.
             */
            @NonNull
            final List<String> verificationNotExecutedEvents;
            @NonNull
            final a_2 omAdEvents;
            @NonNull
            final s7.b_2 omMediaEvents;

            /**
             * Both values come from the VAST linear creative and are cut to whole numbers by
             * start() before widening to float. videoDuration goes with every player-started
             * notification, and videoSkippableOffset only with a skippable load.
             */
            final float videoDuration;
            final float videoSkippableOffset;

            Started(@NonNull b_2 adSession,
                    @NonNull List<String> verificationNotExecutedEvents,
                    @NonNull a_2 adEvents,
                    @NonNull s7.b_2 mediaEvents,
                    float videoDuration,
                    float videoSkippableOffset) {
                super();

                this.omAdSession = adSession;
                this.verificationNotExecutedEvents = verificationNotExecutedEvents;
                this.omAdEvents = adEvents;
                this.omMediaEvents = mediaEvents;
                this.videoDuration = videoDuration;
                this.videoSkippableOffset = videoSkippableOffset;
            }
        }

        static class ReadyToStart extends State {
        }

        static class Destroyed extends State {
        }
    }
}
