package com.telletix.locari.presentation.view

import androidx.appcompat.app.AppCompatDelegate
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import app.settings.ui.Screens.views
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.widget.DisappearingToolbar
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ApiServer

/**
 * A post read in the app's dark mode. A sandbox of its own (night), since switching the mode
 * recreates every screen that earlier tests left open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "night")
class DarkModeTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    @Test
    fun theToolbarShownOnScrollTakesTheThemesTextColours() {
        val context = RuntimeEnvironment.getApplication()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        try {
            val intent = PostDetailActivity.createIntent(context, ApiServer.data.posts[5].id)
            val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get().also { settle() }
            val theme = activity.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary, android.R.attr.textColorSecondary))
            val text = theme.getColor(0, 0)
            val icons = theme.getColor(1, 0)
            theme.recycle()
            // Its own colours, which a post without custom colours leaves (applyColors)
            val toolbar = DisappearingToolbar(activity, null)
            assertEquals(listOf(text, icons), listOf(toolbar.textColor, toolbar.iconColor))
            // In dark mode the post's toolbar takes the theme's text colour, whatever the post's colours
            assertEquals(text, views(activity.window.decorView).filterIsInstance<DisappearingToolbar>().single().textColor)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
