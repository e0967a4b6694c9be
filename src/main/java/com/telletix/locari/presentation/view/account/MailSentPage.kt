/*
 * Renders a scrollable confirmation screen: fixed messages, an optional warning, the email address
 * held by the view model, and a tappable text that calls back to the caller. BoxWithConstraints
 * measures the available width so horizontal padding can center the content column. One remembered
 * scroll state drives both the column's scrolling and the scrollbar, which keeps the thumb in step
 * with the content. The function only reads the view model and calls onRetry; it changes no state
 * itself.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.telletix.locari.R
import app.ui.ext.singleClickable
import my.nanihadesuka.compose.ColumnScrollbar
import app.defaults.AppColors

@Composable
fun MailSentPage(viewModel: MailSentViewModel, onRetry: () -> Unit) {
    Surface {
        // Density is needed to turn the pixel width from the constraints into dp for the padding
        // calculation.
        val density = LocalDensity.current
        // Remembered across recompositions so the scroll position survives; the same instance must
        // go to both ColumnScrollbar and verticalScroll.
        val scrollState = rememberScrollState()

        // Only the bottom safe-drawing inset is applied, so content stays clear of the bottom
        // system bars while the top and sides get no inset here.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
        ) {
            // constraints.maxWidth is in pixels, not dp.
            val maxWidthPx = constraints.maxWidth
            // Keeps the content at most 600dp wide, with at least 16dp on each side.
            val truncatedPadding = remember(maxWidthPx, density) {
                val maxSupportWidth  = 600.dp
                val adjustmentUnit = 16.dp
                // Worked examples: at 1000dp wide, (1000 - 600) / 2 = 200dp per side, leaving
                // 600dp of content; at 360dp, (360 - 600) / 2 = -120dp, which max raises to 16dp,
                // leaving 328dp.
                val paddingValue = max(((with(density) { maxWidthPx.toDp() } - maxSupportWidth) / 2),adjustmentUnit )
                PaddingValues(horizontal = paddingValue, vertical = 0.dp)
            }
            // The thumb color keeps its hue but is drawn at half opacity.
            ColumnScrollbar(
                scrollState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .align(Alignment.TopCenter)
                        .padding(truncatedPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.mail_sent_message1),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 36.dp),
                        style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                    )
                    Text(
                        text = stringResource(R.string.mail_sent_message2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                    )
                    Text(
                        text = stringResource(R.string.mail_sent_message3),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        style = MaterialTheme.typography.subtitle1.copy(textAlign = TextAlign.Center)
                    )
                    // When attentionVisible is false, the warning text is left out and the spacer
                    // follows the third message directly.
                    if (viewModel.attentionVisible) {
                        Text(
                            text = stringResource(R.string.mail_sent_message4),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            style = MaterialTheme.typography.body1.copy(color = AppColors.warning(), textAlign = TextAlign.Center)
                        )
                    }
                    Spacer(modifier = Modifier.fillMaxWidth().height(32.dp))
                    // isBlank is true for an empty or whitespace-only address, so either case
                    // hides the divider, the label and the address together.
                    if (!viewModel.email.isBlank()) {
                        Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.divider())
                        Text(
                            text = stringResource(R.string.common_mail_address),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp),
                            style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center)
                        )
                        Text(
                            text = viewModel.email,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 10.dp),
                            style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                        )
                    }
                    // This 48dp gap applies whether or not the email block is shown.
                    Text(
                        text = stringResource(R.string.mail_sent_message5),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 48.dp),
                        style = MaterialTheme.typography.caption.copy(textAlign = TextAlign.Center)
                    )
                    // CenterHorizontally overrides the column's Start alignment for this text
                    // only; without fillMaxWidth, it stays as wide as its content.
                    Text(
                        text = stringResource(R.string.mail_sent_change_email),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp)
                            .singleClickable {
                                // The page does no navigation of its own; whatever happens on tap
                                // is up to the caller's onRetry. The 16dp top padding sits outside
                                // the click area and the 4dp padding inside it, so the tappable
                                // region extends 4dp around the text.
                                onRetry()
                            }
                            .padding(4.dp),
                        style = MaterialTheme.typography.body1.copy(color = AppColors.primary(), textAlign = TextAlign.Center)
                    )
                }
            }
        }
    }
}
