package ui.provider

import app.ui.ext.findAppCompatActivity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingIndicator
import app.dialog.LoadingVisibility
import app.dialog.ProgressDialogController
import app.dialog.ToggleCallback
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarFeedbackDisplay

// Provider utilities
//-- Provider の生成
abstract class ProviderFactories {
    /**
     * Each factory builds a new instance bound to the given activity on every call; nothing is
     * cached or shared.
     */
    companion object {
        //-- Context から Activity を取得
        fun findActivity(context: Context): AppCompatActivity =
            context.findAppCompatActivity()!!

        //-- Indicator の生成
        fun createNavigator(activity: AppCompatActivity): LoadingVisibility =
            LoadingIndicator(activity)

        //-- ToggleCallback の生成
        fun createTabNavigator(activity: AppCompatActivity): ToggleCallback =
            ProgressDialogController(activity)

        //-- FeedbackDisplay の生成
        fun createProvider(activity: AppCompatActivity): FeedbackDisplay =
            SnackbarFeedbackDisplay(activity)
    }
}
