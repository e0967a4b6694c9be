/*
 * Receives playback errors that bindVideo forwards from the player's onError event.
 */
package com.telletix.locari.presentation.widget

import com.google.android.exoplayer2.PlaybackException

interface VideoPlayerErrorListener {
    fun onVideoError(view: VideoPlayerView, error: PlaybackException)
}
