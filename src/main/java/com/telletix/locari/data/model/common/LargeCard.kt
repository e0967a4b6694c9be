/*
 * Parcelable top-section card wrapping one post.
 */
package com.telletix.locari.data.model.common

import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize

@Parcelize
data class LargeCard(
    val postData: PostData
) : TopSectionData(), TopSectionHasPost {

    /**
     * Builds a new one-element list on every read, exposing the single post through
     * TopSectionHasPost.
     */
    override val postDataList: List<PostData>
        get() = listOf(
            postData
        )
}
