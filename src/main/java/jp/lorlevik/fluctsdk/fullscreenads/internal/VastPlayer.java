/*
 * Wraps a video player to play one VAST linear ad and turns its events into VAST-level callbacks
 * on a Listener. The state goes from INITIALIZED to LOADED through prepare(), which checks that
 * the player is unstarted, builds a VastProgressTracker and reports readiness; play and pause act
 * only while LOADED, and playback state 4 moves LOADED to ENDED. The tracker reads the position
 * through progressVideoPlayerDelegate, runs through a HandlerDispatcher on the given Handler, and
 * its quartile and offset callbacks are relayed with a debug log to the Listener. release, called
 * directly or after a player error, stops the tracker, detaches the view and drops the player.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.a1_2;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w0_2;

import java.util.List;
import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikUtils;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastHasOffsetTracking;

/**
 * ExoPlayerをラップするクラス
 */
class VastPlayer {
    private static final String TAG = "VastPlayer";
    @NonNull
    private final PlayerView playerView;
    /**
     * Set to null by release; getCurrentTime and the position delegate check for this.
     */
    private a1_2 exoPlayer;
    @NonNull
    private final Handler handler;
    @Nullable
    private VastProgressTracker progressTracker;
    @NonNull
    private final Listener listener;
    @NonNull
    private final VastAd vastAd;
    @NonNull
    private final VastProgressTracker.Listener progressListener = new VastProgressTracker.Listener() {
        @Override
        public void videoViewReachedComplete() {
            LorlevikInternalLog.d(TAG, "videoViewReachedComplete");
            VastPlayer.this.listener.vastPlayerReachedComplete();
        }

        @Override
        public void videoViewReachedFirstQuartile() {
            LorlevikInternalLog.d(TAG, "videoViewReachedFirstQuartile");
            VastPlayer.this.listener.vastPlayerReachedFirstQuartile();
        }

        @Override
        public void videoViewReachedMidpoint() {
            LorlevikInternalLog.d(TAG, "videoViewReachedMidpoint");
            VastPlayer.this.listener.vastPlayerReachedMidpoint();
        }

        @Override
        public void videoViewReachedProgressOffset(@NonNull List<String> data) {
            LorlevikInternalLog.d(TAG, "videoViewReachedProgressOffset");
            VastPlayer.this.listener.vastPlayerReachedProgressOffset(data);
        }

        @Override
        public void videoViewReachedThirdQuartile() {
            LorlevikInternalLog.d(TAG, "videoViewReachedThirdQuartile");
            VastPlayer.this.listener.vastPlayerReachedThirdQuartile();
        }

        @Override
        public void videoViewStarted() {
            LorlevikInternalLog.d(TAG, "videoViewStarted");
            VastPlayer.this.listener.vastPlayerStarted();
        }
    };
    @NonNull
    private final VastProgressTracker.VideoPlayer progressVideoPlayerDelegate = new VastProgressTracker.VideoPlayer() {
        @Override
        public long getCurrentPosition() {
            // Throws once release has nulled the player, which is why release stops the tracker
            // before dropping the player.
            if (exoPlayer == null) {
                throw new IllegalStateException("Player already released");
            }
            return exoPlayer.getCurrentPosition();
        }
    };
    @NonNull
    private State state = State.INITIALIZED;
    private final w0_2.c_2 eventListener = new Player.DefaultEventListener() {
        public void onPlayerError(i_2 error) {
            // Releases before reporting, so the player is already detached when the listener hears
            // of the error; the ad's VAST error list is passed along with it.
            release();
            listener.vastPlayerErrorOccurred(new ErrorContainer(
                    ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR, error.getMessage()), vastAd.errors);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String msg;
            switch (playbackState) {
                case 1:
                    // This state indicates that the player is either stopped or
                    // encountered an error
                    msg = "Video Idle";
                    break;
                case 2:
                    msg = "Video Buffering";
                    break;
                // State 3 is only logged; LOADED is entered through prepare(), not through this
                // callback.
                case 3:
                    msg = "Video Ready";
                    break;
                case 4:
                    onEnded();
                    // Returns instead of breaking so no log line is written here; onEnded logs its
                    // own warning when the end comes out of order.
                    return;
                // Any state outside 1 to 4 throws out of the callback.
                default:
                    // unknown state
                    throw new IllegalStateException("Anomaly pattern detected!");
            }

            LorlevikInternalLog.d(TAG, msg);
        }

        public void onTimelineChanged(d1_2 timeline, @Nullable Object manifest, int reason) {
            LorlevikInternalLog.d(TAG, String.format(Locale.ROOT, "Timeline and/or manifest changed by reason of %d", reason));
        }
    };

    public VastPlayer(@NonNull PlayerView playerView,
                      @NonNull a1_2 exoPlayer,
                      @NonNull Handler handler,
                      @NonNull Listener listener,
                      @NonNull VastAd vastAd) {
        this.playerView = playerView;
        this.exoPlayer = exoPlayer;
        this.handler = handler;
        this.listener = listener;
        this.vastAd = vastAd;

        // The same eventListener instance is passed to G0 in release, so it must stay one field.
        this.exoPlayer.n0(eventListener);

        // Must follow the field assignment because setSoundState reads exoPlayer; every new player
        // starts at volume 1.0.
        setSoundState(SoundState.ON_FULL);
        playerView.setPlayer(this.exoPlayer);
    }

