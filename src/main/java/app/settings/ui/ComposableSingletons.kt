package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telletix.locari.R
import presentation.component.ListDivider
import presentation.component.ListLabel
import app.defaults.subTextColor

/**
 * The members share nothing with each other, so any of them can be reused, reordered or removed
 * without changing the others.
 */
object ComposableSingletons {
    /**
     * Sets only the height, so the gap takes no horizontal space; spacerLambda9, 17, 28, 31, 34,
     * 35 and 39 draw the same 20 dp gap.
     */
    val spacerLambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    /**
     * An empty PaddingValues() means zero padding on every side, so this divider runs edge to
     * edge, unlike the iconLambda entries, which leave the padding to ListDivider's default.
     */
    val separatorLambda2: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    /**
     * Draws no icon, only a divider with ListDivider's default padding; iconLambda7, 12 through 15
     * and 20 through 25 are identical to it.
     */
    val iconLambda3: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val separatorLambda4: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    /**
     * The heading is looked up through stringResource during composition, so it follows the
     * current locale and configuration.
     */
    val accountTextLambda5: @Composable LazyItemScope.() -> Unit = {
        ListLabel(text = stringResource(R.string.user_settings_view_account))
    }

    val separatorLambda6: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val iconLambda7: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val separatorLambda8: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda9: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val appSettingsTextLambda10: @Composable LazyItemScope.() -> Unit = {
        ListLabel(text = stringResource(R.string.user_settings_view_app_settings))
    }

    val separatorLambda11: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val iconLambda12: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda13: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda14: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda15: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val separatorLambda16: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda17: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val supportTextLambda18: @Composable LazyItemScope.() -> Unit = {
        ListLabel(text = stringResource(R.string.user_settings_view_support))
    }

    val separatorLambda19: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val iconLambda20: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda21: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda22: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda23: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda24: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val iconLambda25: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    /**
     * Unlike the other separatorLambda entries, this one passes no padding, so it renders the same
     * as the iconLambda dividers.
     */
    val separatorLambda26: @Composable LazyItemScope.() -> Unit = {
        ListDivider()
    }

    val separatorLambda27: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda28: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val separatorLambda29: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val separatorLambda30: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda31: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val separatorLambda32: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val separatorLambda33: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda34: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val spacerLambda35: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    val debugTextLambda36: @Composable LazyItemScope.() -> Unit = {
        ListLabel(text = stringResource(R.string.user_settings_view_debug))
    }

    val separatorLambda37: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val separatorLambda38: @Composable LazyItemScope.() -> Unit = {
        ListDivider(
            padding = PaddingValues()
        )
    }

    val spacerLambda39: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(20.dp)
        )
    }

    /**
     * Joins the resource label and the literal 9.2.0 with no space between them, so any separator
     * has to be part of the resource text. fillMaxWidth together with TextAlign.Center centers the
     * line across the full row.
     */
    val versionTextLambda40: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "${stringResource(R.string.user_settings_view_locari_ver)}9.2.0",
            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = subTextColor,
                textAlign = TextAlign.Center,
            ),
        )
    }

    /**
     * The Box fills the width so that Alignment.Center on the Image centers the logo horizontally,
     * and the 32 dp top padding sets the logo's distance from whatever item comes before it.
     */
    val logoLambda41: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 0.dp),
        ) {
            // size(40.dp) fixes both width and height, so the drawable is fitted into a 40 dp
            // square whatever its own size. A null contentDescription leaves the image unannounced
            // by accessibility services.
            Image(
                painter = painterResource(R.drawable.logo_icon_telletix),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(40.dp),
            )
        }
    }

    /**
     * Shares its style with the version text: bodyMedium with subTextColor and centered
     * alignment.
     */
    val copyrightTextLambda42: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.copyright),
            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 64.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = subTextColor,
                textAlign = TextAlign.Center,
            ),
        )
    }
}
