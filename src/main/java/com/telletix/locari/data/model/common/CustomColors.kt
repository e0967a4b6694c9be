/*
 * Holds optional foreground and background color strings that can be parceled or serialized.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CustomColors(
    val foreground: List<String>? = null,
    val background: List<String>? = null,
) : Parcelable {
    companion object {
        /**
         * Both lists are empty, so isEmpty reports true for this value.
         */
        val EMPTY = CustomColors(foreground = emptyList(), background = emptyList())
    }
}
