/*
 * Renders one post as a rounded, clickable card: a square thumbnail, a title, an info row with the
 * writer, favorite count and ad label, an optional editor's comment box, and an optional rank
 * badge. The read flag on postData switches the title and sub text to dimmer colors. isAd changes
 * the paddings, the title style and line counts, the argument passed to the thumbnail lookup, and
 * where the ad label sits: over the title's first line for ads, at the end of the info row
 * otherwise. The ad label's measured height is written into state that indents the title, so the
 * title lays out again after the label is positioned.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telletix.locari.R
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.getPostThumbnailMediaInfo
import com.telletix.locari.data.model.profilePictureMediaInfo
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.getUrl
import app.defaults.dividerColor
import app.defaults.editorsCommentBackgroundColor
import app.defaults.editorsCommentLabelBackgroundColor
import app.defaults.editorsCommentLabelColor
import app.defaults.readSubTextColor
import app.defaults.readTitleTextColor
import app.defaults.subTextColor
import app.defaults.textColor
import app.image.createCoverTransformation
import app.image.AppUtils
import app.ui.ext.singleClickable

@Composable
fun PostCard(
    postData: PostData,
    modifier: Modifier = Modifier,
    hideOfficialIcon: Boolean = false,
    isAd: Boolean = false,
    showEditorsComment: Boolean = false,
    rank: Int? = null,
    showDivider: Boolean = true,
    onClick: () -> Unit
) {
    // Captured here because the onGloballyPositioned callback below needs a Density to turn the
    // label's pixel height into sp.
    val density = LocalDensity.current
    // postData.post の null だったら表示しない
    val post = remember(postData) { postData.post.nullSafe() } ?: return
    // subColor also tints the writer name, the favorite icon and the favorite count, so a read
    // post dims the whole info row.
    val isAlreadyRead = postData.isAlreadyRead
    val titleColor = if (isAlreadyRead) readTitleTextColor else textColor
    val subColor = if (isAlreadyRead) readSubTextColor else subTextColor
    // True only when the caller asks for it and the comment has text; a null or empty comment
    // hides the box.
    val shouldShowEditorsComment = remember(showEditorsComment, postData.post.editors_comment) {
        showEditorsComment && !postData.post.editors_comment.isNullOrEmpty()
    }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.surface)
            .singleClickable(onClick = onClick)
    ) {
        // 線の表示
        if (showDivider) {
            // matchParentSize sizes the border overlay to the card without adding to the Box's own
            // measurement, so the border follows whatever height the Column takes.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .border(1.dp, dividerColor, RoundedCornerShape(8.dp))
            )
        }
        Column {
            // Ads get a uniform 8dp; regular posts use 16dp on the sides and top but 8dp at the
            // bottom, so the info row sits closer to the title.
            val imagePadding = remember(isAd) {
                if (isAd) {
                    PaddingValues(8.dp)
                } else {
                    PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
                }
            }
            // Three cases: ads use 8dp, a card with an editor's comment uses an 8dp bottom so the
            // comment box follows closely, and any other card uses 16dp.
            val infoPadding = remember(isAd) {
                if (isAd) {
                    PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp)
                } else if (shouldShowEditorsComment) {
                    PaddingValues(start = 16.dp, end = 16.dp, bottom = 8.dp)
                } else {
                    PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp)
                }
            }
            // 画像＋投稿名の表示
            UrlImage(
                url = post.media.getPostThumbnailMediaInfo(!isAd).getUrl(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .aspectRatio(1f),
                transformation = createCoverTransformation(
                    post.listCover?.coverPosition ?: CoverPosition.CENTER
                )
            )
            Box(
                modifier = Modifier.padding(imagePadding)
            ) {
                // Only ads that have adText get the label over the title; non-ad posts with adText
                // show it in the info row instead.
                val showAdTextOnTitle = isAd && post.adText != null
                // The title's first line is indented by the height of the ad label drawn over it
                var adTextHeight by remember(showAdTextOnTitle) { mutableStateOf(0.sp) }
                if (showAdTextOnTitle) {
                    PrIcon(
                        post.adText ?: "",
                        Modifier
                            .padding(top = 2.dp)
                            .onGloballyPositioned {
                                // The label's pixel height plus a 4dp gap becomes sp because
                                // TextIndent takes a TextUnit. For example, a 40px label at
                                // density 2 with font scale 1 gives (40 + 8) / 2 = 24.sp.
                                adTextHeight =
                                    with(density) { (it.size.height + 4.dp.toPx()).toSp() }
                            }
                    )
                }
                // FontWeight(600) is applied on top of either base style, so ads and regular posts
                // differ only in size and base style, not in weight.
                val titleStyle =
                    (if (isAd) MaterialTheme.typography.body2 else MaterialTheme.typography.subtitle1)
                        .copy(color = titleColor, fontWeight = FontWeight(600))
                // Ads have minLines and maxLines both at 3, so every ad title takes the same
                // height. Regular titles take one or two lines and are ellipsized after the
                // second.
                val maxLines = remember(isAd) { if (isAd) 3 else 2 }
                val minLines = remember(isAd) { if (isAd) 3 else 1 }
                Text(
                    text = buildAnnotatedString {
                        append(
                            AnnotatedString(
                                post.listTitle,
                                ParagraphStyle(textIndent = TextIndent(firstLine = adTextHeight))
                            )
                        )
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    minLines = minLines,
                    style = titleStyle
                )
            }
            // お気に入り数　と　writerの名前の表示
            Row(
                modifier = Modifier.padding(infoPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The writer block gets weight(1f), so it takes the leftover width and pushes the
                // favorite count and label to the row's end.
                if (post.writer != null) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A missing profile_picture makes the chain pass null into
                        // profilePictureMediaInfo. The same result also picks the placeholder
                        // drawable.
                        val profilePictureMediaInfo =
                            (post.writer.profile_picture?.media).profilePictureMediaInfo
                        UrlImage(
                            url = profilePictureMediaInfo.getUrl(),
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp)
                                .clip(RoundedCornerShape(50)),
                            placeholderRes = AppUtils.pickWriterDrawable(profilePictureMediaInfo)
                        )
                        // weight(1f, fill = false) lets a long name shrink and ellipsize without
                        // stretching a short one, so the official icon stays right after the name.
                        Text(
                            text = post.writer.name,
                            modifier = Modifier.weight(1f, fill = false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption.copy(color = subColor)
                        )
                        // Shown only for official writers, unless the caller turns it off with
                        // hideOfficialIcon.
                        if (post.writer.is_official && !hideOfficialIcon) {
                            OfficialIcon(Modifier.padding(start = 2.dp))
                        }
                    }
                }
                // Keeps at least 4dp between the writer block and the favorite count, and it is
                // still placed when there is no writer.
                Spacer(modifier = Modifier.widthIn(min = 4.dp))
                // 100以上のお気に入りいいねを表示する
                val showFavoriteNum = 100L
                // A null count counts as 0. A count of 99 shows nothing, while 100 shows the icon
                // and the number.
                if ((post.favorited_count ?: 0L) >= showFavoriteNum) {
                    FavoriteIcon(
                        Modifier
                            .padding(end = 2.dp)
                            .size(12.dp),
                        subColor
                    )
                    Text(
                        text = "${post.favorited_count}",
                        maxLines = 1,
                        style = MaterialTheme.typography.caption.copy(color = subColor)
                    )
                }
                if (!isAd && post.adText != null) {
                    PrIcon(
                        post.adText!!,
                        Modifier.padding(start = 8.dp)
                    )
                }
            }
            // 編集者コメント表示
            // 編集者コメントがある かつ showEditorsComment = true
            if (shouldShowEditorsComment) {
                // The first padding leaves a 16dp margin outside the tinted box, and the second
                // adds 12dp of space inside it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .background(editorsCommentBackgroundColor, RoundedCornerShape(8.dp))
                        .padding(12.dp)
                ) {
                    // RoundedCornerShape(50) means 50 percent corners, which turns the label
                    // background into a pill around the icon and text.
                    Row(
                        modifier = Modifier
                            .background(editorsCommentLabelBackgroundColor, RoundedCornerShape(50))
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // contentDescription is empty, and the label text beside it gives the
                        // meaning.
                        Icon(
                            painter = painterResource(id = R.drawable.vc_fukidasi),
                            contentDescription = "",
                            modifier = Modifier
                                .size(12.dp)
                                .padding(end = 4.dp),
                            tint = editorsCommentLabelColor
                        )
                        Text(
                            text = stringResource(id = R.string.post_list_view_editors_comment),
                            maxLines = 1,
                            style = MaterialTheme.typography.body2.copy(
                                color = editorsCommentLabelColor,
                                fontWeight = FontWeight(600)
                            )
                        )
                    }
                    // Falls back to an empty string when the comment is null.
                    Text(
                        text = post.editors_comment ?: "",
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.body2.copy(color = textColor)
                    )
                }
            }
        }
        // Placed last in the outer Box so it draws on top of the thumbnail, 8dp in from the
        // top-start corner, and only when rank is non-null.
        rank?.let {
            RankBadge(it, Modifier.offset(8.dp, 8.dp))
        }
    }
}
