/*
 * Links a Photo to a moduleId, with an id that defaults to 0 when omitted.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.Photo

class PhotoEntity(
    val id: Long = 0L,
    val moduleId: String,
    val photo: Photo,
)
