/*
 * Draws one feed row by picking a composable from the runtime type of the section at that
 * position. The three callbacks go to each item composable unchanged, along with the row index, so
 * a post click or tap reports which feed row it came from. Sections that only lay out space or
 * titles get no callbacks, and a section type with no branch draws nothing.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.BannerPost
import com.telletix.locari.data.model.common.CardPosts
import com.telletix.locari.data.model.common.Collections
import com.telletix.locari.data.model.common.FeaturePosts
import com.telletix.locari.data.model.common.FutureTitleLabel
import com.telletix.locari.data.model.common.LargeCard
import com.telletix.locari.data.model.common.ListPost
import com.telletix.locari.data.model.common.PremiumPost
import com.telletix.locari.data.model.common.RankPosts
import com.telletix.locari.data.model.common.RecommendPost
import com.telletix.locari.data.model.common.Space
import com.telletix.locari.data.model.common.TitleLabel
import com.telletix.locari.data.model.common.TopSectionData
import com.telletix.locari.data.model.common.TrendingPostTags
import com.telletix.locari.data.model.common.VerticalPosts
import feed.ClickEvent

/**
 * The caller indexes this list with positions from 0 until sections.count(), so it has to be the
 * same list that set the row count.
 */
class TopFeedItemContent(
    private val sections: List<TopSectionData>,
    private val onClick: (index: Int, post: PostData) -> Unit,
    private val onTap: (index: Int, post: PostData) -> Unit,
    private val onDetail: (ClickEvent) -> Unit
) {
    /**
     * Runs inside a lazy item's scope and is called for each composed row with that row's position
     * in the whole feed, not a position inside a section.
     */
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        // An index past the end throws IndexOutOfBoundsException instead of drawing an empty row.
        val section = sections[index]

        // Branch order matters only if one section class extends another, because the first
        // matching type wins. Collections gets onDetail alone, while the post sections also get
        // index, onClick and onTap.
        when (section) {
            is Space -> SpaceItem(section = section)
            is TitleLabel -> TitleLabelItem(section = section)
            is FutureTitleLabel -> FutureTitleLabelItem(section = section)
            is PremiumPost -> PremiumPostItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is BannerPost -> BannerPostItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is CardPosts -> CardPostsItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is LargeCard -> LargeCardItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is RecommendPost -> RecommendPostItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is Collections -> CollectionsItem(
                section = section,
                onDetail = onDetail
            )
            is VerticalPosts -> VerticalPostsItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is FeaturePosts -> FeaturePostsItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is TrendingPostTags -> TrendingPostTagsItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is RankPosts -> RankPostsItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            is ListPost -> ListPostItem(
                section = section,
                index = index,
                onClick = onClick,
                onTap = onTap,
                onDetail = onDetail
            )
            else -> {}
        }
    }
}
