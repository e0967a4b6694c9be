/*
 * Turns a serialized, parcelable top-page section of post summaries into a flat list of display
 * rows. `convert` emits a TitleLabel built from the section's title, subtitle and colors. It then
 * emits a RecommendPost for every chunk of up to two posts after the caller's transform, and a
 * 24dp Space, all on the section background color. The colors are read through ColorSerializer
 * from the `bg_color`, `title_text_color` and `subtitle_text_color` keys.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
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

@Serializable
@SerialName("ad_pick_up_posts")
@Parcelize
data class AdPickUpPosts(
    override val view: String,
    override val title: String,
    override val subtitle: String,
    @SerialName("bg_color") @Serializable(ColorSerializer::class) override val backgroundColor: @RawValue Color,
    @SerialName("title_text_color") @Serializable(ColorSerializer::class) override val titleColor: @RawValue Color,
    @SerialName("subtitle_text_color") @Serializable(ColorSerializer::class) override val subtitleColor: @RawValue Color,
    @Serializable(ListPostSummarySerializer::class) val posts: List<PostSummary>,
) : TopSection(), SectionHasTitle, Parcelable {
    override suspend fun convert(
        position: Int,
        transform: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> {
        // With no summaries nothing is emitted, so an empty section shows neither its title label
        // nor its trailing space.
        if (posts.isEmpty()) {
            return listOf()
        }

        val result = mutableListOf<TopSectionData>()
        val titleLabel = TitleLabel(
            title,
            subtitle,
            backgroundColor,
            titleColor,
            subtitleColor,
            24.dp
        )
        result.add(titleLabel)

        val topSectionElementType = "ad_pick_up_posts"
        val albumPostData = posts.toPostData().withLogInfo(topSectionElementType, position)
        // Chunking below uses the transform's output, so rows follow whatever count the transform
        // returns.
        val postList = transform(albumPostData)
        // An odd count leaves a last chunk of one; for example, 5 posts give chunks of 2, 2 and 1,
        // so 3 RecommendPost rows.
        result.addAll(postList.chunked(2).map { RecommendPost(it, backgroundColor) })
        result.add(Space(24.dp, backgroundColor))
        return result
    }
}
