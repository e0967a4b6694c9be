/*
 * bindVideo calls onVideoStart from the player's onPlay event.
 */
package com.telletix.locari.presentation.widget

interface VideoEndListener {
    fun onVideoStart(view: VideoPlayerView)
}
