/*
 * Shows a login form with an email field, a password field, a login button and a forgot-password
 * link, all bound to a LoginViewModel. Each edit is written straight into the view model's email
 * or password, and submitLogin reads them only when the button is tapped. Two local flags hold the
 * Boolean that each input last passed to onFocusChanged. The button is enabled only while both
 * flags are true. The forgot link gives onForget the current email when isValidEmail accepts it,
 * and an empty string otherwise. The form is centred, is at most 600dp wide, and scrolls with a
 * visible scrollbar.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.telletix.locari.R
import presentation.component.PrimaryButton
import presentation.component.UnderlineInput
import app.defaults.AppColors
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import app.ui.ext.isValidEmail
import app.ui.ext.singleClickable
import my.nanihadesuka.compose.ColumnScrollbar

@Composable
fun LoginPage(viewModel: LoginViewModel, onForget: (String) -> Unit) {
    Surface {
        // The context is used by both error lambdas for getString and by the login button to find
        // the activity.
        val context = LocalContext.current
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // Both flags start true, so the button is enabled on the first frame. Remember keeps them
        // across recompositions but not across process death.
        var emailFlag by remember { mutableStateOf(true) }
        var passwordFlag by remember { mutableStateOf(true) }
        // Recomputed on every recomposition, so a change to either flag updates the button's
        // enabled state at once.
        val enabled = emailFlag && passwordFlag
        // BoxWithConstraints exposes the available width used for the padding below. Only the
        // bottom navigation-bar inset is applied, so the status bar area is left to the
        // surrounding layout.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
        ) {
            // maxWidth is in pixels, so it is converted to dp with the current density before
            // comparing against 600dp.
            val maxWidthPx = constraints.maxWidth
            // Limits the form to 600dp wide, keeping at least 16dp on each side
            val contentPadding = remember(maxWidthPx, density) {
                // On a 1000dp-wide window the padding is (1000 − 600) / 2 = 200dp per side,
                // leaving a 600dp form. On a 360dp phone it is (360 − 600) / 2 = −120dp, so max
                // picks 16dp. The value is recomputed only when the width or density changes.
                PaddingValues(horizontal = max((with(density) { maxWidthPx.toDp() } - 600.dp) / 2, 16.dp))
            }
            // The scrollbar and the column share scrollState, so the thumb follows the column's
            // scroll offset.
            ColumnScrollbar(
                state = scrollState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                // align is resolved against the scrollbar's content box, which keeps the column at
                // the top centre.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(contentPadding)
                ) {
                    // The error lambda gets the field's current value and returns null when it is
                    // valid or a message to show otherwise.
                    UnderlineInput(
                        value = viewModel.email,
                        onValueChange = {
                            viewModel.email = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        label = {
                            Text(text = stringResource(R.string.common_email))
                        },
                        placeholder = {
                            Text(text = stringResource(R.string.login_view_email_placeholder))
                        },
                        onFocusChanged = {
                            emailFlag = it
                        },
                        error = {
                            if (isValidEmail(it)) {
                                null
                            } else {
                                context.getString(R.string.validation_message_email_error)
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        )
                    )

                    // Only the length is checked here: any 8 or more characters pass, whatever
                    // they contain.
                    UnderlineInput(
                        value = viewModel.password,
                        onValueChange = {
                            viewModel.password = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        label = {
                            Text(text = stringResource(R.string.common_password))
                        },
                        placeholder = {
                            Text(text = stringResource(R.string.login_view_password_placeholder))
                        },
                        onFocusChanged = {
                            passwordFlag = it
                        },
                        error = {
                            if (it.length >= 8) {
                                // Exactly 8 characters passes, while 7 characters returns the
                                // message below.
                                null
                            } else {
                                context.getString(R.string.validation_message_password_error)
                            }
                        },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                        )
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The keyboard is hidden before submitLogin runs, so it is dismissed even if
                    // the submit triggers navigation or a dialog.
                    PrimaryButton(
                        label = stringResource(R.string.common_login),
                        onClick = {
                            NavigationUtils.hideKeyboard(context.findActivity())
                            viewModel.submitLogin()
                        },
                        modifier = Modifier
                            .padding(top = 24.dp),
                        enabled = enabled
                    )
                    Text(
                        text = stringResource(R.string.login_view_forget),
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .align(Alignment.CenterHorizontally)
                            .singleClickable {
                                // The email is read at click time rather than at composition, so
                                // the latest typed value is used.
                                val mail = viewModel.email.text
                                // For example "abc" gives an empty string, while an address
                                // accepted by isValidEmail is passed to onForget unchanged.
                                onForget.invoke(if (isValidEmail(mail)) mail else "")
                            },
                        style = MaterialTheme.typography.body2.copy(color = AppColors.linkColor())
                    )
                }
            }
        }
    }
}
