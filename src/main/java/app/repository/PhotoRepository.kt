/*
 * Declares favourite, unfavourite and check calls for a picture by id and key, plus loading a
 * picture with its summaries.
 */
package app.repository

import app.feed.Intention
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.response.Photo
import com.telletix.locari.data.model.response.PostSummary

interface PhotoRepository {
    suspend fun favoritePicture(pictureId: Long, pictureKey: String)
    suspend fun unfavoritePicture(pictureId: Long, pictureKey: String)
    suspend fun isFavoritedPicture(pictureId: Long, pictureKey: String): Boolean

    /**
     * In PhotoDataRepository, a null Photo and null sources mean the summaries came from the
     * cache.
     */
    suspend fun picture(pictureId: Long, intention: Intention): Triple<Photo?, List<PostSummary>, List<Source>?>
}
