/*
 * Builds a short reference label from a list of sources and defines a serializable wrapper for a
 * list of pictures.
 */
package com.telletix.locari.data.model.response

import android.net.Uri
import com.telletix.locari.data.model.common.Source
import kotlinx.serialization.Serializable

fun List<Source>.getReferenceText(): String? =
    this
        .firstOrNull()
        ?.let {
            // Only the first source is read. A non-blank name wins, and the URL's host is the
            // fallback, so an empty list gives null.
            if (!it.name.isNullOrBlank()) {
                it.name
            } else if (!it.url.isNullOrBlank()) {
                val uri = Uri.parse(it.url)
                uri.host
            } else {
                null
            }
        }

@Serializable
data class PicturesResponse(
    val pictures: List<PhotoWithPost>,
)
