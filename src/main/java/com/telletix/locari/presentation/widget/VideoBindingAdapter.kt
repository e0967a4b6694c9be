/*
 * Loads a URL into a VideoPlayerView and routes its player events to four separate listener
 * interfaces. A null URL leaves the view and its listeners untouched. Start goes to
 * VideoEndListener, stop with progress to VideoProgressListener, end to VideoEventListener and
 * errors to VideoPlayerErrorListener. Each event is skipped when its listener is null.
 */
@file:JvmName("VideoBindingAdapter")

package com.telletix.locari.presentation.widget

import com.google.android.exoplayer2.PlaybackException

/**
 * VideoPlayerView に動画を読み込み、各イベントのリスナーを設定する
 */
fun VideoPlayerView.bindVideo(
    url: String?,
    autoPlay: Boolean?,
    endListener: VideoEndListener?,
    progressListener: VideoProgressListener?,
    readyListener: VideoEventListener?,
    errorListener: VideoPlayerErrorListener?,
) {
    if (url == null) return
    loadUrl(url, autoPlay)
    setListener(object : VideoPlayerView.PlayerListener() {
        override fun onPlay(view: VideoPlayerView) {
            endListener?.onVideoStart(view)
        }

        override fun onStop(view: VideoPlayerView, progress: Double) {
            progressListener?.onVideoProgress(view, progress)
        }

        override fun onEnded(view: VideoPlayerView) {
            readyListener?.onVideoReady(view)
        }

        override fun onError(view: VideoPlayerView, error: PlaybackException) {
            errorListener?.onVideoError(view, error)
        }
    })
}
