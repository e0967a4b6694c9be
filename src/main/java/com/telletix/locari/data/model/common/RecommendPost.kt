/*
 * Holds a row of recommended posts with an optional background color, which is null unless given.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class RecommendPost(
    override val postDataList: List<@JvmSuppressWildcards PostData>,
    val bgColor: @RawValue Color? = null,
) : TopSectionData(), TopSectionHasPost
