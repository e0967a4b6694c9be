package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * general, love and business have no default, so each must be present when decoding.
 */
@Serializable
@Parcelize
data class Fortune(
    val general: String,
    val love: String,
    val business: String,
    @SerialName("lucky_spot") val luckySpot: String? = null
) : Parcelable
