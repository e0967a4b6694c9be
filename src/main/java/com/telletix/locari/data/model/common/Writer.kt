/*
 * Holds a writer's profile as decoded from JSON and passed between screens as a Parcelable. Every
 * field but name has a default, so a JSON object with only a name still decodes.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization's default naming, each property name is its JSON key, so renaming a
 * property changes the key it reads.
 */
@Serializable
@Parcelize
data class Writer(
    val id: Long? = null,
    val slug: String? = null,
    val name: String,
    val desc: String? = null,
    val is_official: Boolean = false,
    val favorited_posts_count: Long? = null,
    val favorited_users_count: Long? = null,
    val profile_picture: Picture? = null,
    val cover_picture: Picture? = null,
) : Parcelable {
    /**
     * Same as equals but leaves out the two counts, which change without the writer changing.
     */
    fun hasSameContentAs(other: Writer?): Boolean =
        other != null && copy(favorited_posts_count = null, favorited_users_count = null) ==
            other.copy(favorited_posts_count = null, favorited_users_count = null)
}
