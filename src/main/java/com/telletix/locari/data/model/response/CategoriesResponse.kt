/*
 * Response model that wraps a list of post categories.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import com.telletix.locari.data.model.common.PostCategory
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The property name is used as the JSON key because no serial name is given.
 */
@Serializable
@Parcelize
data class CategoriesResponse(
    val post_categories: List<PostCategory>
) : Parcelable