    private void configureProgressTracker() {
        // Configure tracker
        progressTracker = new VastProgressTracker(progressListener, progressVideoPlayerDelegate,
                new HandlerDispatcher(handler),
                exoPlayer.getDuration());

        // Custom offsets come from both "progress" and "timeSpentViewing" tracking events,
        // gathered into one list.
        List<VastHasOffsetTracking> timeItems = LorlevikUtils.createList(
                vastAd.getOffsetTrackingEventUris("progress"),
                vastAd.getOffsetTrackingEventUris("timeSpentViewing")
        );

        for (VastHasOffsetTracking item : timeItems) {
            // The offset is truncated by intValue() before it reaches the tracker.
            progressTracker.addCustomProgress(item.offset.intValue(), item.uri);
        }
    }

    /**
     * When playing is completed
     */
    private void onEnded() {
        // Ends are ignored before prepare, after release and after an earlier end, so
        // vastPlayerEnded fires at most once.
        if (state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT,
                    "end is not permitted, current state is %s", state));
            return;
        }

        state = State.ENDED;
        listener.vastPlayerEnded();
    }

    /**
     * Gets called when the player is ready
     */
    private void onReady() {
        // A second successful prepare does nothing, so the tracker is built and readiness reported
        // only once.
        if (state != State.INITIALIZED) {
            return;
        }

        state = State.LOADED;

        configureProgressTracker();
        listener.vastPlayerBecameReady();
    }

    public long getCurrentTime() {
        // Returns 0 after release instead of throwing.
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    public boolean isEnded() {
        return state == State.ENDED;
    }

    public boolean isReleased() {
        return state == State.RELEASED;
    }

    public void pause() {
        if (state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT,
                    "pause is not permitted, current state is %s", state));
            return;
        }

        if (exoPlayer == null) {
            throw new IllegalStateException("Player already released");
        }

        exoPlayer.setPlayWhenReady(false);
        // progressTracker is set whenever the state is LOADED, because onReady builds it right
        // after entering that state.
        progressTracker.stop();
    }

    public void play() {
        if (state != State.LOADED) {
            LorlevikInternalLog.w(TAG, String.format(Locale.ROOT,
                    "play is not permitted, current state is %s", state));
            return;
        }

        if (exoPlayer == null) {
            throw new IllegalStateException("Player already released");
        }

        exoPlayer.setPlayWhenReady(true);
        progressTracker.start();
    }

    public void prepare() {
        // Each rejected check reports vastPlayerFailedReady and leaves the state INITIALIZED; for
        // example a player already at 1500 ms fails the position check.
        if (exoPlayer.getPlayWhenReady()) {
            listener.vastPlayerFailedReady(new IllegalArgumentException("Started player instance not allowed"));
            return;
        }

        if (exoPlayer.A0()) {
            listener.vastPlayerFailedReady(new IllegalArgumentException("Uncompleted player instance not allowed"));
            return;
        }

        if (exoPlayer.getCurrentPosition() > 0) {
            listener.vastPlayerFailedReady(new IllegalArgumentException("Started player instance not allowed"));
            return;
        }

        onReady();
    }

    public void release() {
        // Set first and unconditionally, so isReleased holds even on a repeated call, which then
        // only stops the tracker and detaches the view again.
        state = State.RELEASED;

        if (progressTracker != null) {
            progressTracker.stop();
        }

        playerView.setPlayer(null);

        if (exoPlayer != null) {
            exoPlayer.G0(eventListener);
            exoPlayer.D0();
            exoPlayer = null;
        }
    }

    public void setSoundState(SoundState state) {
        // Passes the chosen level's volume, from 0.0 for OFF to 1.0 for ON_FULL, to the player.
        exoPlayer.S0(state.getVolume());
    }

    private enum State {
        INITIALIZED, LOADED, ENDED, RELEASED
    }

    public enum SoundState {
        OFF(0.0f),
        /**
         * Plays at 0.3 of full volume.
         */
        ON_DUCK(0.3f),
        ON_FULL(1.0f);

        private final float volume;

        SoundState(float volume) {
            this.volume = volume;
        }

        float getVolume() {
            return volume;
        }
    }

    /**
     * Readiness comes from prepare, end and error from player events, and the start, quartile,
     * complete and offset callbacks from the progress tracker.
     */
    public interface Listener {
        /**
         * Triggered when video Ad fails to be ready for any reason
         */
        void vastPlayerFailedReady(Exception e);

        /**
         * Triggered when both media player and trackers are ready
         */
        void vastPlayerBecameReady();

        /**
         * Triggered when the video reached its end time
         */
        void vastPlayerEnded();

        void vastPlayerStarted();

        void vastPlayerReachedFirstQuartile();

        void vastPlayerReachedMidpoint();

        void vastPlayerReachedThirdQuartile();

        void vastPlayerReachedComplete();

        void vastPlayerReachedProgressOffset(List<String> data);

        void vastPlayerErrorOccurred(@NonNull ErrorContainer error, @NonNull List<String> errors);
    }
}
