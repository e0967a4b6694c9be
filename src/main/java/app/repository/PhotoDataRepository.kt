/*
 * Handles photo favourites through PhotoService and loads a photo with its related post summaries,
 * which it caches in PostSummaryDao under the picture id. A successful favourite writes the
 * current time into the injected LiveData so observers learn that one happened. Unfavouriting does
 * not write that time. picture() chooses by Intention: Reload reads the cache first, and every
 * other intention fetches from the network and writes the summaries back.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.di.provider.FavoritePhotoTime
import app.feed.Intention
import app.section.dao.PostSummaryDao
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.response.Photo
import com.telletix.locari.data.model.response.PostSummary
import java.time.LocalDateTime
import api.PhotoService
import javax.inject.Inject

class PhotoDataRepository @Inject constructor(
    private val photoService: PhotoService,
    private val postSummaryDao: PostSummaryDao,
    @FavoritePhotoTime private val favoritePhoto: MutableLiveData<LocalDateTime>,
) : PhotoRepository {

    override suspend fun favoritePicture(
        pictureId: Long,
        pictureKey: String,
    ) {
        photoService.favorite(pictureId, pictureKey)
        // This runs only after favorite returns, so a thrown service error posts no time;
        // postValue may be called off the main thread.
        favoritePhoto.postValue(LocalDateTime.now())
    }

    override suspend fun unfavoritePicture(
        pictureId: Long,
        pictureKey: String,
    ) = photoService.unfavorite(pictureId, pictureKey)

    override suspend fun isFavoritedPicture(
        pictureId: Long,
        pictureKey: String,
    ) = photoService.isFavorited(pictureId, pictureKey).is_favorited

    override suspend fun picture(pictureId: Long, intention: Intention): Triple<Photo?, List<PostSummary>, List<Source>?> {
        if (intention == Intention.Reload) {
            // Use the cached summaries; load from the network when nothing is cached
            val posts = postSummaryDao.getPictureSummaries(pictureId)
            return if (posts.isNotEmpty()) {
                // A cache hit returns no Photo and no sources, so callers must handle null in the
                // first and third elements.
                Triple(null, posts, null)
            } else {
                // When the cache is empty, the call repeats as Cancel, which clears and refills
                // the cache; the recursion stops because Cancel never takes the Reload branch.
                picture(pictureId, Intention.Cancel)
            }
        } else {
            val (photo, posts, sources) = photoService.getPicture(pictureId)
            // Other non-Reload intentions skip the delete and add to the existing summaries.
            if (intention in listOf(Intention.Cancel, Intention.Done)) {
                postSummaryDao.deletePicturePostSummaries(pictureId)
            }
            // The insert runs on every network load, even when posts is empty.
            postSummaryDao.insertPicturePostSummaries(pictureId, posts.toTypedArray())
            return Triple(photo, posts, sources)
        }
    }
}
