/*
 * Parcelable top-section model holding a list of posts and an ad flag; its background and
 * description colors default to null.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class FeaturePosts(
    override val postDataList: List<PostData>,
    val isAd: Boolean,
    val bgColor: @RawValue Color? = null,
    val descColor: @RawValue Color? = null
) : TopSectionData(), TopSectionHasPost
