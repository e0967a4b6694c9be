package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * status is always set, but data may be null, so check it before use.
 */
@Serializable
@Parcelize
data class FortuneRoot(
    val status: Int,
    val data: Fortune?
) : Parcelable
