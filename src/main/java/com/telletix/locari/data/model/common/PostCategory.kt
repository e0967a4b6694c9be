/*
 * A post category with required id and name, plus optional pictures defaulting to null.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PostCategory(
    val id: Long,
    val name: String,
    val pictures: PictureVersions? = null,
) : Parcelable
