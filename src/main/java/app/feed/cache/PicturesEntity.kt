/*
 * Stores a PictureVersions value together with a row id and a moduleId.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.PictureVersions

class PicturesEntity(
    val id: Long,
    val moduleId: String,
    val pictures: PictureVersions
)
