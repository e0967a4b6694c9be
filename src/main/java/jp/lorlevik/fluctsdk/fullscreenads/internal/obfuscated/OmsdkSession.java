/*
 * Declares the contract for one video ad's measurement session, plus the states that session moves
 * through and a listener for its errors. A caller calls start() first, then reports player events
 * such as start, quartiles, fullscreen, mute, skip and click, and ends with finishSession() or
 * finishWithResourceError(). SessionState models the lifecycle as ReadyState, then StartedState,
 * then DestroyedState, and only StartedState carries the objects that events are sent through.
 * ErrorListener receives a text message when the implementation reports a problem.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.obfuscated;

import android.view.View;

import com.iab.omid.library.fluctjp.adsession.media.MediaEvents;

import ff.g_2;
import ff.h_2;

import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

public interface OmsdkSession {

    void start();

    void finishSession();

    /**
     * リソースエラーで動画広告の再生を中断した場合に呼ぶ
     */
    void finishWithResourceError();

    /**
     * start() が呼ばれた後に呼ぶ
     */
    void notifyImpressionOccurred();

    void registerAdView(View adVideoView);

    void addFriendlyObstruction(View view, h_2 friendlyObstructionPurpose);

    void notifyPlayerStarted(float v);

    void notifyPlayerFirstQuartile();

    void notifyPlayerMidpoint();

    void notifyPlayerThirdQuartile();

    void notifyPlayerEnterFullscreen();

    void notifyPlayerExitFullscreen();

    void notifyPlayerComplete();

    void notifyPlayerPauseByUserInteraction();

    void resume();

    void notifyPlayerSkipped();

    void notifyClickthroughInteraction();

    void notifyAdLoaded(boolean isSkippable);

    void notifyPlayerMute();

    void notifyPlayerUnmute();

    void addListener(ErrorListener listener);

    void removeListener(ErrorListener listener);

    /**
     * The private constructor means only the three nested classes can extend this, so a session is
     * always in exactly one of Ready, Started or Destroyed.
     */
    abstract class SessionState {

        private SessionState() {
        }

        @Override
        public abstract String toString();

        /**
         * Initial state before start(); its toString() text is what listeners receive when an
         * event arrives too early.
         */
        static class ReadyState extends SessionState {

            @Override
            public String toString() {
                return "ReadyToStart";
            }
        }

        /**
         * Holds everything built by start(); duration feeds MediaEvents.start and skipOffset feeds
         * the skippable loaded properties.
         */
        static class StartedState extends SessionState {

            final ff.b_2 adSession;
            final List<String> verificationEvents;
            final ff.a_2 adEvents;
            final MediaEvents mediaEvents;
            final float duration;
            final float skipOffset;

            StartedState(ff.b_2 adSession,
                         List<String> verificationEvents,
                         ff.a_2 adEvents,
                         MediaEvents mediaEvents,
                         float duration,
                         float skipOffset) {
                this.adSession = adSession;
                this.verificationEvents = verificationEvents;
                this.adEvents = adEvents;
                this.mediaEvents = mediaEvents;
                this.duration = duration;
                this.skipOffset = skipOffset;
            }

            @Override
            public String toString() {
                return "Started";
            }
        }

        static class DestroyedState extends SessionState {

            @Override
            public String toString() {
                return "Destroyed";
            }
        }
    }

    /**
     * Receives the state name, such as "Destroyed", when a call is made in the wrong state.
     */
    interface ErrorListener {
        void onError(String error);
    }

    /**
     * Forwards the error type and message to the session when started, otherwise only logs it.
     */
    void reportError(g_2 type, String message);
    void reportVastError(g_2 type, ErrorContainer errorContainer);
}
