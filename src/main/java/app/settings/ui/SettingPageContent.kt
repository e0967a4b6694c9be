/*
 * Builds the settings screen. It observes user preferences as Compose state, starts a collector
 * for the view model's one-off results, declares the birthday, dark-mode, inquiry and logout
 * dialogs, and lays out the rows through SettingBoxContent. Each dialog's visibility lives in a
 * remembered MutableState created here. The same objects are handed to the row builder, so setting
 * them there shows a dialog, and each dialog's dismiss clears its own flag. Choosing a dark mode
 * saves it to preferences and applies it app-wide at once.
 */
package app.settings.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import com.telletix.locari.provider.FeedbackDisplay
import presentation.component.BirthdayInputDialog
import presentation.component.ConfirmDialog
import presentation.component.Dialog
import app.ui.ext.findActivity
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun SettingPageContent(
    viewModel: SettingViewModel,
    snackbarManager: FeedbackDisplay,
    onRegister: () -> Unit,
    onUnregister: () -> Unit,
    onInformation: () -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The activity is handed on as Activity?, and SettingResultCollector skips its activity-only
    // step when this is null.
    val activity = context.findActivity()
    // Remembered so the scroll position survives recomposition; it is passed to SettingBoxContent
    // as state.
    val listState = rememberLazyListState()

    // The logout flag is kept both as the MutableState object, given to the row builder as
    // onReset, and as a delegated var for the dialog here; both read and write the same state.
    val logoutDialogState = remember { mutableStateOf(false) }
    var logoutDialogVisible by logoutDialogState
    // Left as a plain MutableState because the result collector receives it and hides the dialog
    // after SET_BIRTHDAY.
    val birthdayDialogVisible = remember { mutableStateOf(false) }
    // Handed to the row builder as selected, while the Dialog below reads and clears it through
    // the delegated var.
    val darkModeDialogState = remember { mutableStateOf(false) }
    var darkModeDialogVisible by darkModeDialogState
    // Handed to the row builder as onItemSelected, so a row can open the inquiry confirm dialog.
    val inquiryDialogState = remember { mutableStateOf(false) }
    var inquiryDialogVisible by inquiryDialogState

    // ダークモード選択肢
    val darkModeValues = persistentListOf(
        AppCompatDelegate.MODE_NIGHT_NO,
        AppCompatDelegate.MODE_NIGHT_YES,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    )
    // Labels pair with darkModeValues by index, so both lists must keep the same order and length;
    // for example, index 0 pairs common_off with MODE_NIGHT_NO.
    val darkModeLabels = persistentListOf(
        stringResource(R.string.common_off),
        stringResource(R.string.common_on),
        stringResource(R.string.common_follow_system)
    )

    // ViewModel から状態購読
    val settings = remember(viewModel) { viewModel.userPreferences }
    // Any non-null token counts as logged in. remember(settings) keeps one LiveData per
    // preferences object, so recomposition does not subscribe again; false is shown until the
    // first emission.
    val isLoggedIn = remember(settings) { settings.observeToken().map { it != null } }.observeAsState(false)
    val birthday = remember(settings) { settings.observeBirthday() }.observeAsState(null)
    val notificationEnabled = remember(settings) { settings.observeNotificationEnabled() }.observeAsState(false)
    val newsletterEnabled = remember(settings) { settings.observeSendEmailEnabled() }.observeAsState(false)
    val darkMode = remember(settings) { settings.observeDarkMode() }.observeAsState(AppCompatDelegate.MODE_NIGHT_NO)
    // Until stored values arrive, dark mode reads as MODE_NIGHT_NO, auto-play as true, the
    // birthday as null and the other toggles as false.
    val autoPlayEnabled = remember(settings) { settings.observeVideoAutoPlayEnabled() }.observeAsState(true)

    // 一回限りのイベント処理
    val result = viewModel.resultFlow
    // Keyed on the flow instance; if resultFlow were a new flow on recomposition, the
    // collector restarts and the old one is cancelled.
    LaunchedEffect(result) {
        // The collector gets the birthday MutableState itself, not its value, so it can close the
        // dialog from inside the coroutine.
        SettingPageEffectCollect(
            model = viewModel,
            snackbarManager = snackbarManager,
            context = context,
            activity = activity,
            birthdayDialogVisible = birthdayDialogVisible
        ).collectResults()
    }

    // ダイアログ群
    BirthdayInputDialog(
        visible = birthdayDialogVisible.value,
        initialDate = birthday.value,
        onDismissRequest = { birthdayDialogVisible.value = false },
        onValueChange = SettingBirthdayBinding(viewModel),
        confirm = OpenBirthdayModalAction(context),
        cancel = ClearSettingsAction(context)
    )

    // Shows one clickable text per dark-mode label; tapping the label at index i saves and applies
    // darkModeValues[i].
    Dialog(
        visible = darkModeDialogVisible,
        title = stringResource(R.string.user_settings_view_darkmode),
        onDismissRequest = { darkModeDialogVisible = false }
    ) {
        darkModeLabels.forEachIndexed { index, label ->
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        val mode = darkModeValues[index]
                        // Stored first so the choice persists, then applied via
                        // setDefaultNightMode, which can recreate running AppCompat activities.
                        settings.darkMode = mode
                        AppCompatDelegate.setDefaultNightMode(mode)
                        // Cleared after applying, so the dialog closes as soon as a mode is
                        // picked.
                        darkModeDialogVisible = false
                    }
                    .padding(12.dp)
            )
        }
    }

    // The positive action forwards to viewModel.openInquiry with the composition's context.
    ConfirmDialog(
        visible = inquiryDialogVisible,
        title = stringResource(R.string.dialog_inquiry_title),
        text = stringResource(R.string.dialog_inquiry_text),
        positiveText = stringResource(R.string.dialog_inquiry_yes),
        negativeText = stringResource(R.string.common_cancel),
        onClick = { viewModel.openInquiry(context) },
        onDismissRequest = { inquiryDialogVisible = false }
    )

    // Here logout only calls viewModel.logout. The snackbar, the sign-out tracking and the auto
    // sign-in step run in SettingResultCollector when a LOGOUT result arrives.
    ConfirmDialog(
        visible = logoutDialogVisible,
        text = "ログアウトしますか？",
        positiveText = stringResource(R.string.common_yes),
        negativeText = stringResource(R.string.common_cancel),
        onClick = { viewModel.logout() },
        onDismissRequest = { logoutDialogVisible = false }
    )

    // 設定一覧
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // Login-dependent rows follow isLoggedIn; the row flags open the dialogs above.
        SettingBoxContent(
            density = density, state = listState, showBirthdayDialog = isLoggedIn,
            onDismiss = onLogin, onOpenDialog = onRegister, onClose = onInformation,
            viewModel = viewModel, isBusy = newsletterEnabled, isShown = birthdayDialogVisible,
            birthday = birthday, context = context, flag = notificationEnabled, preferences = settings,
            enabled = autoPlayEnabled, selected = darkModeDialogState, count = darkMode,
            onItemSelected = inquiryDialogState, onReset = logoutDialogState, onAction = onUnregister,
        )(this)
    }
}
