/*
 * Converts a "default_posts" section into display rows. Posts become PostData tagged with log info
 * for this section and position, then pass through the caller's transform. They are then folded in
 * order: each large-card post gets its own LargeCard row, while the other posts are paired two to
 * a CardPosts row.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import app.post.model.ArticleViewType
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("default_posts")
data class DefaultPosts(
    override val view: String,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : TopSection(), Parcelable {

    override suspend fun convert(
        position: Int,
        transform: suspend (List<PostData>) -> List<PostData>,
    ): List<TopSectionData> {
        // An empty section yields no rows, and transform is never called.
        if (posts.isEmpty()) {
            return emptyList()
        }
        return mutableListOf<TopSectionData>().apply {
            addAll(
                transform(
                    posts.toPostData().withLogInfo(
                        pageSection = "default_posts",
                        page = position,
                    )
                ).fold(mutableListOf<TopSectionData>()) { sections, postData ->
                    val last = sections.lastOrNull()
                    // A null view or type falls to the else branch and is laid out as a card.
                    when (postData.view?.type()) {
                        ArticleViewType.LARGE_CARD,
                        ArticleViewType.LARGE_CARD_WITH_COMMENT -> {
                            sections.add(LargeCard(postData))
                        }

                        else -> {
                            // A card row holding a single post takes the next one as its second
                            if (last is CardPosts && last.postDataList.size == 1) {
                                // Replacing the last element keeps the row in place. For example,
                                // posts A, B, C give rows [A,B] and [C], but a large card between
                                // A and B leaves A alone in its row.
                                sections.set(
                                    sections.lastIndex,
                                    last.copy(postDataList = last.postDataList + postData)
                                )
                            } else {
                                sections.add(CardPosts(listOf(postData)))
                            }
                        }
                    }
                    sections
                }
            )
        }
    }
}
