/*
 * Fills a lazy column with one row per top-feed section, then adds a single footer row that shows
 * a loading indicator or blank space.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.foundation.lazy.LazyListScope
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.TopSectionData
import feed.ClickEvent

class TopFeedLazyColumnBuilder(
    private val sections: List<TopSectionData>,
    private val onClick: (index: Int, post: PostData) -> Unit,
    private val onTap: (action: Int, post: PostData) -> Unit,
    private val onDetail: (ClickEvent) -> Unit,
    private val loading: Boolean
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows use null keys, so items are identified by position. With 3 sections the rows are 0
        // to 2 and the footer is row 3.
        scope.items(
            count = sections.count(),
            key = null,
            contentType = TopFeedItemKey(sections)
        ) { index ->
            with(
                TopFeedItemContent(
                    sections = sections,
                    onClick = onClick,
                    onTap = onTap,
                    onDetail = onDetail
                )
            ) {
                // A new TopFeedItemContent is built for each composed row and carries the same
                // list and callbacks.
                drawItem(index)
            }
        }

        scope.item {
            with(TopFeedLoadingItem(loading = loading)) {
                drawContent()
            }
        }
    }
}
