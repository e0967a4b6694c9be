/*
 * Builds two kinds of Material buttons: filled primary buttons and transparent text buttons. Each
 * full-size variant simply calls its small counterpart with body1 text, so all the styling lives
 * in the small versions. Both small versions switch off minimum touch-target enforcement inside
 * their scope, which leaves their own heightIn minimums to set the height floor. Colors come from
 * AppColors calls made during composition.
 */
package presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.defaults.AppColors

@Composable
fun PrimaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Appends fillMaxWidth after the caller's modifier, so the button always stretches to full
    // width. It also uses 13dp vertical padding in place of the small default of 6dp.
    SmallPrimaryButton(
        label = label,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 13.dp),
        textStyle = MaterialTheme.typography.body1
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmallPrimaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
    textStyle: TextStyle = MaterialTheme.typography.body2
) {
    // Allow the button to be smaller than the minimum touch target size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // With touch-target enforcement off, heightIn(min = 24.dp) is the only height floor;
        // larger padding or text still makes the button grow. Disabled content takes the theme's
        // surface color rather than an AppColors value.
        Button(
            modifier = modifier.heightIn(min = 24.dp),
            enabled = enabled,
            onClick = onClick,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primaryBackground(),
                contentColor = AppColors.primaryContent(),
                disabledBackgroundColor = AppColors.primaryDisabledBackground(),
                disabledContentColor = MaterialTheme.colors.surface
            ),
            contentPadding = contentPadding
        ) {
            // The explicit fontWeight overrides any weight in textStyle, so the label is always
            // bold whichever style is passed.
            Text(
                text = label,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    }
}

@Composable
fun TextButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Passes the caller's modifier through unchanged, so SmallTextButton's padding and 100dp
    // minimum width still apply and only the text grows to body1.
    SmallTextButton(
        label = label,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        textStyle = MaterialTheme.typography.body1
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmallTextButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    textAlign: TextAlign = TextAlign.Center
) {
    // Allow the button to be smaller than the minimum touch target size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // Padding comes before widthIn and heightIn, so it sits outside the Surface and the 100dp
        // by 32dp minimums apply to the clickable area inside it. The transparent color leaves
        // only the label visible.
        Surface(
            onClick = onClick,
            modifier = modifier
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .widthIn(min = 100.dp)
                .heightIn(min = 32.dp),
            enabled = enabled,
            shape = RoundedCornerShape(4.dp),
            color = Color.Transparent
        ) {
            Box {
                // Inside the Box, align centers the label within the minimum-size Surface;
                // textAlign only takes effect when the label wraps onto several lines.
                Text(
                    text = label,
                    modifier = Modifier.align(Alignment.Center),
                    color = if (enabled) {
                        AppColors.textButtonEnabled()
                    } else {
                        AppColors.textButtonDisabled()
                    },
                    textAlign = textAlign,
                    style = textStyle
                )
            }
        }
    }
}
