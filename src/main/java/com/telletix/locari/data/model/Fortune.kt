package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All three texts have no default, so each must be present when decoding.
 */
@Serializable
@Parcelize
data class Fortune(
    val general: String,
    val love: String,
    val business: String
) : Parcelable
