/*
 * Holds a uuid with optional registration_id and ad_id, as a serializable and parcelable value.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both optional fields default to null, so only uuid must be given.
 */
@Parcelize
@Serializable
data class UnregisteredUsersRequest(
    val uuid: String,
    val registration_id: String? = null,
    val ad_id: String? = null,
) : Parcelable
