package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Blank space of the given height between sections.
 */
@Parcelize
data class Space(
    val height: @RawValue Dp,
    val bgColor: @RawValue Color? = null,
) : TopSectionData()
