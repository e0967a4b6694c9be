package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A row of vertical post cards.
 */
@Parcelize
data class VerticalPosts(
    override val postDataList: List<@JvmSuppressWildcards PostData>,
    val bgColor: @RawValue Color? = null,
) : TopSectionData(), TopSectionHasPost
