/*
 * Returns the player view's sound-on image button on every call, throwing if the layout lacks that
 * id.
 */
package com.telletix.locari.presentation.widget

import android.widget.ImageButton
import com.telletix.locari.R

internal class SoundOnButtonInitializer(
    private val playerView: VideoPlayerView
) : () -> ImageButton {
    override fun invoke(): ImageButton {
        return playerView.findViewById<ImageButton>(R.id.exo_sound_on)!!
    }
}
