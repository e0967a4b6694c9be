package com.telletix.locari.data.model.response

import android.os.Parcelable
import app.ui.ext.parseDateTime
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
@Parcelize
data class PostCollection(
    val id: Long,
    val title: String,
    val desc: String,
    val is_series: Boolean,
    val updated_at: String? = null,
    val media: List<Media>? = null,
    val custom_colors: CustomColors? = null,
) : Parcelable

/**
 * updated_at as a time; null when absent or not in the server's "yyyy-MM-dd HH:mm:ss" form.
 */
val PostCollection.updatedAt: LocalDateTime?
    get() = parseDateTime(updated_at, "yyyy-MM-dd HH:mm:ss")
