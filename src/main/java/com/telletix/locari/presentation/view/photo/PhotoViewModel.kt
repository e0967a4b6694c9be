/*
 * Backs a photo detail screen: it holds the photo, its sources and its related posts, and derives
 * the video, image, reference and favorite-count values the view binds to. Photo, sources, picture
 * id and favorite flag live in SavedStateHandle-backed LiveData, while the post list is a plain
 * MutableLiveData. dispatchIntention is the load path: the repository result fills these holders,
 * and a progress flag keeps a second load from starting while one runs. Favorite toggling calls
 * the remote repository first, then mirrors the result into the local id DAO, the favorite flag
 * and the shown count.
 */
package com.telletix.locari.presentation.view.photo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent2
import app.feed.Event
import app.feed.Intention
import app.feed.PostAlreadyReadHandler
import app.image.AppNavigator
import app.preferences.PreferenceStore
import app.repository.PhotoRepository
import app.section.dao.IdEntityDao
import app.section.dao.ViewHistoryDao
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.nullIfEmpty
import app.ui.ext.setEventValue
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.photoImageMediaInfo
import com.telletix.locari.data.model.videoMediaInfo
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.response.getReferenceText
import com.telletix.locari.data.model.common.getRedirectUrl
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.response.Photo
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.presentation.widget.VideoPlayerView
import com.telletix.locari.provider.VibratorManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Only values stored through handle survive process death, so after a restore the post list starts
 * empty.
 */
