/*
 * Pairs a type string with a view string, serializable and parcelable.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Section(
    val type: String,
    val view: String
) : Parcelable
