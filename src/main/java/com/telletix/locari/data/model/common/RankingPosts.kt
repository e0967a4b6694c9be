/*
 * Models a ranking section that deserializes under the serial name "ranking_posts", reading its
 * colors through ColorSerializer and its posts through ListPostSummarySerializer. convert turns it
 * into display rows: a TitleLabel with 24 dp top padding, then one RankPosts row holding whatever
 * posts the caller's filter keeps.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ColorSerializer
import kotlinx.parcelize.RawValue

@Parcelize
@Serializable
@SerialName("ranking_posts")
data class RankingPosts(
    override val view: String,
    override val title: String,
    override val subtitle: String,
    @Serializable(with = ColorSerializer::class)
    @SerialName("bg_color")
    override val backgroundColor: @RawValue Color,
    @Serializable(with = ColorSerializer::class)
    @SerialName("title_text_color")
    override val titleColor: @RawValue Color,
    @Serializable(with = ColorSerializer::class)
    @SerialName("subtitle_text_color")
    override val subtitleColor: @RawValue Color,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : TopSection(), SectionHasTitle {
    // A title label followed by the ranked posts; nothing when there are no posts.
    override suspend fun convert(index: Int, hasExcludedIds: suspend (List<PostData>) -> List<PostData>): List<TopSectionData> {
        if (posts.isEmpty()) {
            return emptyList()
        }
        // The label is added before the posts row, so the returned list puts the title first and
        // the ranking second.
        return mutableListOf<TopSectionData>().also {
            it.add(
                TitleLabel(
                    title,
                    subtitle,
                    backgroundColor,
                    titleColor,
                    subtitleColor,
                    paddingTop = 24.dp,
                )
            )
            // Posts are mapped to PostData and tagged with the ranking view name and this
            // section's index before filtering, so every post the filter sees carries its log
            // info.
            val excludedPostDataList = posts.toPostData().withLogInfo(SectionView.RANKING_POSTS, index)
            // If the filter drops every post, the label and an empty RankPosts row are still
            // returned, unlike the empty check above.
            val postDataList = hasExcludedIds(excludedPostDataList)
            it.add(RankPosts(postDataList, backgroundColor))
        }
    }
}
