/*
 * Wraps an ExoPlayer instance in an aspect-ratio frame and exposes it through MediaPlayerControl,
 * with listeners shaped like MediaPlayer callbacks. The player is built on attach or on the first
 * setVideoSource and released on detach. The last source is remembered, so reattaching prepares it
 * again. setVideoSource builds a data source, wraps it in a shared disk cache when the configured
 * size is positive, and picks an HLS or progressive source by MIME type. Player state callbacks
 * drive surface visibility, the playing flag and the prepared and completion listeners. A format
 * error on a cached source clears the cached entry and rebuilds the player up to three times.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import app.fingerprint.ClientFingerprint;

import app.hls.HlsMediaSources;
import app.hls.SourceFactoryHelper;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

public class RFPVideoView extends AspectRatioFrameLayout2 implements MediaController.MediaPlayerControl, Player.Listener {
    /**
     * Added at child index 0 so it is drawn beneath any other children. initPlayer binds it as a
     * texture view or a surface view depending on its actual type.
     */
    private final View videoSurface;

    private SimpleExoPlayer player = null;
    private Uri videoUri = null;
    private String mimeType = null;

    /**
     * True until the first READY state of the current player. It gates showing the surface and
     * firing the prepared listener once per player, and releasePlayer sets it back to true.
     */
    boolean showOnReady = true;
    /**
     * Set on READY with playWhenReady. Cleared by pause, ENDED and releasePlayer. isPlaying
     * reports this flag instead of asking the player.
     */
    boolean playing = false;

    /**
     * Non-null only when the current source was prepared with a positive cache size. onPlayerError
     * needs it to remove a cached resource.
     */
    private Cache cache = null;
    /**
     * Counts format-error retries; each attach resets it to zero.
     */
    private int retryCount = 0;

    interface PlayerErrorListener {
        void onError(Exception e);
    }

    interface PositionListener {
        void onPosition(int ms);
    }

    private MediaPlayer.OnPreparedListener preparedListener = null;
    private MediaPlayer.OnCompletionListener completionListener = null;
    private PlayerErrorListener errorListener = null;
    private PositionListener positionListener = null;

    public RFPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RFPVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoSurface = new TextureView(context);
        videoSurface.setLayoutParams(lp);
        addView(videoSurface, 0);
    }

    private void initPlayer(Context context) {
        // Calling this with a player already present does nothing, so a fresh player needs
        // releasePlayer first, which is what resetPlayer does.
        if (player != null) {
            return;
        }

        player = HlsMediaSources.createPlayer(context);

        player.addListener(this);

        if (videoSurface instanceof TextureView) {
            player.setVideoTextureView((TextureView) videoSurface);
        } else if (videoSurface instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) videoSurface);
        }
    }

    /**
     * Error callback for progressive sources. It forwards to the error listener like onPlayerError
     * but never retries.
     */
    private void reportError(Exception e) {
        if (!ClientFingerprint.isDebugMode()) {
            Log.d("RFP", "Video Player Error", e);
        }
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }

        // Removing the listener first keeps this view from reacting to callbacks from the player
        // being released.
        player.removeListener(this);
        player.release();
        player = null;
        // Resetting these flags makes the next player show its surface and fire the prepared
        // listener again on its first READY. Until then the surface stays hidden.
        cache = null;
        playing = false;
        showOnReady = true;
        videoSurface.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

        retryCount = 0;

        if (player == null) {
            initPlayer(getContext());
        }

        // Detaching released the player, so the remembered source has to be prepared again on the
        // new one.
        if (videoUri != null) {
            setVideoSource(mimeType, videoUri);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isInEditMode()) {
            return;
        }

        // The position is read before releasePlayer, because after release getCurrentPosition
        // returns 0. VideoAdView keeps this value to resume from later.
        if (positionListener != null) {
            positionListener.onPosition(getCurrentPosition());
        }

        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBufferPercentage() {
        if (player == null) {
            return 0;
        }
        return player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        // The player reports a long in milliseconds. The int cast holds for positions below about
        // 24.8 days.
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return (int) player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        playing = false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void seekTo(int i) {
        if (player != null) {
            player.seekTo(i);
        }
    }

    @Override
    public void start() {
        // The playing flag is not set here. It turns true only when the player reports READY with
        // playWhenReady, so isPlaying stays false while the player is still buffering.
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Forces a brand-new player. Used when loading a new ad and when retrying after a cached
     * format error.
     */
    void resetPlayer(Context context) {
        releasePlayer();
        initPlayer(context);
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void setVideoSource(String mimeType, Uri videoUri) {
        Context context = getContext();

        if (player == null) {
            initPlayer(context);
        }

        // Stored before preparing so that both onAttachedToWindow and the retry in onPlayerError
        // can prepare the same source again.
        this.mimeType = mimeType;
        this.videoUri = videoUri;

        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);

        String agent = Util.getUserAgent(context, "RFP");
        DataSource.Factory cd = new DefaultDataSourceFactory(context, agent, bandwidthMeter);

        int cacheSize = ClientFingerprint.getVideoCacheSizeMb(context);
        // The size is set in megabytes, e.g. 50 gives 52,428,800 bytes. Zero or negative skips
        // caching. Sizes of 2048 or more overflow int to a non-positive value, which also skips
        // it.
        int cacheBytes = cacheSize * 1024 * 1024;

        if (cacheBytes > 0) {
            // The cache is shared by the whole process, so the byte limit only counts on the first
            // call that creates it.
            cache = VideoCache.obtainCache(context, cacheBytes);
            cd = SourceFactoryHelper.createFactory(cache, cd);
        }

        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread.
        Handler handler = new Handler();

        MediaSource mediaSource;
        // Only "video/mp2t", in any letter case, selects the HLS source. A null or any other type,
        // e.g. "video/mp4", is loaded as a progressive file.
        if (mimeType != null && mimeType.toLowerCase(Locale.getDefault()).equals("video/mp2t")) {
            mediaSource = HlsMediaSources.createHlsSource(cd, videoUri, handler, null);
        } else {
            mediaSource = HlsMediaSources.createProgressiveSource(videoUri, cd, handler, this::reportError);
        }

        // prepare starts loading but does not start playback. Playback begins once start sets
        // playWhenReady and READY arrives.
        player.prepare(mediaSource);
    }

    // リトライできるエラーなのか判断するために使える
    @Override
    public void onPlayerError(PlaybackException error) {
        if (!ClientFingerprint.isDebugMode()) {
            Log.d("RFP", "Video Player Error", error);
        }

        // The retry path runs only when caching is on and the extractor did not recognize the
        // data. In that case the cached resource for the URI is removed before any retry.
        if (cache != null && error.getCause() instanceof UnrecognizedInputFormatException) {
            if (!ClientFingerprint.isDebugMode()) {
                Log.d("RFP", "UnrecognizedInputFormatException occurred. Remove cache.");
            }

            SourceFactoryHelper.removeCachedResource(cache, videoUri);

            // Retry counts 0, 1 and 2 rebuild the player and prepare the source again, so there
            // are at most three retries; at 3 the code only logs. resetPlayer restores
            // showOnReady, so the prepared listener fires again for the new player.
            if (retryCount < 3) {
                if (!ClientFingerprint.isDebugMode()) {
                    Log.d("RFP", "Reset player, restart video.");
                }
                resetPlayer(getContext());
                if (videoUri != null) {
                    setVideoSource(mimeType, videoUri);
                    retryCount++;
                }
            } else if (retryCount == 3) {
                if (!ClientFingerprint.isDebugMode()) {
                    Log.d("RFP", "Give up fetching the video: " + videoUri.toString());
                }
            }
        }

        // The listener hears about every error, including ones that also started a retry.
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (!ClientFingerprint.isDebugMode()) {
            String stateString;
            switch (playbackState) {
                case 2:
                    stateString = "BUFFERING";
                    break;
                case 4:
                    stateString = "ENDED";
                    break;
                case 1:
                    stateString = "IDLE";
                    break;
                case 3:
                    stateString = "READY";
                    break;
                default:
                    stateString = null;
            }

            Log.d("RFPVideoView", "playWhenReady = " + playWhenReady + ", playbackState = " + stateString);
            Log.d("RFPVideoView", "isPlaying = " + playing);
        }

        // 3: READY
        if (playbackState == 3) {
            // On the first READY for this player, the surface is revealed and the prepared
            // listener is called. The listener receives null because no MediaPlayer exists behind
            // this view.
            if (showOnReady) {
                videoSurface.setVisibility(View.VISIBLE);

                if (preparedListener != null) {
                    preparedListener.onPrepared(null);
                }
                showOnReady = false;
            }

            // READY with playWhenReady false, e.g. after a seek while paused, leaves the playing
            // flag as it was.
            if (playWhenReady) {
                playing = true;
            }
        }

        // 4: ENDED
        if (playbackState == 4) {
            // Clearing playWhenReady means a later seekTo(0) rewinds without restarting playback.
            // The completion listener also receives null.
            player.setPlayWhenReady(false);
            playing = false;

            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters p1) {
    }

    /**
     * Called once per detach, just before the player is released.
     */
    void setOnCurrentPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    void setOnErrorListener(PlayerErrorListener listener) {
        this.errorListener = listener;
    }

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }
}
