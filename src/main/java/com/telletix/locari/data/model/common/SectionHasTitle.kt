/*
 * Gives a section a title and subtitle with their colors, plus a background color.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color

interface SectionHasTitle {
    val title: String
    val subtitle: String
    val titleColor: Color
    val subtitleColor: Color
    val backgroundColor: Color
}
