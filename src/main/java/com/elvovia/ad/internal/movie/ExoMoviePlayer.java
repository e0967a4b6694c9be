/*
 * Adapts a player built through the n7 builder to the MoviePlayer interface, tracking playback
 * with the integer codes listed on the state field. Commands such as prepare, start, pause and
 * replay, and player callbacks such as onPlaybackStateChanged, onRenderedFirstFrame and
 * onPlayerError, check the current state, move it, then update the MovieView or notify the
 * listener. The listener is cast to AdMovieListener. The normal order is construct, prepare, wait
 * for the first rendered frame to reach ready (3), then start. Stalls and replays arm a timeout
 * that polls every 500 ms under timeoutToken and reports an error unless recovery or a pause
 * cancels it first.
 */
package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.elvovia.ad.AdMovieListener;
import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.MovieError;
import com.elvovia.ad.internal.ad.MovieBufferSetting;
import com.elvovia.ad.internal.ad.MoviePlaybackSetting;
import com.elvovia.ad.internal.view.MovieView;

import n7.a2_2;
import n7.d3_2;
import n7.h3_2;

public class ExoMoviePlayer implements MoviePlayer, h3_2.d_2 {
    // 1: not prepared, 2: preparing, 3: ready and paused, 5: playing, 6: buffering,
    // 7: buffering and paused, 8: completed, 9: replaying, 10: error
    public int state;
    public final n7.s_2 exoPlayer;
    public final Logger log;
    public final MovieObserver listener;
    public final Handler handler;
    public final TextureView textureView;
    public final MovieView view;
    /**
     * Set by startTimeout and cleared on recovery, pause or release; it tags the posted polls so
     * they can be removed alone. It stays set after a timeout fires, and while non-null a new
     * startTimeout does nothing.
     */
    public Object timeoutToken;
    /**
     * Deadline on the SystemClock.uptimeMillis clock, which does not advance in deep sleep, so
     * time asleep does not count.
     */
    public long timeoutAtMillis;
    public final MoviePlaybackSetting adInfo;

    public ExoMoviePlayer(Context context,
                   q8.q_2 _dataSourceFactory,
                   final TextureView _textureView,
                   final MovieView _view,
                   final MovieObserver _listener,
                   final String _uri,
                   final MoviePlaybackSetting _adInfo,
                   final Logger _log) {
        System.identityHashCode(this);
        timeoutToken = null;
        textureView = _textureView;
        view = _view;
        listener = _listener;
        adInfo = _adInfo;
        log = _log;
        final n7.s_2.b_2 builder = new n7.s_2.b_2(context);
        builder.s(_dataSourceFactory);
        final n7.l_2 requestParams = createRequestParams(adInfo);
        builder.q(requestParams);
        builder.r(Looper.getMainLooper());
        exoPlayer = builder.h();
        exoPlayer.r(a2_2.f(_uri));
        // 自動再生を許可しない
        exoPlayer.o(false);
        exoPlayer.p(this);
        exoPlayer.C(_textureView);
        handler = new Handler(exoPlayer.z());
        state = 1;
    }

    /**
     * Passes min, max, for-playback and after-rebuffer values in that order; a null adInfo or a
     * null bufferSetting falls back to a new MovieBufferSetting.
     */
    public static n7.l_2 createRequestParams(final MoviePlaybackSetting adInfo) {
        final MovieBufferSetting ri = adInfo != null ? adInfo.bufferSetting : null;
        final MovieBufferSetting setting = ri != null ? ri : new MovieBufferSetting();
        final n7.l_2.a_2 builder = new n7.l_2.a_2();
        builder.b(setting.minBufferMs, setting.maxBufferMs, setting.bufferForPlaybackMs,
                setting.bufferForPlaybackAfterRebufferMs);
        return builder.a();
    }

