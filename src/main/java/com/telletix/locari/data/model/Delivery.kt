/*
 * Delivery record that decodes with kotlinx.serialization and travels between Android components
 * as a Parcelable.
 */
package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only frame is required when decoding; other fields default to null.
 */
@Serializable
@Parcelize
data class Delivery(
    val post_campaign_id: String? = null,
    val frame: String,
    val frame_name: String? = null,
    val revenue_per_click: Double? = null,
    val via: List<String>? = null,
    val unit_id: String? = null
) : Parcelable
