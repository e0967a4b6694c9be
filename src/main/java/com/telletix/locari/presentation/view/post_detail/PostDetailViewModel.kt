/*
 * Backs a post-detail screen: it loads one post and its elements, builds footer sections with
 * in-feed ads and read-state, and keeps post, writer and picture favorite flags in step between
 * the server, local DAOs and observable LiveData. The post and the identifiers come from
 * SavedStateHandle, and most methods resolve the target ID as the loaded post's id, falling back
 * to pictureId, and return early when both are null. fetch is the main path: it loads the post,
 * then footer sections, then server favorite state for post and writer, then local picture
 * favorites, each stage with its own error handling. Tap handlers vibrate and then launch
 * coroutines that write to DAOs or the server and publish the outcome through the favorite
 * LiveData or resultEvents.
 */
package com.telletix.locari.presentation.view.post_detail

import app.analytics.AnalyticsEvent2
import app.analytics.Screen
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.app.ShareCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.post.model.FeedCategory
import com.telletix.locari.LocariApplication
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.request.LetterRequest
import com.telletix.locari.data.model.response.PostElement
import com.telletix.locari.data.model.response.Section
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import com.telletix.locari.provider.VibratorManager
import dagger.hilt.android.lifecycle.HiltViewModel
import app.section.dao.FavoritePostDaoBase as FavoritePostDao
import app.section.dao.WelviTorDao as FavoriteWriterDao
import app.section.dao.IdEntityDao
import app.section.dao.ViewHistoryDao
import exception.RedirectException
import app.ui.ext.toEventLiveData as asEventLiveData
import app.ui.ext.setEventValue as postEvent
import app.ui.ext.setValueThreadSafe as updateValue
import app.feed.Event
import app.feed.Intention
import app.feed.PostAlreadyReadHandler
import app.feed.PostInfeedAdsMixin
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.image.AppNavigator
import app.preferences.PreferenceStore
import app.repository.InfeedAdsRepository
import app.repository.PhotoRepository
import app.repository.PostCollectionRepository
import app.repository.PostRepository
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2

