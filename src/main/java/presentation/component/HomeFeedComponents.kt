package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telletix.locari.R

/**
 * A spinner centred across the width it is given, e.g. the footer of a list that loads more.
 */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    // The caller's modifiers come first, so a width the caller sets bounds the fill.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The framed label that marks sponsored content, in the given colour or the theme's muted text.
 */
@Composable
fun PrIcon(text: String, modifier: Modifier = Modifier, color: Color? = null) {
    // The muted default is onSurface at 60% opacity.
    val labelColor = color ?: MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    // The border is drawn before the padding, so the 4 dp gap sits inside the frame.
    Text(
        text = text,
        modifier = modifier
            .border(1.dp, labelColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp),
        color = labelColor,
        style = MaterialTheme.typography.caption,
    )
}

/**
 * The mark beside an official writer's name.
 */
@Composable
fun OfficialIcon(modifier: Modifier = Modifier) {
    // Decorative, so there is no content description; screen readers read the name beside it
    // instead.
    Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = modifier.size(12.dp), tint = MaterialTheme.colors.primary)
}

/**
 * The heart before a post's favourite count.
 */
@Composable
fun FavoriteIcon(modifier: Modifier = Modifier, tint: Color) {
    // The tint has no default; the caller always picks the colour.
    Icon(Icons.Filled.Favorite, contentDescription = null, modifier = modifier, tint = tint)
}

/**
 * A ranked card's place (1, 2, 3, ...) on the ranking's medal colour.
 */
@Composable
fun RankBadge(rank: Int, modifier: Modifier = Modifier) {
    // Places past 3, and any 0 or negative rank, share the neutral colour.
    val color = when (rank) {
        1 -> R.color.Gold
        2 -> R.color.Silver
        3 -> R.color.Bronze
        else -> R.color.A40
    }
    // wrapContentHeight after the 24 dp size centres the number's line vertically in the circle.
    Text(
        text = rank.toString(),
        modifier = modifier
            .size(24.dp)
            .background(colorResource(color), CircleShape)
            .wrapContentHeight(),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption,
    )
}

/**
 * The label that marks a post collection (matome), or a series.
 */
@Composable
fun MatomeIcon(isSeries: Boolean, modifier: Modifier = Modifier) {
    // Reuses PrIcon's frame, in the primary colour instead of the muted one.
    PrIcon(
        text = stringResource(if (isSeries) R.string.post_series else R.string.post_matome),
        modifier = modifier,
        color = MaterialTheme.colors.primary,
    )
}
