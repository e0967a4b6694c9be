/*
 * Reacts to one-off settings results, each a key string paired with a Bundle. SET_BIRTHDAY hides
 * the birthday dialog through the shared MutableState and shows a confirmation snackbar. LOGOUT
 * shows a snackbar, records the sign-out with AnalyticsTracker2 and, when an activity is present,
 * disables auto sign-in. Any other key has no effect.
 */
package app.settings.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.image.disableAutoSignIn
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import kotlinx.coroutines.flow.FlowCollector
import app.tracking.AnalyticsTracker2

class SettingResultCollector(

    private val snackbarManager: FeedbackDisplay,
    private val context: Context,
    private val activity: Activity?,
    private val birthdayDialogVisible: MutableState<Boolean>
) : FlowCollector<Pair<String, Bundle>> {

    override suspend fun emit(
        value: Pair<String, Bundle>
    ) {
        handleResult(value)
    }

    private suspend fun handleResult(
        result: Pair<String, Bundle>
    ) {

        when (result.first) {

            /**
             * 誕生日設定
             */
            "SET_BIRTHDAY" -> {

                // Writing the shared state recomposes SettingPageContent, so BirthdayInputDialog
                // receives visible = false.
                birthdayDialogVisible.value = false

                snackbarManager.show(SnackbarMessage.BIRTHDAY_SETTING_DONE)
            }

            /**
             * ログアウト
             */
            "LOGOUT" -> {

                snackbarManager.show(SnackbarMessage.LOGOUT_DONE)

                AnalyticsTracker2.getInstance(context).trackSignOut(context)

                // Skipped when no Activity was found from the Compose context; the snackbar and
                // tracking above still run.
                activity?.let { act ->

                    act.disableAutoSignIn()
                }
            }
        }
    }
}
