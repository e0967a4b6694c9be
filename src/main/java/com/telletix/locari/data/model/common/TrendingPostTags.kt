/*
 * Parcelable top-section item that lists tags with their post data; its background color is
 * optional and null by default.
 */
package com.telletix.locari.data.model.common

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
@Parcelize
data class TrendingPostTags(
    val tags: List<PostTagWithPostData>,
    val bgColor: @RawValue Color? = null
) : TopSectionData()
