/*
 * Renders a post card as a rounded surface box with a 2:3 cover image and a two-line title, and an
 * optional border when isAd is set. The title colour switches for posts already read. When the
 * post has adText, the label's measured width is stored in state after layout. That width is then
 * used as the title's first-line indent, so the label sits inline before the title text.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.getUrl
import app.defaults.AppColors
import app.defaults.readTitleTextColor
import app.defaults.textColor
import app.image.createCoverTransformation
import app.ui.ext.singleClickable

@Composable
fun PostVerticalCard(
  postData: PostData,
  modifier: Modifier = Modifier,
  isAd: Boolean = true,
  onClick: () -> Unit
) {
  val density = LocalDensity.current
  // The post is re-derived only when postData changes; a null result makes the card render
  // nothing.
  val post = remember(postData) { postData.post.nullSafe() } ?: return
  val adText = post.adText
  val imageUrl = post.verticalPicture.getUrl()

  // Read posts use readTitleTextColor so they can be told apart from unread ones in a list.
  val titleColor: Color = if (postData.isAlreadyRead) {
    readTitleTextColor
  } else {
    textColor
  }

  Box(
    modifier = modifier
      .clip(RoundedCornerShape(8.dp))
      .background(MaterialTheme.colors.surface)
      .singleClickable(onClick = onClick)
  ) {
    // matchParentSize sizes this border box to the card without affecting how the card itself is
    // measured.
    if(isAd) {
      Box(
        modifier = Modifier
          .matchParentSize()
          .border(1.dp, AppColors.divider(), RoundedCornerShape(8.dp))
      )
    }
    Column {
      // Only the top corners are rounded here because the outer Box already clips the whole card
      // to the same 8.dp shape.
      UrlImage(
        url = imageUrl,
        modifier = Modifier
          .fillMaxWidth()
          .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
          .aspectRatio(2f / 3),
        transformation = createCoverTransformation(CoverPosition.CENTER)
      )
      Box(
        modifier = Modifier
          .padding(8.dp)
      ) {
        // Width of the ad label; the title's first line is indented by it
        var adTextWidth by remember(adText != null) { mutableStateOf(0.sp) }
        // Unlike the border, the label depends only on adText being present, not on isAd.
        if(adText != null) {
          PrIcon(
            adText,
            Modifier
              .padding(top = 2.dp)
              .onGloballyPositioned {
                // Example: a 50 px label plus 4.dp (12 px at density 3) gives 62 px, about 20.7.sp
                // at font scale 1; the state resets to 0.sp whenever adText switches between
                // present and absent.
                adTextWidth = density.run { (it.size.width + 4.dp.toPx()).toSp() }
              }
          )
        }
        val titleText = buildAnnotatedString {
          append(AnnotatedString(post.listTitle, ParagraphStyle(textIndent = TextIndent(firstLine = adTextWidth))))
        }
        // Two fixed lines keep card heights equal in a grid, with overflowing titles truncated by
        // an ellipsis.
        Text(
          text = titleText,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          minLines = 2,
          style = MaterialTheme.typography.body2.copy(
            color = titleColor,
            fontWeight = FontWeight.SemiBold,
          ),
        )
      }
    }
  }
}
