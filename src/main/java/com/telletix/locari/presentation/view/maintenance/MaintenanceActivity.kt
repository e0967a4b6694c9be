/*
 * Shows a maintenance screen drawn with Compose and started in a fresh task that clears the
 * existing back stack. The opening transition animation is turned off before the content is set.
 * The activity ends itself through NavigationUtils.finishSafely whenever it stops.
 */
package com.telletix.locari.presentation.view.maintenance

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.maintenance.MaintenanceComposables
import app.ui.ext.NavigationUtils

/**
 * メンテナンスアクティビティ
 *
 */
class MaintenanceActivity: AppCompatActivity() {

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK removes every other activity in the task before this one
         * starts, so back cannot return to an earlier screen; NEW_TASK also allows starting from a
         * non-Activity context.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MaintenanceActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Disable activity transition animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34 and later use overrideActivityTransition for the open transition with zero
            // enter and exit animations; older versions fall back to the deprecated
            // overridePendingTransition.
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                0,
                0
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }

        val view = ComposeView(this).apply {
            // Disposes the composition when the view tree's lifecycle, here the activity's, is
            // destroyed, not when the view is detached from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MaintenanceComposables.lambda2()
            }
        }
        setContentView(view)
    }

    override fun onStop() {
        super.onStop()
        // Ends the screen each time it stops being visible, so it does not stay in the task behind
        // other screens.
        NavigationUtils.finishSafely(this)
    }
}
