/*
 * Builds the account unsubscribe screen in Compose. It shows section headings and body text from
 * string resources, the email taken from the view model, a confirmation checkbox and a submit
 * button. The view model's checked flag drives three things: the checkbox drawing, the row that
 * toggles it, and whether the button is enabled. A click on the button hides the keyboard and then
 * calls the view model's onSubmit. The content sits in a width-limited, centered column that
 * scrolls vertically under a thin scrollbar.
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
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

import com.telletix.locari.R

import presentation.component.PrimaryButton
import app.defaults.AppColors
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import my.nanihadesuka.compose.ColumnScrollbar

/**
 * Reads email and checked from the view model and writes only checked; submission itself is left
 * to viewModel.onSubmit.
 */
@Composable
fun UnsubscribePage(viewModel: UnsubscribeViewModel) {
    Surface {
        val context = LocalContext.current
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // BoxWithConstraints exposes the available width used for the side padding below. The
        // bottom safe-drawing inset keeps the content clear of system bars at the bottom edge.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
        ) {
            // maxWidth is in pixels, so it is converted to dp with the current density before it
            // is compared with the 600dp limit.
            val px = constraints.maxWidth
            val maxContainer = Dp(600f)
            val horPadding = Dp(16f)
            // Keeps the content at most 600dp wide and centered, with at least 16dp on each side
            val insetSpace = remember(px, density) {
                // For a 1000dp-wide box, (1000 - 600) / 2 gives 200dp on each side. For a 360dp
                // box, (360 - 600) / 2 gives -120dp, which coerceAtLeast raises to 16dp. The value
                // is remembered per width and density, so it is only recomputed when either
                // changes.
                PaddingValues(
                    horizontal = ((with(density) { px.toDp() } - maxContainer) / 2).coerceAtLeast(horPadding)
                )
            }
            // The scrollbar is given the same scrollState as the column's verticalScroll, so its
            // thumb follows the column's scroll position.
            ColumnScrollbar(
                scrollState,
                thickness = Dp(4.0f),
                padding = Dp(0f),
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(insetSpace)
                ) {
                    // Each of the three section headings gets marginBetween above it and pad2
                    // below it.
                    val marginBetween = Dp(20f)
                    val pad2 = Dp(10f)

                    Text(
                        text = stringResource(R.string.unsubscribe_about_locari),
                        style = MaterialTheme.typography.h3,
                        modifier = Modifier.fillMaxWidth().padding(top = marginBetween, bottom = pad2)
                    )

                    // The three description strings are appended with nothing between them, so any
                    // spacing must come from the strings themselves. Only the middle part is bold.
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(R.string.unsubscribe_about_locari_desc1))
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.unsubscribe_about_locari_desc2))
                            }
                            append(stringResource(R.string.unsubscribe_about_locari_desc3))
                        },
                        style = MaterialTheme.typography.body1
                    )

                    Text(
                        text = stringResource(R.string.unsubscribe_email),
                        style = MaterialTheme.typography.h3,
                        modifier = Modifier.fillMaxWidth().padding(top = marginBetween, bottom = pad2)
                    )

                    // The email is displayed exactly as the view model holds it, with no
                    // formatting.
                    val email = viewModel.email
                    Text(
                        text = email,
                        style = MaterialTheme.typography.body1
                    )

                    Text(
                        text = stringResource(R.string.unsubscribe_notice),
                        style = MaterialTheme.typography.h3,
                        modifier = Modifier.fillMaxWidth().padding(top = marginBetween, bottom = pad2)
                    )
                    Text(
                        text = stringResource(R.string.unsubscribe_notice_desc),
                        style = MaterialTheme.typography.body1
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // The whole row, box and label together, is the toggle target with the
                    // Checkbox role, so tapping the label also flips the flag. onValueChange
                    // ignores the value it is passed and negates the current viewModel.checked.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .toggleable(
                                value = viewModel.checked,
                                role = Role.Checkbox,
                                onValueChange = { viewModel.checked = !viewModel.checked }
                            )
                            .padding(horizontal = Dp(8f), vertical = pad2)
                    ) {
                        // onCheckedChange is null, so the Checkbox handles no clicks of its own.
                        // Clicks go only to the row's toggleable, which means one tap flips the
                        // flag exactly once.
                        Checkbox(
                            checked = viewModel.checked,
                            onCheckedChange = null,
                            colors = CheckboxDefaults.colors(
                                checkedColor = MaterialTheme.colors.primary,
                                uncheckedColor = AppColors.primaryContent()
                            )
                        )

                        Text(
                            text = stringResource(R.string.unsubscribe_check),
                            style = MaterialTheme.typography.body2,
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }

                    // The button gets 16dp of space above and below it.
                    val text = stringResource(R.string.unsubscribe_button)
                    val margin = Dp(16f)

                    // The button is enabled only while viewModel.checked is true, so onSubmit
                    // cannot be triggered from here until the box is ticked. The click lambda is
                    // remembered per context, so a new lambda is only built when the context
                    // changes.
                    PrimaryButton(
                        text,
                        onClick = remember(context) {
                            {
                                // The keyboard is hidden before the view model is told to submit.
                                // Both happen in one click, in this order.
                                NavigationUtils.hideKeyboard(context.findActivity())
                                viewModel.onSubmit()
                            }
                        },
                        modifier = Modifier.padding(top = margin, bottom = margin),
                        enabled = viewModel.checked
                    )
                }
            }
        }
    }
}
