/*
 * bindVideo calls onVideoReady when the player reports onEnded.
 */
package com.telletix.locari.presentation.widget

interface VideoEventListener {
    fun onVideoReady(view: VideoPlayerView)
}
