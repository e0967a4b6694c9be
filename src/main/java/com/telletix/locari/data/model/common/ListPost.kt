/*
 * Wraps one post as a display row with an optional background, exposing it as a one-element post
 * list.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ListPost(
    val postData: PostData,
    val bgColor: @RawValue Color? = null
) : TopSectionData(), TopSectionHasPost {
    override val postDataList: List<PostData>
        get() = listOf(postData)
}
