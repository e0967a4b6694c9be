/*
 * Wraps a fortune response: a status code, an optional Fortune and an error message.
 */
package com.telletix.locari.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs both status and data keys, though data may be null.
 */
@Serializable
@Parcelize
data class FortuneRoot(
    val status: Int,
    val data: Fortune?,
    @SerialName("error_msg") val errorMsg: String? = null
) : Parcelable
