/*
 * Bridges the view model's result flow to the UI. collectResults suspends while it collects
 * model.resultFlow into a SettingResultCollector built from the feedback display, context,
 * activity and shared birthday flag. It returns only when the flow completes or the calling
 * coroutine, here a LaunchedEffect, is cancelled.
 */
package app.settings.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import com.telletix.locari.provider.FeedbackDisplay

/**
 * ViewModel 一回限りのイベント購読
 */
class SettingPageEffectCollect(

    private val model: SettingViewModel,

    private val snackbarManager: FeedbackDisplay,

    private val context: Context,

    private val activity: Activity?,

    private val birthdayDialogVisible: MutableState<Boolean>
) {

    suspend fun collectResults() {

        model.resultFlow.collect(

            SettingResultCollector(

                snackbarManager = snackbarManager,

                context = context,

                activity = activity,

                birthdayDialogVisible = birthdayDialogVisible
            )
        )
    }
}
