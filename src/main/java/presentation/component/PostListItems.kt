/*
 * Renders one post as a list row: a cropped thumbnail on the left, and a column on the right with
 * the title at the top and a writer, favorite and ad line at the bottom. The read state changes
 * the title and sub-text colors, and isLarge adjusts padding, title lines, typography and favorite
 * icon size. The row measures at its minimum intrinsic height, so the column is as tall as the
 * thumbnail or its own content, whichever is taller.
 */
package presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telletix.locari.R
import app.defaults.AppColors
import app.image.AppUtils
import app.image.createCoverTransformation
import app.ui.ext.singleClickable
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.getPostThumbnailMediaInfo
import com.telletix.locari.data.model.profilePictureMediaInfo
import app.defaults.readSubTextColor
import app.defaults.readTitleTextColor
import app.defaults.subTextColor
import app.defaults.textColor
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.getUrl

/**
 * Draws nothing when nullSafe() yields null, so callers can pass posts whose inner post may be
 * missing.
 */
@Composable
fun PostListItem(
    postData: PostData,
    modifier: Modifier = Modifier,
    hideOfficialIcon: Boolean = false,
    isLarge: Boolean = false,
    onClick: () -> Unit
) {
    // Recomputed only when postData changes, and the early return skips the whole row.
    val post = remember(postData) { postData.post.nullSafe() } ?: return
    // Already-read posts use the dimmer read colors, and the sub color is reused for the writer
    // name, favorite icon and count.
    val titleColor =
        if (postData.isAlreadyRead) readTitleTextColor else textColor
    val subColor =
        if (postData.isAlreadyRead) readSubTextColor else subTextColor

    // Large rows use 12dp of side padding and normal rows use 16dp.
    val horizontalPadding = remember(isLarge) {
        if (isLarge) 12.dp else 16.dp
    }

    // The click modifier comes ahead of the padding, so it wraps the padded bounds, not only the
    // content.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .singleClickable(onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 記事のサムネイル
        val postThumbnailMediaInfo = post.media.getPostThumbnailMediaInfo()
        // With no list cover, the crop falls back to CoverPosition.CENTER.
        UrlImage(
            url = postThumbnailMediaInfo.getUrl(),
            modifier = Modifier
                .size(dimensionResource(R.dimen.post_list_item_image_size))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_medium))),
            transformation = createCoverTransformation(post.listCover?.coverPosition ?: CoverPosition.CENTER)
        )

        // 記事タイトル等
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 上部タイトル表示
            Text(
                text = post.listTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = remember(isLarge) { if (isLarge) 3 else 2 },
                style =
                    (if (isLarge) MaterialTheme.typography.body2
                    else MaterialTheme.typography.body1).copy(
                        color = titleColor,
                        fontWeight = FontWeight.SemiBold
                    )
            )
            // Because the row height is fixed by IntrinsicSize.Min, this weighted spacer takes up
            // the leftover height and pushes the writer line to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // 下部にライターの情報を表示する
            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Writer情報（ある場合のみ）
                // ライターのアイコンを表示する
                if (post.writer != null) {
                    // Weight 1 claims the free width, pushing the favorite count and PR badge to
                    // the right end. Without a writer, those items sit directly after the 4dp
                    // spacer.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val profilePicture = post.writer.profile_picture
                        // A missing profile picture passes a null media value into
                        // profilePictureMediaInfo.
                        val profilePictureMediaInfo = profilePicture?.media.profilePictureMediaInfo

                        // RoundedCornerShape(50) rounds each corner by 50 percent, which clips the
                        // 20dp avatar to a circle.
                        UrlImage(
                            url = profilePictureMediaInfo.getUrl(),
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp)
                                .clip(RoundedCornerShape(50)),
                            placeholderRes = AppUtils.pickWriterDrawable(profilePictureMediaInfo)
                        )

                        // ライター名を表示
                        Text(
                            text = post.writer.name,
                            modifier = Modifier.weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption.copy(color = subColor),
                        )
                        // 公式アイコンがある場合は其れを表示
                        if (post.writer.is_official && !hideOfficialIcon) {
                            // Follows the name, which uses weight(1f, fill = false) so a long name
                            // shrinks and ends in an ellipsis, keeping this icon visible.
                            OfficialIcon(
                                Modifier
                                    .padding(start = 2.dp)
                            )
                        }
                    }
                }

                // Keeps at least 4dp between the writer block and the trailing items.
                Spacer(modifier = Modifier.widthIn(min = 4.dp))

                // お気に入り
                if ((post.favorited_count ?: 0L) >= 100L) {
                    // The count appears only from 100 upward, with a null count treated as 0. For
                    // example, 99 shows nothing, while 100 shows the icon and the text "100".
                    val favoriteIconSize = remember(isLarge) { if (isLarge) 12.dp else 14.dp }
                    // The icon is 12dp in large rows and 14dp otherwise, tinted with the same
                    // color as the count.
                    FavoriteIcon(
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .size(favoriteIconSize),
                        tint = subColor,
                    )
                    // Large rows use body2 for the count, and normal rows use caption.
                    Text(
                        text = post.favorited_count.toString(),
                        maxLines = 1,
                        style = (if (isLarge) MaterialTheme.typography.body2 else MaterialTheme.typography.caption)
                            .copy(color = subColor)
                    )
                }

                // PR
                if (post.adText != null) {
                    // The PR badge appears only when the post carries ad text, with 4dp of space
                    // before it.
                    PrIcon(
                        text = post.adText!!,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
        }
    }
}
