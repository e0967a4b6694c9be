/*
 * Wraps an ExoPlayer in a styled player view that loads a URL through a shared on-disk cache. It
 * keeps its own play/stop and mute icons in step with player state and reports play, stop, end,
 * ready and error events to a single PlayerListener. Callers use loadUrl, which creates the player
 * through initPlayer on first use, then play, stopPlayback or autoPlayIfNeeded, and release when
 * done. The view registers itself as the player's listener, so the player's callbacks drive both
 * the icons and the listener. Inflation attributes decide at construction whether the content
 * frame is wrapped so onLayout can pad it by the custom control bar's height.
 */
package com.telletix.locari.presentation.widget

import android.animation.LayoutTransition
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import com.telletix.locari.R

import app.ui.ext.playFadeAnimation

import logging.Logger

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider

import java.io.File

class VideoPlayerView(
    context: Context,
    attrs: AttributeSet,
) : StyledPlayerView(context, attrs),
    Player.Listener {
    private var listener: PlayerListener? = null //コールバック関数
    private var contentFrame: AspectRatioFrameLayout? = null
    private var controller: LinearLayout? = null
    private var paddingWrapper: LinearLayout? =
        null // custom_exo_player_controller の高さ分のpaddingBottomをつけるcontentFrameの親ビュー
    private var customControlsEnabled: Boolean =
        false // controller_layout_id が custom_exo_playback_control_view のとき true
    private val userAgent =
        System.getProperty("http.agent")
            .orEmpty() + " LocariAndroid/9.2.0"
    /**
     * Key for loadUrl: a call with the same value only seeks to the start instead of preparing
     * again. It is cleared by release and by the first error on a url.
     */
    var url: String? = null
        private set
    private var autoPlay: Boolean =
        false // デフォルトは再生停止状態
    /**
     * Read only inside initPlayer, so it must be set before the first loadUrl; a value of 0 or
     * less leaves the frame's ratio alone.
     */
    private var initialAspectRatio: Float = 1F // 0より大きいときcontentFrameの固定比率として使う

    /**
     * Each lookup runs on first access after inflation and yields null when the inflated layout
     * lacks that id, so every use below goes through a null check.
     */
    private val buttonSoundOn: ImageButton? by lazy { findViewById<ImageButton>(R.id.sound_on_button) }
    private val buttonSoundOff: ImageButton? by lazy { findViewById<ImageButton>(R.id.sound_off_button) }
    private val screenPlay: ImageView? by lazy { findViewById<ImageView>(R.id.player_play_icon) }
    private val screenStop: ImageView? by lazy { findViewById<ImageView>(R.id.player_stop_icon) }
    private val buttonPlay: ImageView? by lazy { findViewById<ImageView>(R.id.play_button) }
    private val buttonStop: ImageView? by lazy { findViewById<ImageView>(R.id.stop_button) }

    /**
     * Properties declared above this block are initialised before it runs; a field that
     * applyAttributes assigns, moved below it, would have its "= null" initialiser overwrite the
     * value.
     */
    init {
        applyAttributes(context, attrs)
    }

    /**
     * Only onReady has a default empty body; the other four callbacks must be overridden.
     */
    abstract class PlayerListener {
        abstract fun onPlay(playerView: VideoPlayerView)

        abstract fun onStop(
            playerView: VideoPlayerView,
            playedAt: Double,
        )

        abstract fun onEnded(playerView: VideoPlayerView)

        abstract fun onError(
            playerView: VideoPlayerView,
            error: PlaybackException,
        )

        open fun onReady(playerView: VideoPlayerView) {}
    }

    /**
     * Needs a known positive duration, so an unknown duration never counts as ended; e.g. duration
     * 15000 ms and position 15000 ms gives true, and no player gives false.
     */
    private val mIsEnded: Boolean get() {
        val p = player ?: return false
        return (p.duration > 0 && p.currentPosition >= p.duration)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // アイコンタップイベント
        buttonSoundOn?.setOnClickListener { toggleMute() }
        buttonSoundOff?.setOnClickListener { toggleMute() }
        buttonPlay?.setOnClickListener {
            // 再生ボタンタップ
            showScreenPlay()
            autoPlay = true
            play()
        }
        buttonStop?.setOnClickListener {
            // 一時停止ボタンタップ
            showScreenStop()
            autoPlay = false
            stopPlayback()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // i.e. 再生開始・停止と連動した表示変更
        buttonPlay?.visibility = if (isPlaying) View.GONE else View.VISIBLE
        buttonStop?.visibility = if (isPlaying) View.VISIBLE else View.GONE

        if (isPlaying) {
            Logger.i("play  \t: url=$url")
            val l = listener
            l?.onPlay(this)
        } else {
            // isPlaying == false(停止したときと、未読込も)
            if (mIsEnded) {
                Logger.i("ended  \t: url=$url")

                // At the end, onStop is sent before onEnded; the position is divided as whole
                // milliseconds, so 12345 ms is reported as 12.0 seconds.
                listener
                    ?.onStop(
                        this,
                        ((exoPlayer?.currentPosition ?: 0) / 1000).toDouble(),
                    )
                listener?.onEnded(this)
            } else if (exoPlayer?.playbackState == Player.STATE_BUFFERING) {
                // A pause for buffering is logged but not reported, so listeners never see onStop
                // for it.
                Logger.i("buffering\t: url=$url")
            } else {
                Logger.i("stop  \t: url=$url")
                listener
                    ?.onStop(
                        this,
                        ((exoPlayer?.currentPosition ?: 0) / 1000).toDouble(),
                    )
            }
        }
    }

    /**
     * After super lays out children, the control bar's measured height becomes the wrapper's
     * bottom padding, keeping the video above the bar; it is recomputed on every layout pass.
     */
    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)

        // paddingBottomをコントロールバーの高さに合わせる
        if (useController && customControlsEnabled && paddingWrapper != null) {
            controller = findViewById(R.id.custom_exo_player_controller)

            val padding = paddingWrapper!!
            padding.setPadding(padding.paddingLeft, padding.paddingTop, padding.paddingRight, controller!!.measuredHeight)
        }
    }

    /**
     * Fires whenever playWhenReady flips; only the change to true is reported, as onReady. The
     * layout request lets onLayout refresh the padding.
     */
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        if (playWhenReady) {
            requestLayout()
            Logger.i("ready \t: url=$url")

            listener?.onReady(this)
        }
    }

    // The url already prepared again after an error; a further error on it only goes to the listener.
    private var retriedUrl: String? = null

    override fun onPlayerError(error: PlaybackException) {
        Logger.e(error, "error")
        // After the first error on a url, it is prepared again before listeners hear about it. Since
        // loadUrl gets no autoPlay, it falls back to false and the reloaded video stays paused.
        url?.takeIf { it != retriedUrl }?.let { failedUrl ->
            retriedUrl = failedUrl
            // Clearing url first makes loadUrl treat failedUrl as new and prepare it again, rather
            // than taking its same-url path, which only seeks.
            url = null
            loadUrl(failedUrl)
        }
        listener?.onError(this, error)
    }

    /**
     * Reading gives null when no player is set or the player is not an ExoPlayer; writing passes
     * straight through to the view's player.
     */
    var exoPlayer: ExoPlayer?
        get() = player as? ExoPlayer
        set(value) {
            player = value
        }

    /**
     * Without a player this reports 0, so isMuted reads true.
     */
    fun getVolume(): Float {
        return exoPlayer?.volume ?: 0F
    }

    fun setVolume(volume: Float) {
        exoPlayer?.setVolume(volume)
    }

    val isMuted: Boolean
        get() = getVolume() == 0F

    fun setMute(mute: Boolean) {
        setVolume(if (mute) 0F else 1F) // 0F-1Fの範囲
    }

    /**
     * The icons are set after the volume changes: while muted, sound_on_button shows and
     * sound_off_button hides, and the reverse. Without a player the volume stays 0, so the icons
     * stay in the muted state.
     */
    private fun toggleMute() {
        setMute(!isMuted)
        buttonSoundOn?.visibility = if (isMuted) View.VISIBLE else View.GONE
        buttonSoundOff?.visibility = if (isMuted) View.GONE else View.VISIBLE
    }

    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    /**
     * Does nothing if a player already exists. contentFrame is only assigned on the
     * custom-controls path, so the fixed ratio applies only there.
     */
    fun initPlayer() {
        if (exoPlayer != null) {
            return
        }
        exoPlayer =
            ExoPlayer
                .Builder(context)
                .setSeekForwardIncrementMs(10 * 1000L)
                .setSeekBackIncrementMs(10 * 1000L)
                .build()
        exoPlayer?.addListener(this)

        if (initialAspectRatio > 0) {
            contentFrame?.setAspectRatio(initialAspectRatio)
        }
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        Logger.i("init   \t: volume=${getVolume()}")
    }

    /**
     * A null autoPlay becomes false and is stored even on the same-url path. That path only seeks,
     * leaving playWhenReady as it was. A new url is always muted and paused before its source is
     * swapped.
     */
    fun loadUrl(
        url: String,
        autoPlay: Boolean? = null,
    ) {
        initPlayer()
        this.autoPlay = autoPlay ?: false

        if (url == this.url) {
            seekToStart()
            return
        }
        setMute(true)
        buttonSoundOn?.visibility = if (getVolume() <= 0F) View.VISIBLE else View.GONE
        buttonSoundOff?.visibility = if (getVolume() > 0F) View.VISIBLE else View.GONE
        exoPlayer?.setPlayWhenReady(false)

        this.url = url
        Logger.i("prepare\t: url=$url , autoPlay=${this.autoPlay}")
        showController()

        // HTTP reads carry userAgent; when the shared cache exists they are wrapped so data is
        // read from and written to the cache. FLAG_BLOCK_ON_CACHE makes reads wait while the cache
        // is locked instead of going to the network. With no cache the plain factory is used.
        val baseDataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setUserAgent(userAgent),
        )
        val cacheDataSourceFactory =
            getOrCreateCache(context)?.let { cache ->
                CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(baseDataSourceFactory).setFlags(
                    CacheDataSource.FLAG_BLOCK_ON_CACHE,
                )
            }
        val dataSourceFactory: DataSource.Factory = cacheDataSourceFactory ?: baseDataSourceFactory

        val uri = Uri.parse(url)
        // The HLS source is given its MIME type explicitly; every other type is read as a single
        // progressive file.
        val source =
            when (Util.inferContentType(uri)) {
                // HLS
                2 ->
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                        MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build(),
                    )
                else ->
                    ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.Builder().setUri(uri).build())
            }

        // Clearing first keeps the previous url's items out of the playlist before the new source
        // is queued.
        this.exoPlayer?.let { p ->
            p.clearMediaItems()

            if (!useController) {
                // 3回ループするのでそこで頭打ち
                for (x in 0 until 3) {
                    p.addMediaSource(source)
                }
            } else {
                p.setMediaSource(source)
            }
            p.prepare()
            p.setPlayWhenReady(this.autoPlay)
        }
    }

    /**
     * The url passed always equals the stored one, so loadUrl takes its same-url path: autoPlay
     * becomes false and playback seeks to the start without preparing again.
     */
    fun reload() {
        url?.let { url -> loadUrl(url) }
    }

    /**
     * Ignored without a player or while the view is not visible; an ended video restarts from
     * position 0.
     */
    fun play() {
        if (exoPlayer == null || visibility != View.VISIBLE) return
        Logger.i("play   \t: url=$url , isEnded=$mIsEnded")
        if (mIsEnded) {
            // ended
            exoPlayer?.seekTo(0)
        }
        exoPlayer?.setPlayWhenReady(true)
    }

    fun seekToStart() {
        exoPlayer?.seekTo(0)
    }

    /**
     * Fades the play overlay in over 500 ms and hides the stop overlay, cancelling its animation.
     */
    fun showScreenPlay() {
        screenPlay?.visibility = View.VISIBLE
        screenPlay.playFadeAnimation(duration = 500L)
        screenStop?.visibility = View.GONE
        screenStop?.clearAnimation()
    }

    fun showScreenStop() {
        screenPlay?.visibility = View.GONE
        screenPlay?.clearAnimation()
        screenStop?.visibility = View.VISIBLE
        screenStop.playFadeAnimation(duration = 500L)
    }

    /**
     * Returns early when playback is already off, so repeated calls do not log again.
     */
    fun stopPlayback() {
        if (exoPlayer == null || visibility != View.VISIBLE) return
        if (exoPlayer?.playWhenReady == false) return
        Logger.i("stop   \t: url=$url")
        exoPlayer?.setPlayWhenReady(false)
    }

    /**
     * Skips when playback is already requested. If the video has ended, it returns to the default
     * position; with a controller it then stays paused. Without a controller it plays again only
     * if autoPlay is true.
     */
    fun autoPlayIfNeeded() {
        if (exoPlayer == null || visibility != View.VISIBLE) return
        if (exoPlayer?.playWhenReady == true) return
        Logger.i("autoPlay\t: url=$url , autoPlay=$autoPlay . ended=$mIsEnded")

        var localAutoPlay = autoPlay
        if (mIsEnded) {
            exoPlayer?.seekToDefaultPosition()
            if (useController) {
                localAutoPlay = false
            }
        }
        exoPlayer?.setPlayWhenReady(localAutoPlay)
    }

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    /**
     * The listener is removed before release so no callback reaches this view afterwards. Clearing
     * player lets the next initPlayer build a new one, and clearing listener means setListener
     * must be called again.
     */
    fun release() {
        if (player != null) {
            Logger.i("release\t: url=$url")
        }
        player?.removeListener(this)
        player?.release()
        player = null
        url = null
        listener = null
    }

    /**
     * The ratio arrives as an Int, so only whole ratios such as 1 or 2 can be expressed.
     */
    fun setInitialRenderingAspectRatio(aspectRatio: Int) {
        initialAspectRatio = aspectRatio.toFloat()
    }

    /**
     * 動画キャッシュを全プレイヤーで共有する
     */
    companion object CacheProvider {
        /**
         * A single cache for every instance in the process, created lazily on first loadUrl.
         */
        private var sharedCache: Cache? = null

        fun getOrCreateCache(context: Context): Cache? {
            if (sharedCache == null) {
                // 100 × 1024 × 1024 = 104,857,600 bytes; least recently used content is evicted
                // beyond that.
                val maxBytes: Long = 100L * 1024 * 1024

                sharedCache =
                    try {
                        SimpleCache(
                            File(context.getCacheDir(), "video_cache"),
                            LeastRecentlyUsedCacheEvictor(maxBytes),
                            StandaloneDatabaseProvider(context),
                        )
                    } catch (e: Exception) {
                        // A failed creation leaves the cache null, so every later call tries again
                        // and loadUrl meanwhile reads without a cache.
                        null
                    }
            }
            return sharedCache
        }
    }

    /**
     * controller_layout_id に応じてcontentFrameの親ビューかコントローラーを設定する
     */
    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet,
    ) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.VideoPlayerView, 0, 0)
        // 7 = controller_layout_id
        val styledAttrs = ta.getResourceId(7, R.layout.exo_player_control_view)
        // When the attribute is absent, the default layout is assumed and custom controls stay
        // off.
        customControlsEnabled =
            styledAttrs == R.layout.custom_exo_playback_control_view

        // The content frame is moved into a FrameLayout inside a new LinearLayout at the frame's
        // old child index, so the drawing order is kept and onLayout can pad the wrapper.
        if (customControlsEnabled) {
            // contentFrameをpaddingWrapperで包んで元の位置に戻す
            contentFrame = findViewById(R.id.exo_content_frame)
            if (contentFrame?.parent == this) {
                val index = indexOfChild(contentFrame)
                this.removeView(contentFrame)
                paddingWrapper =
                    LinearLayout(getContext()).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                        addView(
                            FrameLayout(getContext()).apply {
                                addView(contentFrame)
                            },
                        )
                    }
                this.addView(paddingWrapper, index)
            }
        } else {
            // Child changes in this view animate, while the default controller drops its disappear
            // transition and its own show/hide animation.
            layoutTransition = LayoutTransition()

            val controller = findViewById<StyledPlayerControlView>(R.id.exo_controller)
            controller?.let {
                it.layoutTransition =
                    LayoutTransition().apply {
                        disableTransitionType(LayoutTransition.DISAPPEARING)
                    }
                it.setAnimationEnabled(false)
            }
        }
    }
}
