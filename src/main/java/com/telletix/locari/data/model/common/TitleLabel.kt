/*
 * Parcelable header item for the top section, holding a title and subtitle, their colors and a
 * background color.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class TitleLabel(
    val title: String,
    val subtitle: String,
    val bgColor: @RawValue Color,
    val titleColor: @RawValue Color,
    val subtitleColor: @RawValue Color,
    val paddingTop: @RawValue Dp = 0.dp,
    val paddingBottom: @RawValue Dp = 0.dp,
) : TopSectionData()