@HiltViewModel
class PhotoViewModel @Inject constructor(
    private val photoRepository: PhotoRepository,
    private val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val vibratorManager: VibratorManager,
    override val repository: ViewHistoryDao,
    private val handle: SavedStateHandle,
) : ViewModel(), PostAlreadyReadHandler {

    private val photoLiveData =
        handle.getLiveData<Photo>(PHOTO_DATA_KEY)

    /**
     * distinctUntilChanged lets observers skip a photo equal to the one already shown.
     */
    val photo: LiveData<Photo> by lazy { photoLiveData.distinctUntilChanged() }

    private val sourcesLiveData =
        handle.getLiveData<List<Source>>(SOURCE_DATA_KEY)

    val sources: LiveData<List<Source>> by lazy { sourcesLiveData.distinctUntilChanged() }

    /**
     * Each post is paired with a flag: setPhotoWithPost sets it to false, dispatchIntention takes
     * it from getPostAlreadyReadStatus, and updateFavoritedStates overwrites it from a map.
     */
    private val postsLiveData = MutableLiveData<List<Pair<Post, Boolean>>>()
    /**
     * Fallback id, read from the saved state, used whenever no photo has been loaded yet.
     */
    private var pictureId: Long? = handle.get(PICTURE_ID_KEY)
    fun getPictureId() = pictureId

    val referenceText: LiveData<String?> = sources.map { it.getReferenceText() }

    val videoUrl: LiveData<String?> = photo.map { it.media.videoMediaInfo.getUrl() }

    /**
     * Yields the photo image info only when there is no video URL, so the view gets either a video
     * or an image, never both.
     */
    val mediaVersion: LiveData<MediaVersion?> = photo.map {
        val url = it.media.videoMediaInfo.getUrl()
        if (url == null) {
            it.media.photoImageMediaInfo
        } else {
            null
        }
    }

    val wideImageUrl: LiveData<String?> = photo.map {
        it.media.postElementWideImageMediaInfo.getUrl()
    }

    /**
     * Seeded once from the auto-play preference; nothing in this class changes it afterwards.
     */
    private val popupShown = MutableLiveData(userPreferences.videoAutoPlayEnabled)

    val isFavorited = handle.getLiveData<Boolean>(FAVORITED_KEY)
    /**
     * Each photo emission resets the count to the server's favorited_count, and local toggles
     * adjust it by one until the next emission.
     */
    val favoritedCount: MutableLiveData<Long> by lazy {
        MediatorLiveData<Long>().also { result ->
            result.addSource(photo) {
                result.setValueThreadSafe(it.favorited_count)
            }
        }
    }
    /**
     * Caps the label: 9999 shows as "9999", while 10000 or more shows as "9999+".
     */
    val favoritedCountText: LiveData<String> = favoritedCount.map {
        if (it!! < 10000L) it.toString() else "9999+"
    }
    private val fetchFavoritedData = MutableLiveData<Event<Boolean>>()
    val fetchFavorited: LiveData<Event<Boolean>> by lazy {
        fetchFavoritedData.distinctUntilChanged()
    }

    private val fetchState = MutableLiveData<Intention.Error>()
    private val fetchStateEvent: LiveData<Event<Intention.Error>> by lazy {
        fetchState.toEventLiveData()
    }

    /**
     * This progress state is also the guard that makes dispatchIntention ignore calls while a load
     * is running.
     */
    private val fetchStateValue = MutableLiveData(Intention.Progress(inProgress = false))
    private val fetchStateEventValue: LiveData<Event<Intention.Progress>> by lazy {
        fetchStateValue.toEventLiveData()
    }

    fun getPostsLiveData() = postsLiveData

    fun getPopupShown(): LiveData<Boolean> = popupShown
    fun getFavoritedStateValue(): LiveData<Event<Intention.Progress>> = fetchStateEventValue

    /**
     * The local DAO decides the direction of the toggle. The remote call runs before the DAO
     * write, so a failed request leaves local state unchanged and posts an error. A null token
     * throws inside the try and is reported the same way. Example: not yet favorited with a count
     * of 41 gives a flag of true and a count of 42.
     */
    fun onClickFab(view: View) {
        val id = photoLiveData.value?.id ?: pictureId ?: return
        val context = view.context
        vibratorManager.vibrate()

        viewModelScope.launch {
            try {
                val isFavorite = favoritePhotoDao.exists(id)
                if (isFavorite) {
                    photoRepository.unfavoritePicture(id, userPreferences.token!!)
                    // Analytics
                    AnalyticsTracker2.getInstance(context).trackUnfavoritePicture(context, id)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_PICTURE, false)

                    favoritePhotoDao.deleteById(id)
                } else {
                    photoRepository.favoritePicture(id, userPreferences.token!!)
                    // Analytics
                    AnalyticsTracker2.getInstance(context).trackFavoritePicture(context, id)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_PICTURE, false)

                    favoritePhotoDao.insertIds(longArrayOf(id))
                }

                isFavorited.setValueThreadSafe(!isFavorite)
                favoritedCount.setValueThreadSafe(
                    (favoritedCount.value ?: 0L) + if (isFavorite) -1 else 1,
                )

                if (userPreferences.isFirstFavoritePhoto()) {

                }
            } catch (e: Throwable) {
                Timber.e(Exception(e))
                fetchState.setValueThreadSafe(Intention.ApiCall("favorite").toError(e))
            }
        }
    }

    /**
     * Only the first source is opened; a missing list, an empty list or a blank URL does nothing.
     */
    fun onClickSource(view: View) {
        val sources = sources.value ?: return

        val source = sources.firstOrNull() ?: return
        val link = source.url
        if (!link.isNullOrBlank()) {
            // Analytics
            AnalyticsTracker.setLink(link)
            val context = view.context
            AppNavigator.openLink(
                context,
                link,
                source.getRedirectUrl(),
                null,
                null,
                null,
            )
        }
    }

    /**
     * A fresh start dispatches Cancel, which also refreshes the favorite flag from the server. A
     * restore dispatches Reload, which is skipped when photo, sources and posts are all present.
     */
    fun onRestoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            dispatchIntention(Intention.Cancel)
        } else {
            dispatchIntention(Intention.Reload)
        }
    }

    fun onVideoPrepared(view: VideoPlayerView) {
        AnalyticsTracker2.getInstance(view.context).trackStartVideo(view.context)
    }

    fun seekVideo(view: VideoPlayerView, playbackSeconds: Double) {
        AnalyticsTracker2.getInstance(view.context).trackStopVideo(view.context, playbackSeconds)
    }

    fun dispatchDone() {
        dispatchIntention(Intention.Done)
    }

    /**
     * Sets the id first so it is written to the saved state. Posts whose post is null are dropped.
     */
    fun setPhotoWithPost(data: PhotoWithPost) {
        setPictureId(data.picture.id)
        photoLiveData.setValueThreadSafe(data.picture)
        sourcesLiveData.setValueThreadSafe(data.sources)
        postsLiveData.setValueThreadSafe(data.posts.mapNotNull { it.post.nullSafe() }
            .map { it to false })
    }

    fun setPictureId(id: Long?) {
        pictureId = id
        handle.set(PICTURE_ID_KEY, pictureId)
    }

    /**
     * Looks each post up by id. Posts missing from the map keep their flag, and a null or empty
     * list is left untouched. Example: {7: true} sets only post 7's flag to true.
     */
    fun updateFavoritedStates(state: Map<Long, Boolean>) {
        postsLiveData.value.nullIfEmpty()?.map { it.first to (state[it.first.id] ?: it.second) }
            ?.also {
                postsLiveData.setValueThreadSafe(it)
            }
    }

    /**
     * Emits true only when no favorites are stored, and only while the preference reports a first
     * visit.
     */
    fun checkNeedPopup() {
        if (userPreferences.isFirstPhotoDetailVisit()) {
            viewModelScope.launch {
                try {
                    val hasNoFavorites = favoritePhotoDao.count() == 0L
                    fetchFavoritedData.setEventValue(hasNoFavorites)
                } catch (e: Throwable) {
                    Timber.e(Exception(e))
                }
            }
        }
    }

    /**
     * Reconciles the shown flag and count with the DAO; any missing value aborts. Example: shown
     * false and stored true gives (1 + 1) / 2 = 1, so 41 becomes 42.
     */
    fun checkPhotoFavorited() {
        val id = photoLiveData.value?.id ?: pictureId ?: return
        val count = favoritedCount.value ?: return
        val last = isFavorited.value ?: return

        viewModelScope.launch {
            try {
                val isFavorited = favoritePhotoDao.exists(id)
                // -1, 0 or +1: the count only moves when the stored state differs from the shown one
                val diff = ((if (last) -1 else 1) + (if (isFavorited) 1 else -1)) / 2
                favoritedCount.setValueThreadSafe(count + diff)
                this@PhotoViewModel.isFavorited.setValueThreadSafe(isFavorited)
            } catch (e: Throwable) {
                Timber.e(Exception(e))
            }
        }
    }

    /**
     * Data is fetched by id with the intention passed to the repository. The finally block clears
     * the progress flag on both success and failure. The favorite check for Cancel runs in its own
     * coroutine, independent of this fetch.
     */
    fun dispatchIntention(intention: Intention) {
        val isInProgress = fetchStateValue.value?.inProgress ?: false
        if (isInProgress) return
        val hasData = photoLiveData.value != null
                && !sourcesLiveData.value.isNullOrEmpty()
                && !postsLiveData.value.isNullOrEmpty()

        if (intention == Intention.Reload && hasData) return
        val id = photoLiveData.value?.id ?: pictureId ?: return

        fetchStateValue.setValueThreadSafe(intention.toProgress(true))
        viewModelScope.launch {
            try {
                // Posts are always replaced, while a null picture or null sources keep the
                // previous values.
                val (picture, posts, sources) = photoRepository.picture(id, intention)
                val postOb = posts.mapNotNull { it.post.nullSafe() }
                val postStatus = getPostAlreadyReadStatus(postOb)
                getPostsLiveData().setValueThreadSafe(postStatus)

                if (picture != null) {
                    setPictureId(picture.id)
                    photoLiveData.setValueThreadSafe(picture)
                }

                if (sources != null) {
                    sourcesLiveData.setValueThreadSafe(sources)
                }
            } catch (e: Throwable) {
                Timber.e(Exception(e))
                fetchState.setValueThreadSafe(intention.toError(e))
            } finally {
                fetchStateValue.setValueThreadSafe(intention.toProgress(false))
            }
        }

        if (intention == Intention.Cancel) {
            fetchPhotoFavorited()
        }
    }

    /**
     * The server answer is treated as authoritative and copied into the DAO and the flag. Failures
     * are only logged, with no error event.
     */
    private fun fetchPhotoFavorited() {
        val id = photoLiveData.value?.id ?: pictureId ?: return
        viewModelScope.launch {
            try {
                val isFavorite = photoRepository.isFavoritedPicture(id, userPreferences.token!!)
                if (isFavorite) {
                    favoritePhotoDao.insertIds(longArrayOf(id))
                } else {
                    favoritePhotoDao.deleteById(id)
                }
                this@PhotoViewModel.isFavorited.setValueThreadSafe(isFavorite)
            } catch (e: Throwable) {
                Timber.e(Exception(e))
            }
        }
    }

    fun getFetchStateLazy(): LiveData<Event<Intention.Error>> {
        return fetchStateEvent
    }

    companion object {
        /**
         * These keys name the SavedStateHandle entries; renaming one stops earlier saved state
         * from being restored.
         */
        const val FAVORITED_KEY = "isFavorited"
        const val PHOTO_DATA_KEY = "photo"
        const val PICTURE_ID_KEY = "pictureId"
        const val SOURCE_DATA_KEY = "sources"
    }
}
