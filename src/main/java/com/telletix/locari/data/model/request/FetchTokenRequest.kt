/*
 * Holds an email and password with an optional registration_id, as a serializable and parcelable
 * value.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * registration_id defaults to null, so callers may build it from the credentials alone.
 */
@Parcelize
@Serializable
data class FetchTokenRequest(
    val email: String,
    val password: String,
    val registration_id: String? = null,
) : Parcelable