    @Override
    public void prepare() {
        // Any state but 1, including a second call, returns without touching the player.
        if (state != 1) {
            String.format("prepare unexpected state: %s",
                    MovieState.nameOf(state));
            return;
        }
        // Apart from an error or a replay, state 2 is left only through onRenderedFirstFrame, so
        // the player counts as ready only once a frame is drawn.
        state = 2;
        exoPlayer.e();
    }

    @Override
    public void start() {
        // From 3 playback begins at once; from 7 it resumes into buffering (6) and re-arms the
        // timeout that pause cancelled. Other states are ignored, so a completed movie (8) needs
        // replay first.
        if (state == 3) {
            state = 5;
            exoPlayer.b();
            view.onPlaying();
        } else if (state == 7) {
            state = 6;
            exoPlayer.b();
            startTimeout();
        }
    }

    @Override
    public int getCurrentPosition() {
        return (int) exoPlayer.getCurrentPosition();
    }

    @Override
    public void pause() {
        // Pausing while playing goes to 3 and updates the view. Pausing while buffering goes to 7,
        // leaves the view as it is, and cancels the timeout, so a paused stall cannot time out.
        if (state == 5) {
            state = 3;
            exoPlayer.pause();
            view.onPlaybackPaused();
            ((AdMovieListener) listener).onMoviePause(this);
        } else if (state == 6) {
            state = 7;
            exoPlayer.pause();
            ((AdMovieListener) listener).onMoviePause(this);
            if (timeoutToken != null) {
                handler.removeCallbacksAndMessages(timeoutToken);
                timeoutToken = null;
            }
        }
    }

    @Override
    public void setAudioEnabled(final boolean enabled) {
        exoPlayer.setVolume(enabled ? 1.0f : 0.0f);
    }

    @Override
    public void replay() {
        // From any other state, even 1 or 2, this sets 9, shows buffering and arms the timeout;
        // only a ready playback state then moves 9 to 3 and reports readiness again.
        if (state == 9
                || state == 10) return;
        state = 9;
        exoPlayer.R(0L);
        exoPlayer.C(textureView);
        view.onBuffering();
        startTimeout();
    }

    @Override
    public void release() {
        // Drops the pending timeout polls along with the player
        timeoutToken = null;
        // A null token clears every message on the handler, so no timeout poll runs after the
        // player is released.
        handler.removeCallbacksAndMessages(null);
        exoPlayer.release();
    }

