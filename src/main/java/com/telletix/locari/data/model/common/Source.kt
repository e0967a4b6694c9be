package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Where a picture or quote comes from: a site name and its link.
 */
@Serializable
@Parcelize
data class Source(
    val name: String? = null,
    val url: String? = null,
    val redirect_url: String? = null,
) : Parcelable

/**
 * Falls back to the plain url when no redirect url is set.
 */
fun Source.getRedirectUrl(): String? = redirect_url ?: url
