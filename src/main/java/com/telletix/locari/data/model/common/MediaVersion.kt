package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One size of an image or video: webp is preferred, fallback is the plain file.
 */
@Serializable
@Parcelize
data class MediaVersion(
    val width: Int? = null,
    val height: Int? = null,
    val fallback: String? = null,
    val webp: String? = null,
) : Parcelable

/**
 * Prefers webp; returns null when both are missing or the version itself is null.
 */
fun MediaVersion?.getUrl(): String? = this?.webp ?: this?.fallback

/**
 * 0 means unknown; an aspect ratio worked out from it would divide by zero.
 */
fun MediaVersion?.getWidth(): Int = this?.width ?: 0

fun MediaVersion?.getHeight(): Int = this?.height ?: 0
