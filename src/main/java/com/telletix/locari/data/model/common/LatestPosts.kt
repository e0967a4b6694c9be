/*
 * Maps a latest-posts home section, decoded by kotlinx serialization with colors read through
 * ColorSerializer, into flat display rows. convert emits a title label, then one ListPost per post
 * returned by the caller's transform, then a 24dp spacer, all sharing the section's background
 * color.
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

/**
 * This class-level serial name is the discriminator value kotlinx serialization matches when
 * decoding this subtype polymorphically.
 */
@Serializable
@SerialName("latest_posts")
@Parcelize
data class LatestPosts(
    @SerialName("view") override val view: String,
    @SerialName("title") override val title: String,
    @SerialName("subtitle") override val subtitle: String,
    @SerialName("bg_color") @Serializable(ColorSerializer::class) override val backgroundColor: @RawValue Color,
    @SerialName("title_text_color") @Serializable(ColorSerializer::class) override val titleColor: @RawValue Color,
    @SerialName("subtitle_text_color") @Serializable(ColorSerializer::class) override val subtitleColor: @RawValue Color,
    @Serializable(ListPostSummarySerializer::class) val posts: List<PostSummary>
) : TopSection(), SectionHasTitle {
    override suspend fun convert(
        homeId: Int,
        transform: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> = buildList {
        // With no posts the result is empty, so neither header nor spacer is shown.
        if (posts.isEmpty()) return@buildList
        add(
            TitleLabel(
                title = title,
                subtitle = subtitle,
                bgColor = backgroundColor,
                titleColor = titleColor,
                subtitleColor = subtitleColor,
                24.dp,
                4.dp
            )
        )
        // Posts are tagged with the section name and homeId before transform runs; each post it
        // returns becomes one row.
        addAll(transform(posts.toPostData().withLogInfo("latest_posts", homeId)).map { ListPost(it, backgroundColor) })
        add(Space(24.dp, bgColor = backgroundColor))
    }
}
