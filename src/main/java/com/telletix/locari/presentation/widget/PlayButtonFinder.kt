/*
 * Function object that looks up the exo_play ImageView on each call, throwing when it is absent.
 */
package com.telletix.locari.presentation.widget

import android.widget.ImageView
import com.telletix.locari.R

private class PlayButtonFinder(private val videoView: VideoPlayerView) : () -> ImageView {
    override fun invoke(): ImageView = videoView.findViewById<ImageView>(R.id.exo_play)!!
}
