/*
 * Parcelable, serializable list header that needs a cover and has an optional title, null by
 * default.
 */
package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ListData(
    val title: String? = null,
    val cover: Cover,
) : Parcelable
