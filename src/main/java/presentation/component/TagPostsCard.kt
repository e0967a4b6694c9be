/*
 * Draws a rounded card for a tag: a "#" title header, then at most three posts drawn by the
 * caller's post slot, each followed by a divider. The caller supplies how each PostData looks. The
 * card decides how many posts show, the spacing, the optional border and the optional PrIcon
 * marker.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import app.defaults.dividerColor
import app.defaults.hashtagColor
import app.defaults.textColor

@Composable
fun tagPostsCard(
    title: String,
    posts: List<PostData>,
    modifier: Modifier = Modifier,
    showPr: Boolean = false,
    showBorder: Boolean = true,
    post: @Composable ColumnScope.(PostData) -> Unit,
) {
    // Clip comes before background, so the surface fill follows the 8dp rounded corners. The
    // border is added after it and drawn over the fill. The vertical padding is last, so it sits
    // inside the border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = MaterialTheme.colors.surface)
            .let {
                if (showBorder) {
                    it.border(1.dp, dividerColor, RoundedCornerShape(8.dp))
                } else {
                    it
                }
            }
            .padding(vertical = 16.dp),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "#", style = MaterialTheme.typography.h6.copy(color = hashtagColor))
            // weight(1f) lets the title take the space between "#" and any PrIcon, which pushes
            // PrIcon to the end. A long title is cut to one line with an ellipsis.
            Text(
                text = title,
                style = MaterialTheme.typography.subtitle1.copy(color = textColor),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (showPr) {
                PrIcon(stringResource(id = R.string.common_pr))
            }
        }

        // Only the first three posts are drawn: a list of five shows three, and an empty list
        // shows just the header. A divider follows every drawn post, the last one included, so
        // three posts give three dividers.
        posts.take(3).forEach { data ->
            post(data)

            Divider(
                modifier = Modifier.padding(horizontal = 12.dp),
                color = dividerColor,
            )
        }
    }
}