@HiltViewModel
class PostDetailViewModel @Inject constructor(
    internal val writerRepository: PostCollectionRepository,
    private val postRepository: PostRepository,
    internal val photoRepository: PhotoRepository,
    internal val userPreferences: PreferenceStore,
    internal val favoritePhotoDao: IdEntityDao,
    private val favoritePostDao: FavoritePostDao,
    internal val welviTorDao: FavoriteWriterDao,
    override val repository: ViewHistoryDao,
    private val infeedAdsRepository: InfeedAdsRepository,
    private val vibratorManager: VibratorManager,
    private val handle: SavedStateHandle,
) : ViewModel(), PostAlreadyReadHandler, PostInfeedAdsMixin {

    /**
     * Depends on isVideo, which reads the loaded post, so before the post arrives the non-video
     * unit ID is returned.
     */
    override fun getDefaultUnitId(): String = if (isVideo) "Nzk3OjI0NTQ" else "OTY3OjE1Mw"

    override fun getAdLoader(): InfeedAdsRepository = infeedAdsRepository

    private var campaignIdOverride: String? = null

    /**
     * Post storage is backed by SavedStateHandle key "post", so a post set here is restored
     * together with the saved state.
     */
    private val postLiveData: MutableLiveData<Post> = handle.getLiveData("post")
    val postLiveDataLazy: LiveData<Post> by lazy { postLiveData.distinctUntilChanged() }

    /**
     * Fallback ID used when no post is loaded yet; setPostContext always assigns it, so it holds
     * either the post's id or the ID passed in.
     */
    var pictureId: Long? = handle.get<Long>("pictureId")
        set(value) {
            // The setter writes both the backing field and the handle so the value survives state
            // restoration; reading only the handle at construction would miss later updates
            // otherwise.
            field = value
            handle["pictureId"] = value
        }
    var notificationId: Long? = handle.get<Long>("notificationId")
        set(value) {
            field = value
            handle["notificationId"] = value
        }
    val titleLiveData: LiveData<String?> = postLiveDataLazy.map { it.title }
    val customColorsLiveData: LiveData<CustomColors?> = postLiveDataLazy.map { it.custom_colors }
    /**
     * These favorite flags are handle-backed too, so observers get the last known state after
     * restoration before any refresh finishes.
     */
    val favoritedEvents: MutableLiveData<Boolean> = handle.getLiveData("isFavorited")
    val writerFavoritedEvents: MutableLiveData<Pair<String, Boolean>> =
        handle.getLiveData("isWriterFavorited")
    val pictureFavoritedEvents: MutableLiveData<Map<Long, Boolean>> =
        handle.getLiveData("isPhotoFavorited")
    private val boolEvents = MutableLiveData<Event<Boolean>>()
    val boolEventsLazy by lazy { boolEvents.distinctUntilChanged() }
    internal val longEvents = MutableLiveData<Event<Long>>()
    val longEventsLazy by lazy { longEvents.distinctUntilChanged() }
    internal val writerEvents = MutableLiveData<Event<Writer>>()
    val writerEventsLazy by lazy { writerEvents.distinctUntilChanged() }
    internal val resultEvents = MutableLiveData<Intention.Error>()
    val resultEventsLazy by lazy { resultEvents.asEventLiveData() }
    /**
     * Starts as not in progress so the guard in fetch lets the first call through.
     */
    private val fetchStatus = MutableLiveData<Intention.Progress>(Intention.Progress(inProgress = false))
    val fetchStatusLazy by lazy { fetchStatus.asEventLiveData() }
    val postElementsLiveData = MutableLiveData<List<PostElement>>()
    /**
     * Each triple holds a footer section, its optional title and its posts with ads and read-state
     * already applied.
     */
    val footerSectionsLiveData = MutableLiveData<List<Triple<Section, String?, List<PostData>>>>()
    /**
     * Returns 0 while no elements have been loaded.
     */
    val postElementCount: Int
        get() = postElementsLiveData.value?.size ?: 0
    val trackingId: String get() = if (isVideo) "690728" else "788871"
    val screen: Screen get() = if (isVideo) Screen.VIEW_VIDEO else Screen.VIEW_POST
    /**
     * A value set through the setter takes precedence over the post's own campaignId; setting null
     * falls back to the post again.
     */
    var campaignId: String?
        get() = campaignIdOverride ?: postLiveData.value?.campaignId
        set(value){
            campaignIdOverride = value
        }
    val isAd: Boolean
        get() = postLiveData.value?.is_ad ?: false
    val isVideo: Boolean
        get() = postLiveData.value?.is_video ?: false

    /**
     * Collects the post_picture_id of every element typed "picture" and skips the query entirely
     * when there are none.
     */
    fun checkPictureFavorited() {
        val pictureIds: List<Long> =
            postElementsLiveData.value?.mapNotNull { if (it.type == "picture") it.element?.post_picture_id else null }
                ?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            try {
                val favoritePhotos = favoritePhotoDao.getByIds(pictureIds.toLongArray())
                // Maps every collected ID to whether the DAO returned it, e.g. IDs [1, 2] with
                // stored favorite [2] give {1=false, 2=true}; this replaces the whole map.
                pictureFavoritedEvents.updateValue(pictureIds.associateWith { pictureId ->
                    favoritePhotos.map { it.id }.contains(
                        pictureId
                    )
                })
            } catch (e: Throwable) {
                Logger.e(e)
            }
        }
    }

    fun checkPostFavorited() {
        // Uses the loaded post's id, else pictureId; with neither there is nothing to look up.
        val id: Long = postLiveData.value?.id ?: pictureId ?: return
        viewModelScope.launch {
            try {
                val isFavorite = favoritePostDao.isFavoritePost(id)
                favoritedEvents.updateValue(isFavorite)
            } catch (e: Throwable) {
                Logger.e(e)
            }
        }
    }

    fun checkWriterFavorited() {
        // A writer without a slug cannot be looked up, so the check is skipped.
        val writer: String = postLiveData.value?.writer?.slug ?: return
        viewModelScope.launch {
            try {
                val isFavorite = welviTorDao.isWelviTor(writer)
                writerFavoritedEvents.updateValue(writer to isFavorite)
            } catch (e: Throwable) {
                Logger.e(e)
            }
        }
    }

    fun fetch(context: Context, intention: Intention) {
        // Drops the call while a previous fetch is still loading the post, so stages do not run
        // twice concurrently.
        if (fetchStatus.value?.inProgress == true) return
        viewModelScope.launch {
            fetchStatus.updateValue(intention.toProgress(true))

            try {
                // Throwing here routes a missing ID into the catch below, which reports it through
                // resultEvents like any load failure.
                val id: Long = postLiveData.value?.id ?: pictureId ?: throw Throwable(
                    "Error: Post ID is null"
                )
                val resource = postRepository.getPost(id)
                val post: Post = resource.post
                val elements: List<PostElement>? = resource.post_elements
                // A post with a redirect_url and no elements is turned into a RedirectException
                // carrying the URL, id and campaignId; it is reported as the intention's error and
                // nothing is published.
                if (!post.redirect_url.isNullOrBlank() && (elements.isNullOrEmpty())) {
                    throw RedirectException(post.redirect_url, post.id, post.campaignId)
                }
                // The post is published before the elements, so observers of postLiveDataLazy see
                // the new post first.
                postLiveData.updateValue(post)
                postElementsLiveData.updateValue(elements ?: emptyList())

            } catch (e: Throwable) {
                // The finally clears the progress flag even though the catch returns, so a failed
                // load ends the whole fetch but still unblocks the next one.
                try {
                    Logger.e(e)
                    resultEvents.updateValue(intention.toError(e))
                    return@launch
                } finally {
                    fetchStatus.updateValue(intention.toProgress(false))
                }
            }

            // Ends the intention's progress and switches to a Refresh progress for the footer
            // stage.
            fetchStatus.updateValue(intention.toProgress(false))
            fetchStatus.updateValue(Intention.Refresh.toProgress(true))


            try {
                val id: Long = postLiveData.value?.id ?: pictureId ?: throw Throwable(
                    "Error: Post ID is null"
                )
                // First ad position after the post body: element count plus 5, e.g. 10 elements
                // give 15; with nothing loaded it is 5.
                val adSpan = (postElementsLiveData.value?.size ?: 0) + 2 + 3

                val newSections = ArrayList<Triple<Section, String?, List<PostData>>>()
                for (section in postRepository.getPostFooterSections(id)) {
                    val postData = section.data?.posts.orEmpty().toPostData().withLogInfo(section.data?.pageSection())
                    // Reload skips ad insertion; every other intention inserts in-feed ads.
                    val postDataWithAds =
                        if (intention == Intention.Reload) {
                            postData
                        } else {
                            // ad positions continue after the posts of the sections already built
                            insertInfeedAds(
                                context,
                                postData,
                                adSpan + newSections.sumOf { it.third.size }
                            )
                        }

                    // Read-state is applied after ads are inserted, so it is applied to the list
                    // that already includes the ads.
                    val decorateSectionPostData = getPostDataAlreadyReadStatus(postDataWithAds)
                    newSections.add(
                        Triple(
                            section.section,
                            section.data?.title(),
                            decorateSectionPostData,
                        )
                    )
                }
                // Sections are published once, as a whole, after the loop; a failure in any
                // section leaves the previous footer value unchanged.
                footerSectionsLiveData.updateValue(newSections)
            } catch (e: Throwable) {
                Logger.e(e)
            } finally {
                fetchStatus.updateValue(Intention.Refresh.toProgress(false))
            }

            try {
                // This and later stages read the post published earlier in this run, so they run
                // only after a successful load.
                val post = postLiveData.value ?: throw Throwable("Error: Post is null")
                val id: Long = postLiveData.value?.id ?: pictureId ?: throw Throwable(
                    "Error: Post ID is null"
                )
                // A null token makes the !! throw, which is caught and logged, leaving the
                // favorite state unchanged.
                val isFavorite = postRepository.isFavoritedPost(id, userPreferences.token!!)
                // The server answer overwrites local storage: favorites are saved, non-favorites
                // deleted, so the DAO mirrors the server.
                if (isFavorite) {
                    favoritePostDao.saveFavoritePosts(arrayOf(post))
                } else {
                    favoritePostDao.deleteFavoritePost(id)
                }
                favoritedEvents.updateValue(isFavorite)
            } catch (e: Throwable) {
                Logger.e(e)
            }

            try {
                val slug = postLiveData.value?.writer?.slug
                // Posts without a writer slug skip the writer sync silently.
                if (slug != null) {
                    val isFavorite =
                        writerRepository.isFavoritedWriter(slug, userPreferences.token!!)
                    if (isFavorite) {
                        // Same mirroring as for posts: the server result decides whether the slug
                        // is stored or removed locally.
                        welviTorDao.saveFavoriteWriters(arrayOf(slug))
                    } else {
                        welviTorDao.deleteWelviTor(slug)
                    }
                    writerFavoritedEvents.updateValue(slug to isFavorite)
                }

            } catch (e: Throwable) {
                Logger.e(e)
            }

            // Runs last because it reads postElementsLiveData, which the load stage has just
            // filled.
            checkPictureFavorited()
        }
    }

    /**
     * Syncs one picture from the server into the local DAO.
     */
    fun fetchPictureFavorited(id: Long) {
        viewModelScope.launch {
            try {
                val isFavorite = photoRepository.isFavoritedPicture(id, userPreferences.token!!)
                if (isFavorite)
                    favoritePhotoDao.insertIds(longArrayOf(id))
                else
                    favoritePhotoDao.deleteById(id)
                // Copies the current map and changes only this ID, so other pictures' flags are
                // kept; with no map yet it starts from empty.
                pictureFavoritedEvents.updateValue(
                    (pictureFavoritedEvents.value ?: emptyMap()).toMutableMap()
                        .apply { put(id, isFavorite) }
                )
            } catch (t: Throwable) {
                Logger.e(t)
            }
        }
    }

    /**
     * Only counts when a post is loaded; the category may be null and is passed through as a null
     * ID.
     */
    fun recordPostOpen(activity: Activity) {
        val post = postLiveData.value ?: return
        val category = post.post_category
        userPreferences.increaseFinishReadingCount(
                FeedCategory.fromCategoryId(category?.id)
        )
        AdjustTracker.trackReadingCount(category?.id, userPreferences)

        // Besides the per-category reading count, bumps the application's start count and the
        // review-dialog counter by one each call.
        LocariApplication.getInstance(activity).incrementStartCount()
        userPreferences.reviewDialogFinishReadingPostCount =
                userPreferences.reviewDialogFinishReadingPostCount + 1L
    }

    fun openPostInApp(activity: Activity) {
        val id = postLiveData.value?.id ?: pictureId ?: return
        // Passes whether a token exists so the navigator can tell a signed-in user from a guest.
        AppNavigator.openInquiry(activity, userPreferences.token != null, id)
    }

    fun onClickFab(view: View) {
        val post = postLiveData.value
        // The post may be absent; the toggle then works on pictureId and treats the item as not a
        // video.
        val id = post?.id ?: pictureId ?: return
        val context = view.context
        // Vibration happens on the caller's thread before the coroutine starts.
        vibratorManager.vibrate()
        viewModelScope.launch {
            try {
                // The new state is the inverse of the local DAO, not the server: a post missing
                // locally becomes a favorite.
                val isFavoritePost = !favoritePostDao.isFavoritePost(id)
                if (isFavoritePost) {
                    // Becoming a favorite calls setPostReaded on the server, then tracks the event
                    // and stores the ID locally with its video flag.
                    postRepository.setPostReaded(
                            id,
                            userPreferences.token!!,
                            post?.is_video ?: false
                    )
                    AnalyticsTracker2.getInstance(context).trackFavoritePost(
                            context,
                            id
                    )
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_POST, false)
                    AdjustTracker.trackSimpleEvent()
                    favoritePostDao.saveFavoritePost(longArrayOf(id), post?.is_video ?: false)
                } else {
                    // Removing a favorite calls hidePost on the server, then tracks and deletes
                    // locally.
                    postRepository.hidePost(id, userPreferences.token!!)
                    AnalyticsTracker2.getInstance(context).trackUnfavoritePost(
                            context,
                            id
                    )
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_POST, false)
                    favoritePostDao.deleteFavoritePost(id)
                }
                // Published only when every step succeeded; on failure the flag keeps its old
                // value and an "favorite" ApiCall error is emitted instead.
                favoritedEvents.updateValue(isFavoritePost)
            } catch (t: Throwable) {
                Logger.e(t)
                resultEvents.updateValue(Intention.ApiCall("favorite").toError(t))
            }
        }
    }

    /**
     * No bundle gives a Cancel intention; any bundle gives Reload, which also skips in-feed ad
     * insertion in fetch.
     */
    fun fetchWithBundle(context: Context, bundle: Bundle? = null) {
        if (bundle == null) {
            fetch(context, Intention.Cancel)
        } else {
            fetch(context, Intention.Reload)
        }
    }

    fun fetchOnResume(context: Context) {
        // Resume fetches use Done, so ads are inserted and the in-progress guard still applies.
        fetch(context, Intention.Done)
    }

    fun saveViewHistory(post: Post) {
        viewModelScope.launch {
            try {
                // Failures are only logged; the screen gets no event for them.
                repository.saveViewHistoryEntities(arrayOf(post))
            } catch (e: Throwable) {
                Logger.e(e)
            }
        }
    }

    fun sendLetter(body: String, onComplete: () -> Unit) {
        // Without an ID the letter is dropped and onComplete is never called.
        val id = postLiveData.value?.id ?: pictureId ?: return
        viewModelScope.launch {
            try {
                postRepository.sendLetter(LetterRequest(LetterRequest.Inner(id, body)))
                // Called only after the request succeeds; on failure a "sendLetter" error event is
                // emitted instead.
                onComplete()
            } catch (t: Throwable) {
                Logger.e(Exception(t))
                resultEvents.updateValue(Intention.ApiCall("sendLetter").toError(t))
            }
        }
    }

    fun setPostContext(post: Post?, postId: Long?) {
        // A null post keeps any post already stored, but pictureId is overwritten with the given
        // postId (possibly null).
        post?.let { postLiveData.updateValue(it) }
        pictureId = post?.id ?: postId
    }

    fun sharePost(activity: Activity) {
        val post = postLiveData.value ?: return
        // The text is the title followed by original_url, or by a share link built from the post
        // id when that URL is null.
        ShareCompat.IntentBuilder(activity)
            .setChooserTitle("共有")
            .setText("${post.title} ${post.original_url ?: "https://share.example/posts/${post.id}"}")
            .setType("text/plain").startChooser()
    }

    /**
     * The change runs in changeFavoritePicture with the requested state.
     */
    fun toggleFavoritePicture(context: Context, pictureId: Long, isFavorite: Boolean) {
        vibratorManager.vibrate()
        viewModelScope.launch {
            changeFavoritePicture(context, pictureId, isFavorite)
        }
    }

    fun toggleWriterFavorite(context: Context, isFavorite: Boolean) {
        // Both a writer and its slug are required; otherwise no vibration or change happens.
        val writer = postLiveData.value?.writer ?: return
        val slug = writer.slug ?: return
        vibratorManager.vibrate()
        viewModelScope.launch {
            changeWelviTor(context, slug, isFavorite, writer)
        }
    }

    fun checkNeedTutorial() {
        // The count query runs only on a first visit to this screen.
        if (userPreferences.isFirstPostDetailVisit())
            viewModelScope.launch {
                try {
                    // Emits true when no favorite posts are stored locally.
                    boolEvents.postEvent(favoritePostDao.countFavoritePosts() == 0L)
                } catch (t: Throwable) {
                    Logger.e(t)
                }
            }
    }
}
