package app.maintenance

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.telletix.locari.R

import app.ui.ext.startActivitySafely

import app.defaults.AppColors

/**
 * Maintenance page: logo, title, message and a footer whose link opens the app's social account.
 */
@Composable
fun MaintenancePage() {
    val context: Context = LocalContext.current
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.surface).nestedScroll(nestedScrollConnection),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same spacer with 1.0f appears again after the message, so the logo, title and message
        // sit between two matching spacers.
        Spacer(Modifier.weight(1.0f))
        val logoPainter = painterResource(R.drawable.logo_icon)
        val contentScale = ContentScale.Fit
        Image(logoPainter, null, Modifier.size(150.dp).padding(top = 26.dp), contentScale = contentScale)
        val title = stringResource(R.string.maintenance_view_title)
        val titleStyle = MaterialTheme.typography.h2.copy(color = AppColors.text())
        Text(title, Modifier.padding(top = 10.dp), style = titleStyle)
        val message = stringResource(R.string.maintenance_view_message)
        val messageStyle = MaterialTheme.typography.body1.copy(color = AppColors.text(), textAlign = TextAlign.Center)
        Text(message, Modifier.padding(vertical = 24.dp), style = messageStyle)
        Spacer(Modifier.weight(1.0f))
        // Footer: the middle part is a bold, colored link tagged with a "URL" annotation.
        val footerText = buildAnnotatedString {
            append(stringResource(R.string.maintenance_view_footer1))
            // The tag "URL" and the value "twitter" must match the lookup and comparison in onClick.
            // Otherwise the link never fires.
            pushStringAnnotation("URL", "twitter")
            // Only the text added while this style is pushed, footer2, gets the link color and
            // bold weight.
            withStyle(SpanStyle(color = AppColors.linkColor(), fontWeight = FontWeight.Bold)) {
                append(stringResource(R.string.maintenance_view_footer2))
            }
            pop()
            append(stringResource(R.string.maintenance_view_footer3))
        }
        val footerStyle = MaterialTheme.typography.body2.copy(color = AppColors.text(), textAlign = TextAlign.Center)
        val onClick = { offset: Int ->
            val annotation = footerText.getStringAnnotations("URL", offset, offset).firstOrNull()
            if (annotation != null) {
                if (annotation.item == "twitter") {
                    // The context read from LocalContext during composition is captured here and
                    // used to start a VIEW intent for the external link.
                    context.startActivitySafely(Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/example_account")))
                }
            }
        }
        ClickableText(footerText, Modifier.padding(bottom = 70.dp).align(Alignment.CenterHorizontally), style = footerStyle, onClick = onClick)
    }
}
