/*
 * Shows a forgot-password screen with a single email field and a submit button. The email text
 * lives in the view model: each edit is written straight to viewModel.email. Validation results
 * reported by the input are stored in a local flag that decides whether the button is enabled.
 * Pressing the button hides the keyboard and then calls viewModel.onSubmit(). The content sits in
 * a scrollable column, capped near 600dp wide with a thin scrollbar, and is padded above the
 * bottom navigation bar.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.telletix.locari.R
import presentation.component.PrimaryButton
import presentation.component.UnderlineInput
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import app.ui.ext.isValidEmail
import app.defaults.AppColors
import my.nanihadesuka.compose.ColumnScrollbar

@Composable
fun ForgetPasswordPage(viewModel: ForgetPasswordViewModel) {
    Surface {
        val context = LocalContext.current
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // Starts true, so the submit button is enabled before the input has reported any validity
        // result.
        var isEmailTouched by remember { mutableStateOf(true) }
        // Keyed on isEmailTouched, so it is recomputed on every change and always holds the same
        // value.
        val isSubmitEnabled = remember(isEmailTouched) { isEmailTouched }

        BoxWithConstraints(
            modifier = Modifier.fillMaxSize()
                .background(MaterialTheme.colors.background)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
        ) {
            // Integer pixels; this is converted to dp using the current density before the width
            // arithmetic.
            val maxWidthPx = constraints.maxWidth
            // Centers the content in a column at most 600dp wide, keeping at least 16dp on each side
            val contentPadding = remember(maxWidthPx, density) {
                val cardWidth = 600.dp
                // Example: at 2400px and density 2.0 the width is 1200dp, giving (1200 - 600) / 2
                // = 300dp per side. At 360dp the result is -120dp, which the next line raises to
                // 16dp.
                val padding = (with(density) { maxWidthPx.toDp() } - cardWidth) / 2
                PaddingValues(horizontal = padding.coerceAtLeast(16.dp))
            }

            ColumnScrollbar(
                state = scrollState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                // Scrolls with the same scrollState that the scrollbar is given, so the thumb
                // follows this column's offset.
                Column(
                    modifier = Modifier.fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(contentPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Remembered without keys, so every edit is written to the viewModel from the
                    // first composition. The field then reads the value back through
                    // viewModel.email.
                    val onEmailChange = remember { { value: TextFieldValue -> viewModel.email = value } }
                    // Stores the Boolean from onValidChange in isEmailTouched, which in turn
                    // drives the button's enabled state.
                    val onCheckedChange = remember { { checked: Boolean -> isEmailTouched = checked } }
                    // The error lambda returns null for a valid address and a localized message
                    // otherwise. Its result sits alongside the onValidChange callback, which feeds
                    // the enable flag.
                    UnderlineInput(
                        viewModel.email,
                        onValueChange = onEmailChange,
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        label = { Text(stringResource(R.string.forget_view_email_label)) },
                        placeholder = { Text(stringResource(R.string.forget_view_email_placeholder)) },
                        error = {
                            if (isValidEmail(it)) null else context.getString(R.string.validation_message_email_error)
                        },
                        onValidChange = onCheckedChange,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
                    )

                    // Sits between the field and the button. Its weight gives it whatever height
                    // the column leaves over.
                    Spacer(Modifier.weight(1f))

                    // The keyboard is hidden before onSubmit() is called. The callback is rebuilt
                    // only when the context changes; viewModel is captured from the composition
                    // that built it.
                    val onSubmit = remember(context) {
                        {
                            // Resolves the Activity from the composition's context so the keyboard
                            // can be dismissed before submitting.
                            NavigationUtils.hideKeyboard(context.findActivity())
                            viewModel.onSubmit()
                        }
                    }
                    // The enabled state follows isSubmitEnabled, so it changes only when the input
                    // reports a new validity value.
                    PrimaryButton(
                        label = stringResource(R.string.forget_view_button_text),
                        onClick = onSubmit,
                        modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                        enabled = isSubmitEnabled
                    )
                }
            }
        }
    }
}
