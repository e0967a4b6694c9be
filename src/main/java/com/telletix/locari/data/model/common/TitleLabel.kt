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
    @RawValue val bgColor: Color,
    @RawValue val titleColor: Color,
    @RawValue val subtitleColor: Color,
    @RawValue val paddingTop: Dp = 0.dp,
    @RawValue val paddingBottom: Dp = 0.dp,
) : TopSectionData()
