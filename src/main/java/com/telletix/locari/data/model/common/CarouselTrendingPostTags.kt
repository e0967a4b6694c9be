/*
 * Reads a "carousel_trending_post_tags" top section from serialized data, with its colors decoded
 * through ColorSerializer, and turns it into display data. convert keeps only the tags that have
 * posts and converts each tag's posts to PostData with log info. It passes that list through the
 * progress callback and wraps the result with the tag's id, name and ad flag.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ColorSerializer
import kotlinx.parcelize.RawValue

@Parcelize
@Serializable
@SerialName("carousel_trending_post_tags")
data class CarouselTrendingPostTags(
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

    @SerialName("trending_post_tags")
    val tags: List<PostTagWithPostsWrapper>
) : TopSection(), SectionHasTitle {
    // Tags without posts are skipped; if none remain, the section yields nothing.
    override suspend fun convert(
        totalPostCount: Int,
        progress: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> =
        tags.filter { it.tag.posts.isNotEmpty() }.takeIf { it.isNotEmpty() }?.let { postTags ->
            val tagList = postTags.map { tag ->
                val postData = progress(
                    tag.tag.posts
                        .toPostData()
                        .withLogInfo("carousel_trending_post_tags", totalPostCount)
                )

                // The progress callback runs once per kept tag, in list order, because map calls
                // it one tag at a time; the list it returns becomes that tag's posts.
                PostTagWithPostData(tag.tag.id, tag.tag.name, tag.tag.isAd, postData)
            }

            // The label and the carousel share backgroundColor; for example, two kept tags give
            // one TitleLabel followed by one TrendingPostTags holding two entries.
            listOf(
                TitleLabel(
                    title = title,
                    subtitle = subtitle,
                    bgColor = backgroundColor,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                    paddingBottom = 24.dp
                ),
                TrendingPostTags(tags = tagList, bgColor = backgroundColor)
            )
        } ?: emptyList()
}
