package com.telletix.locari.presentation.widget

import n7.d3_2

interface VideoPlayerErrorListener {
    /**
     * bindVideo passes the player's onError events here unchanged.
     */
    fun onVideoError(view: VideoPlayerView, error: d3_2)
}
