/*
 * Wraps the settings screen in AppTheme, so every row and dialog in SettingPageContent picks up
 * the app's colors. The caller's view model, feedback display and four callbacks are passed
 * through unchanged.
 */
package app.settings.ui

import androidx.compose.runtime.Composable
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import com.telletix.locari.provider.FeedbackDisplay
import theme.AppTheme

/**
 * 設定画面 (UI) — Composable のオーケストレータ。
 */
@Composable
fun SettingPage(
    viewModel: SettingViewModel,
    snackbarManager: FeedbackDisplay,
    onRegister: () -> Unit,
    onUnregister: () -> Unit,
    onInformation: () -> Unit,
    onLogin: () -> Unit
) {
    // The theme has to enclose the content because SettingPageContent reads MaterialTheme.colors
    // for its background.
    AppTheme {
        SettingPageContent(
            viewModel = viewModel,
            snackbarManager = snackbarManager,
            onRegister = onRegister,
            onUnregister = onUnregister,
            onInformation = onInformation,
            onLogin = onLogin
        )
    }
}
