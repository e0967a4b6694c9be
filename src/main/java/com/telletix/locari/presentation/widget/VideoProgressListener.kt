/*
 * Receives the progress value that bindVideo forwards from the player's onStop event.
 */
package com.telletix.locari.presentation.widget

interface VideoProgressListener {
    fun onVideoProgress(view: VideoPlayerView, progress: Double)
}