    // playbackState: 2 = buffering, 3 = ready, 4 = ended
    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        // Handled pairs: 5 with ended gives 8, 5 with buffering gives 6, 6 with ready gives 5, 7
        // with ready gives 3, and 9 with ready gives 3; any other pair is ignored.
        if (state == 5
                && playbackState == 4) {
            state = 8;
            exoPlayer.M(textureView);
            view.onPlaybackComplete();
            ((AdMovieListener) listener).onMovieComplete();
        } else if (state == 5
                && playbackState == 2) {
            state = 6;
            view.onBuffering();
            ((AdMovieListener) listener).onMovieStall(this);
            startTimeout();
        } else if (state == 6
                && playbackState == 3) {
            state = 5;
            view.onPlaying();
            ((AdMovieListener) listener).onMovieStallRecovered(this);
            if (timeoutToken != null) {
                handler.removeCallbacksAndMessages(timeoutToken);
                timeoutToken = null;
            }
        } else if (state == 7
                && playbackState == 3) {
            // Buffering ended while paused, so the player returns to 3 and the next start plays
            // without re-arming the timeout.
            state = 3;
            view.onBufferingEndedWhilePaused();
            ((AdMovieListener) listener).onMovieStallRecovered(this);
            if (timeoutToken != null) {
                handler.removeCallbacksAndMessages(timeoutToken);
                timeoutToken = null;
            }
        } else if (state == 9
                && playbackState == 3) {
            // A finished replay ends like a fresh prepare: the ready callbacks fire again, and
            // start is needed to play.
            state = 3;
            view.onPlaybackPrepared();
            ((AdMovieListener) listener).onMovieReady();
            if (timeoutToken != null) {
                handler.removeCallbacksAndMessages(timeoutToken);
                timeoutToken = null;
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (state == 2) {
            state = 3;
            view.onPlaybackPrepared();
            ((AdMovieListener) listener).onMovieReady();
        }
    }

    @Override
    public void onPlayerError(d3_2 exoPlaybackException) {
        // Each listed code maps to the constant with the same number, e.g. 2001 to
        // EXO_PLAYER_ERROR_2001; unlisted values such as 3000 or 5003 give
        // EXO_PLAYER_ERROR_UNKNOWN.
        final ErrorCode errorCode;
        // map the player's error code to the SDK's error code
        switch (exoPlaybackException.a) {
            case 5001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_5001;
                break;
            case 5002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_5002;
                break;
            case 1000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_1000;
                break;
            case 1001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_1001;
                break;
            case 1002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_1002;
                break;
            case 1003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_1003;
                break;
            case 1004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_1004;
                break;
            case 2000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2000;
                break;
            case 2001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2001;
                break;
            case 2002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2002;
                break;
            case 2003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2003;
                break;
            case 2004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2004;
                break;
            case 2005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2005;
                break;
            case 2006:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2006;
                break;
            case 2007:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2007;
                break;
            case 2008:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_2008;
                break;
            case 3001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_3001;
                break;
            case 3002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_3002;
                break;
            case 3003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_3003;
                break;
            case 3004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_3004;
                break;
            case 4001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_4001;
                break;
            case 4002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_4002;
                break;
            case 4003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_4003;
                break;
            case 4004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_4004;
                break;
            case 4005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_4005;
                break;
            case 6000:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6000;
                break;
            case 6001:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6001;
                break;
            case 6002:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6002;
                break;
            case 6003:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6003;
                break;
            case 6004:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6004;
                break;
            case 6005:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6005;
                break;
            case 6006:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6006;
                break;
            case 6007:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6007;
                break;
            case 6008:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_6008;
                break;
            default:
                errorCode = ErrorCode.EXO_PLAYER_ERROR_UNKNOWN;
                break;
        }
        final MovieError error = new MovieError(errorCode, exoPlaybackException);
        error.record();
        // The error is recorded on every call, but no transition leaves 10, so the listener hears
        // at most one onMovieError per player.
        if (state != 10) {
            state = 10;
            ((AdMovieListener) listener).onMovieError(error);
        }
    }

    /**
     * Reschedules itself under timeoutToken every 500 ms until the deadline passes. Example: 3000
     * ms armed at uptime 10000 gives deadline 13000; polls run at 10500 and onward, and 13000 is
     * not past it, so the error fires at about 13500.
     */
    public void checkTimeout() {
        // A cancelled timeout has a null token, so a stray poll stops here.
        if (timeoutToken == null) {
            return;
        }
        if (SystemClock.uptimeMillis() > timeoutAtMillis) {
            final MovieError error = new MovieError(ErrorCode.MOVIE_PLAYER_TIMEOUT);
            error.record();
            if (state != 10) {
                state = 10;
                ((AdMovieListener) listener).onMovieError(error);
            }
        } else {
            // Posting with the token lets pause, recovery and release remove exactly these polls.
            handler.postAtTime(this::checkTimeout, timeoutToken, SystemClock.uptimeMillis() + 500);
        }
    }

    /**
     * Arms only when the ad supplies timeoutMillis and none is armed; the immediate checkTimeout
     * call normally just schedules the first poll.
     */
    public void startTimeout() {
        if (adInfo == null) return;
        if (adInfo.timeoutMillis == null) return;
        if (timeoutToken != null) return;
        timeoutToken = new Object();
        timeoutAtMillis = SystemClock.uptimeMillis() + adInfo.timeoutMillis;
        checkTimeout();
    }
}
