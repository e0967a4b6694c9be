package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize

/**
 * Padding defaults to zero on both sides, so callers set spacing only when needed; all four colors
 * are required, with no fallback.
 */
@Parcelize
data class FutureTitleLabel(
    val title: String,
    val subtitle: String,
    val desc: String,
    val bgColor: Color,
    val titleColor: Color,
    val subtitleColor: Color,
    val descColor: Color,
    val paddingTop: Dp = 0.dp,
    val paddingBottom: Dp = 0.dp
) : TopSectionData()
