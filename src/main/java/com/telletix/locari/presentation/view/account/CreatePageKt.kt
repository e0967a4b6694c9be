/*
 * Builds the account-creation screen as one composable: email, password and confirm-password
 * fields write straight into the view model's TextFieldValue properties, and a mail-magazine
 * switch toggles its canSendEmail flag. Each field's error lambda returns null or a localized
 * message, and its onValidChange callback stores a Boolean in local state. Those three flags
 * together decide whether the registration button is enabled. The button hides the keyboard and
 * then calls the view model's onSubmit. Tappable spans in the terms text open links, and one in
 * the login line calls onLogin. Everything sits in a scrolling, width-capped column with a
 * scrollbar.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.telletix.locari.R
import presentation.component.Input
import presentation.component.PrimaryButton
import presentation.component.switchButton
import app.image.AppNavigator
import app.defaults.AppColors
import app.defaults.subTextColor
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import app.ui.ext.isValidEmail
import my.nanihadesuka.compose.ColumnScrollbar

@Composable
fun CreatePage(viewModel: CreateViewModel, onLogin: () -> Unit) {
    Surface {
        // The context is captured here so the error lambdas and click handlers can call getString
        // and open links outside composable scope.
        val context = LocalContext.current
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // All three flags start true, so the registration button begins enabled before anything is
        // typed; each flag changes only through its field's onValidChange callback.
        var isEmailValid by remember { mutableStateOf(true) }
        var isPasswordValid by remember { mutableStateOf(true) }
        var isConfirmPasswordValid by remember { mutableStateOf(true) }
        // Keyed on the three flags, so the button's enabled state is recomputed only when one of
        // them changes; a single false flag disables registration.
        val isRegistrationEnabled = remember(isEmailValid, isPasswordValid, isConfirmPasswordValid) {
            isEmailValid && isPasswordValid && isConfirmPasswordValid
        }
        // BoxWithConstraints exposes the available width used for the padding below; only
        // horizontal safe-drawing insets are applied, so vertical space stays scrollable to the
        // edges.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
        ) {
            // The width is in pixels and already excludes the horizontal inset padding.
            val maxWidthPx = constraints.maxWidth
            // Keeps the form at most 600dp wide and centered, with at least 16dp on each side
            val contentPadding = remember(maxWidthPx, density) {
                // Example: a 1000dp width gives (1000 − 600) / 2 = 200dp per side; a 400dp width
                // gives −100dp, which max raises to 16dp.
                PaddingValues(horizontal = max((with(density) { maxWidthPx.toDp() } - 600.dp) / 2, 16.dp))
            }
            // The scrollbar shares scrollState with the Column, so its 4dp half-transparent thumb
            // follows the column's scroll position.
            ColumnScrollbar(
                state = scrollState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                // Applying verticalScroll before padding means the side padding scrolls along with
                // the content instead of staying outside it.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(contentPadding)
                ) {
                    // Each field adds its own top padding to this shared full-width base; chaining
                    // returns a new Modifier, so the base itself is left unchanged.
                    val fieldModifier = Modifier.fillMaxWidth()
                    // The callbacks are wrapped in remember so the same lambda instance is passed
                    // on every recomposition.
                    Input(
                        value = viewModel.email,
                        onValueChange = remember { { value: TextFieldValue -> viewModel.email = value } },
                        modifier = fieldModifier.padding(top = 24.dp),
                        label = { Text(text = stringResource(R.string.create_view_email)) },
                        placeholder = { Text(text = stringResource(R.string.create_view_email_hint)) },
                        error = {
                            when {
                                // Returns null when isValidEmail accepts the text; otherwise it
                                // returns the localized email error message.
                                isValidEmail(it) -> null
                                else -> context.getString(R.string.validation_message_email_error)
                            }
                        },
                        onValidChange = remember { { valid: Boolean -> isEmailValid = valid } },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                    Input(
                        value = viewModel.password,
                        onValueChange = remember { { value: TextFieldValue -> viewModel.password = value } },
                        modifier = fieldModifier.padding(top = 24.dp),
                        label = { Text(text = stringResource(R.string.create_view_password)) },
                        placeholder = { Text(text = stringResource(R.string.create_view_password_hint)) },
                        error = {
                            when {
                                // The check counts characters only: "abcd123" (7) gets the error
                                // message, while "abcd1234" (8) returns null; content is not
                                // examined.
                                it.length >= 8 -> null
                                else -> context.getString(R.string.validation_message_password_error)
                            }
                        },
                        onValidChange = remember { { valid: Boolean -> isPasswordValid = valid } },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                    // Its top padding is 8dp rather than 24dp, which keeps this field visually
                    // grouped with the password field above it.
                    Input(
                        value = viewModel.confirmPassword,
                        onValueChange = remember { { value: TextFieldValue -> viewModel.confirmPassword = value } },
                        modifier = fieldModifier.padding(top = 8.dp),
                        label = { Text(text = stringResource(R.string.create_view_confirm_password)) },
                        placeholder = { Text(text = stringResource(R.string.create_view_confirm_password_hint)) },
                        error = remember(viewModel.password.text) {
                            { value: String ->
                                when {
                                    // Needs an exact match: with password "secret12", the confirm
                                    // value "secret1" or "Secret12" returns the mismatch message.
                                    value == viewModel.password.text -> null
                                    else -> context.getString(R.string.validation_message_confirm_password_error)
                                }
                            }
                        },
                        onValidChange = remember { { valid: Boolean -> isConfirmPasswordValid = valid } },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                        ),
                        maxLines = 1
                    )

                    // Tapping anywhere on the row inverts canSendEmail; indication = null
                    // suppresses the ripple, and the remembered interaction source persists across
                    // recompositions.
                    Row(
                        modifier = fieldModifier
                            .padding(top = 24.dp)
                            .clickable(
                                onClick = remember { { viewModel.canSendEmail = !viewModel.canSendEmail } },
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1f lets the description take the remaining width, which keeps the
                        // switch pinned to the row's end.
                        Text(
                            text = stringResource(R.string.create_view_mail_magazine_desc),
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 12.dp),
                            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground)
                        )
                        // This 10dp gap keeps long description text from running into the switch.
                        Spacer(modifier = Modifier.width(10.dp))
                        // The switch and the row click both write canSendEmail, so both always
                        // reflect its single value.
                        switchButton(
                            checked = viewModel.canSendEmail,
                            onCheckedChange = remember { { checked: Boolean -> viewModel.canSendEmail = checked } },
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))

                    // Five string resources are joined, and only parts 2 and 4 carry a "URL"
                    // annotation and link color.
                    val termsText = buildAnnotatedString {
                        append(stringResource(R.string.create_view_terms1))
                        // This annotation spans only the text appended before the matching pop.
                        pushStringAnnotation("URL", "terms")
                        withStyle(SpanStyle(color = AppColors.linkColor())) {
                            append(stringResource(R.string.create_view_terms2))
                        }
                        // The annotation is popped after withStyle has closed its own style, so
                        // part 3 gets neither the link color nor the tag.
                        pop()
                        append(stringResource(R.string.create_view_terms3))
                        pushStringAnnotation("URL", "policy")
                        withStyle(SpanStyle(color = AppColors.linkColor())) {
                            append(stringResource(R.string.create_view_terms4))
                        }
                        pop()
                        append(stringResource(R.string.create_view_terms5))
                    }
                    // The tapped character offset is looked up among "URL" annotations; a tap
                    // outside parts 2 and 4 finds none, so nothing happens.
                    ClickableText(
                        text = termsText,
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.body2.copy(color = subTextColor),
                        onClick = { offset ->
                            termsText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                                // The when has no else branch, so any other annotation item is
                                // ignored.
                                when (it.item) {
                                    "terms" -> AppNavigator.routeUrl(context, "https://service.example/user_policy")
                                    "policy" -> AppNavigator.routeUrl(context, "https://corporate.example/privacy/")
                                }
                            }
                        }
                    )

                    // Keyed on context, so the click lambda is rebuilt if the composition's
                    // context changes.
                    PrimaryButton(
                        label = stringResource(R.string.create_view_registration),
                        onClick = remember(context) {
                            {
                                // The keyboard is hidden before onSubmit() is called, on every click while
                                // the button is enabled.
                                NavigationUtils.hideKeyboard(context.findActivity())
                                // While the button is disabled, this handler does not run.
                                viewModel.onSubmit()
                            }
                        },
                        modifier = Modifier.padding(top = 24.dp),
                        enabled = isRegistrationEnabled
                    )

                    // Only the second string resource is tagged and colored, so only that part
                    // responds to taps.
                    val loginText = buildAnnotatedString {
                        append(stringResource(R.string.create_view_created1))
                        pushStringAnnotation("URL", "login")
                        withStyle(SpanStyle(color = AppColors.linkColor())) {
                            append(stringResource(R.string.create_view_created2))
                        }
                        pop()
                    }
                    ClickableText(
                        text = loginText,
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.body2.copy(color = subTextColor),
                        onClick = { offset ->
                            loginText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                                // The item check means only the "login" annotation triggers
                                // navigation.
                                if (it.item == "login") {
                                    // Leaving this screen is left to the caller through onLogin.
                                    onLogin()
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
