/*
 * Hilt module installed in the activity component. It resolves the hosting AppCompatActivity from
 * the activity context, and the three other providers build the loading indicator, progress dialog
 * controller and snackbar display from it. findActivity uses !!, so injecting any of these throws
 * if the context does not resolve to an AppCompatActivity.
 */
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext

// Provider utilities
//-- Provider の生成
@Module
@InstallIn(ActivityComponent::class)
abstract class ProviderFactories {
    /**
     * Putting the providers in the companion lets Hilt call them without a module instance; none
     * is scoped, so each injection builds new objects.
     */
    companion object {
        //-- Context から Activity を取得
        @Provides
        fun findActivity(@ActivityContext context: Context): AppCompatActivity =
            context.findAppCompatActivity()!!

        //-- Indicator の生成
        @Provides
        fun createNavigator(activity: AppCompatActivity): LoadingVisibility =
            LoadingIndicator(activity)

        //-- ToggleCallback の生成
        @Provides
        fun createTabNavigator(activity: AppCompatActivity): ToggleCallback =
            ProgressDialogController(activity)

        //-- FeedbackDisplay の生成
        @Provides
        fun createProvider(activity: AppCompatActivity): FeedbackDisplay =
            SnackbarFeedbackDisplay(activity)
    }
}
