/*
 * Top-section display data holding post collections, with an optional background color that
 * defaults to null.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.response.PostCollection
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Collections(
    val collections: List<PostCollection>,
    val bgColor: @RawValue Color? = null,
) : TopSectionData()
