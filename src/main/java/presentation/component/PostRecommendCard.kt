/*
 * Renders a tappable post card with a 2:3 cover image over a two-line title, optionally preceded
 * by an ad label. The label's rendered width is stored in local state after layout. That width is
 * fed back as the first-line indent of the title, so the label and title share the same top-left
 * corner in the Box without overlapping.
 */
package presentation.component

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
import app.defaults.textColor
import app.image.createCoverTransformation
import app.ui.ext.singleClickable

@Composable
fun PostRecommendCard(
  postData: PostData,
  modifier: Modifier = Modifier,
  isAd: Boolean = false,
  onClick: () -> Unit
) {
  val density = LocalDensity.current
  // remember(postData) recomputes the post only when postData changes; if nullSafe() yields null
  // the composable returns early and emits nothing.
  val post = remember(postData) { postData.post.nullSafe() } ?: return
  val titleColor = textColor
  Column(
    modifier = modifier.singleClickable(onClick = onClick)
  ) {
    // aspectRatio(2f / 3) makes height one and a half times the width, e.g. a 120.dp wide card
    // gets a 180.dp tall image.
    UrlImage(
      url = post.verticalPicture.getUrl(),
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .aspectRatio(2f / 3),
      transformation = createCoverTransformation(CoverPosition.CENTER)
    )
    Box(
      modifier = Modifier
        .padding(top = 8.dp),
    ) {
      // The label needs both the caller's isAd flag and a non-null adText; either one alone shows
      // no label.
      val showAdText = isAd && post.adText != null
      // Width of the ad label; the title's first line is indented by it
      var adTextWidth by remember(showAdText) { mutableStateOf(0.sp) }
      if(showAdText) {
        PrIcon(
          post.adText ?: "",
          Modifier.onGloballyPositioned {
            // Runs after layout and triggers recomposition with the new indent; e.g. a 40 px label
            // plus 4.dp (8 px at density 2) is 48 px, which is 24.sp at font scale 1.
            adTextWidth = density.run { (it.size.width + 4.dp.toPx()).toSp() }
          }
        )
      }
      val titleText = buildAnnotatedString {
        // Until the label has been measured the indent is 0.sp, so the first frame draws the title
        // unindented.
        append(AnnotatedString(post.listTitle, ParagraphStyle(textIndent = TextIndent(firstLine = adTextWidth))))
      }
      // minLines and maxLines both 2 keep every card's title block the same height; longer titles
      // end in an ellipsis.
      Text(
        text = titleText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = 2,
        style = MaterialTheme.typography.body1.copy(
          color = titleColor,
          fontWeight = FontWeight.SemiBold,
          lineHeight = 16.sp,
        ),
      )
    }
  }
}
