/*
 * Renders an account screen where the user can change the email and, when the view model allows
 * it, the password, then submit. The field texts live in the view model: each Input is given a
 * viewModel property as its value, and its change callback writes the new value back to that
 * property. From those texts and three local Boolean flags, the page recomputes whether the form
 * is valid. That result alone sets whether the submit button is enabled, and a click hides the
 * keyboard before calling viewModel.onSubmit.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.telletix.locari.R
import presentation.component.Input
import presentation.component.PrimaryButton
import my.nanihadesuka.compose.ColumnScrollbar
import app.defaults.AppColors
import app.defaults.subTextColor
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import app.ui.ext.isValidEmail

@Composable
fun UserInformationPage(viewModel: UserInformationViewModel) {
    Surface {
        val context = LocalContext.current
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // The three flags start true, so the button can be enabled before any Input has reported
        // through onFocusChanged. Each flag is a key of isFormValid, so any change re-evaluates
        // it.
        var emailFlag by remember { mutableStateOf(true) }
        var passwordFlag by remember { mutableStateOf(true) }
        var confirmPasswordFlag by remember { mutableStateOf(true) }

        // savedEmail is read as the baseline, so an unchanged email on its own does not count as
        // an edit.
        val originalEmail = viewModel.savedEmail
        val currentEmail = viewModel.email.text
        val currentPassword = viewModel.password.text
        val currentConfirmPassword = viewModel.confirmPassword.text

        // Keyed on all four texts and all three flags, the result is recomputed whenever any of
        // them changes and is reused otherwise.
        val isFormValid = remember(
            originalEmail, currentEmail, currentPassword, currentConfirmPassword,
            emailFlag, passwordFlag, confirmPasswordFlag
        ) {
            // Example: savedEmail and the email text are equal and both password texts are empty.
            // Then isEmailChanged and isPasswordNonEmpty are both false, so the form is invalid
            // even though the passwords match.
            val isEmailChanged = originalEmail != currentEmail
            val isPasswordNonEmpty = currentPassword.isNotBlank()
            // The texts are compared even when the password fields are hidden. Two empty texts
            // compare equal, so an email-only change still passes this check.
            val isPasswordMatching = currentPassword == currentConfirmPassword

            // The form is valid when every flag holds, at least one thing was edited, and the two
            // password texts match. A whitespace-only password does not count as an edit because
            // isNotBlank is used.
            emailFlag && passwordFlag && confirmPasswordFlag && (isEmailChanged || isPasswordNonEmpty) && isPasswordMatching
        }

        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)
                .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
        ) {
            // constraints.maxWidth is in pixels, so it is converted to dp with the current density
            // before the padding is computed.
            val maxWidthPx = constraints.maxWidth
            // Centers the content at most 600dp wide, keeping at least 16dp on each side
            val horizontalPadding = remember(maxWidthPx, density) {
                // Example: at 1000dp of width, (1000 - 600) / 2 gives 200dp per side. At 500dp the
                // result would be -50dp, so max falls back to 16dp.
                PaddingValues(horizontal = max((with(density) { maxWidthPx.toDp() } - 600.dp) / 2, 16.dp))
            }

            // The scrollbar shares scrollState with the Column's verticalScroll, so the thumb
            // follows the content's scroll position.
            ColumnScrollbar(
                state = scrollState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(horizontalPadding)
                ) {
                    Text(
                        stringResource(R.string.user_information_view_change_email),
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        style = MaterialTheme.typography.body1
                    )
                    Input(
                        viewModel.email,
                        remember<(TextFieldValue) -> Unit> { { viewModel.email = it } },
                        modifier = Modifier.fillMaxWidth(),
                        label = UserInformationComposables.mailAddressLabelLambda,
                        placeholder = UserInformationComposables.passwordIconLambda,
                        error = {
                            if (isValidEmail(it)) null else {
                                context.getString(R.string.validation_message_email_error)
                            }
                        },
                        onFocusChanged = remember<(Boolean) -> Unit> { { emailFlag = it } },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )

                    // When this is false, the password Inputs are not composed, so passwordFlag
                    // and confirmPasswordFlag keep their last values.
                    if (viewModel.isPasswordChangeEnabled) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                stringResource(R.string.user_information_view_change_pass),
                                style = MaterialTheme.typography.body1
                            )
                            // The weighted spacer takes the free width in the Row, pushing the
                            // description text to the end.
                            Spacer(Modifier.weight(1f))
                            Text(
                                stringResource(R.string.user_information_view_change_pass_desc),
                                style = MaterialTheme.typography.caption.copy(color = subTextColor)
                            )
                        }

                        Input(
                            viewModel.password,
                            remember<(TextFieldValue) -> Unit> { { viewModel.password = it } },
                            modifier = Modifier.fillMaxWidth(),
                            label = UserInformationComposables.passwordLabelLambda,
                            placeholder = UserInformationComposables.emailIconLambda,
                            error = {
                                if (it.length < 8 && it.isNotEmpty()) {
                                    context.getString(R.string.validation_message_password_error)
                                } else {
                                    null
                                }
                            },
                            onFocusChanged = remember<(Boolean) -> Unit> { { passwordFlag = it } },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next
                            ),
                            maxLines = 1
                        )

                        Input(
                            viewModel.confirmPassword,
                            remember<(TextFieldValue) -> Unit> { { viewModel.confirmPassword = it } },
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            label = UserInformationComposables.reinputPasswordHintLambda,
                            placeholder = UserInformationComposables.trailingIconLambda,
                            error = remember<(String) -> String?>(viewModel.password.text) {
                                {
                                    // Example: password "abcdefgh" with confirmation "abcdefg"
                                    // returns the error message; an exact match returns null.
                                    if (it == viewModel.password.text) {
                                        null
                                    } else {
                                        context.getString(R.string.validation_message_confirm_password_error)
                                    }
                                }
                            },
                            onFocusChanged = remember<(Boolean) -> Unit> { { confirmPasswordFlag = it } },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done
                            ),
                            maxLines = 1
                        )
                    }

                    // The weighted spacer takes the Column's remaining height between the fields
                    // and the button.
                    Spacer(Modifier.weight(1f))

                    // The click lambda is remembered against context, so it is recreated only when
                    // the context changes.
                    PrimaryButton(
                        stringResource(R.string.user_information_view_change_button),
                        onClick = remember(context) {
                            {
                                // The keyboard is hidden before onSubmit runs.
                                NavigationUtils.hideKeyboard(context.findActivity())
                                // The button is passed enabled = isFormValid, so this call is made
                                // from the button only while the form check above holds.
                                viewModel.onSubmit()
                            }
                        },
                        modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                        enabled = isFormValid
                    )
                }
            }
        }
    }
}
