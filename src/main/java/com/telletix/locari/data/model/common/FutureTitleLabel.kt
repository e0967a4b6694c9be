/*
 * Parcelable top-section label carrying title, subtitle and description texts, each with its own
 * color.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class FutureTitleLabel(
    val title: String,
    val subtitle: String,
    val desc: String,
    val bgColor: @RawValue Color,
    val titleColor: @RawValue Color,
    val subtitleColor: @RawValue Color,
    val descColor: @RawValue Color,
    val paddingTop: @RawValue Dp = 0.dp,
    val paddingBottom: @RawValue Dp = 0.dp
) : TopSectionData()
