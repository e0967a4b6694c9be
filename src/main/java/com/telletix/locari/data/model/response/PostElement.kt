package com.telletix.locari.data.model.response

import android.os.Parcelable
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.PostProvisionally
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.Source
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One element of a post's body. Only type and element must be present in the JSON; version, media,
 * post, sources and delivery decode to null when absent.
 */
@Serializable
@Parcelize
data class PostElement(
    val type: String,
    val element: Element,
    val version: String? = null,
    val media: List<Media>? = null,
    val post: PostProvisionally? = null,
    val sources: List<Source>? = null,
    val delivery: Delivery? = null,
) : Parcelable
