/*
 * Gives a section description text, its color and a background color.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.graphics.Color

interface SectionHasDescription {
    val description: String
    val descriptionColor: Color
    val backgroundColor: Color
}
