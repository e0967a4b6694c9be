/*
 * Backs a writer detail screen: it keeps the current writer, the favorite flag and a page/cursor
 * pair in the SavedStateHandle and derives display LiveData (cover, profile picture, counts, popup
 * event) from the writer. fetch loads the writer and a batch of posts through writerRepository,
 * either replacing the list or, for Intention.Refresh, appending to it after the saved lastId
 * cursor. The favorite state is mirrored between the server and welviTorDao: fetchWriterFavorited
 * copies the server's state into the DAO, onClickFab toggles it, and checkWriterFavorited
 * reconciles the shown count with the DAO. A writer with a slug must be set through setWriter
 * before fetch, since fetch and the favorite calls return early without one.
 */
package com.telletix.locari.presentation.view.writer_detail

import app.analytics.AnalyticsEvent2
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.profileCoverMediaInfo
import com.telletix.locari.data.model.profilePictureMediaInfo
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import com.telletix.locari.provider.VibratorManager
import dagger.hilt.android.lifecycle.HiltViewModel
import app.section.dao.WelviTorDao as FavoriteWriterDao
import app.section.dao.ViewHistoryDao
import app.ui.ext.setValueThreadSafe as setLiveValue
import app.ui.ext.toEventLiveData
import app.feed.Intention
import app.feed.PostAlreadyReadHandler
import jp.wasabeef.glide.transformations.BlurTransformation
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.PostCollectionRepository
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2

@HiltViewModel
class WriterDetailViewModel @Inject constructor(
    private val writerRepository: PostCollectionRepository,
    private val userPreferences: PreferenceStore,
    private val welviTorDao: FavoriteWriterDao,
    private val vibratorManager: VibratorManager,
    viewHistoryDao: ViewHistoryDao,
    private val handle: SavedStateHandle
) : ViewModel(), PostAlreadyReadHandler {

    override val repository: ViewHistoryDao = viewHistoryDao

    /**
     * Kept in the handle so the page counter survives process recreation, and restored from it
     * here.
     */
    private var page = handle.get<Int>("page") ?: 0
    private fun setPage(page: Int) {
        this.page = page
        handle["page"] = page
    }

    /**
     * Cursor for appending; fetch only sends it for Intention.Refresh and replaces it with the
     * last returned post id after each successful load.
     */
    private var lastId = handle.get<Long>("lastId")
    private fun setLastId(lastId: Long?) {
        this.lastId = lastId
        handle["lastId"] = lastId
    }

    /**
     * A single Glide blur transformation, built once per ViewModel.
     */
    val pagingConfig = BlurTransformation(25, 3)

    private val isLoading = MutableLiveData(false)
    val isLoadingLive by lazy { isLoading.distinctUntilChanged() }

    /**
     * Backed by the "writer" key, so writers from setWriter and from fetch are saved into the
     * handle.
     */
    private val writerState = handle.getLiveData<Writer>("writer")
    val writerLive by lazy { writerState.distinctUntilChanged() }

    // Only emits a cover when its url is present; otherwise the previous cover is kept.
    val coverMedia by lazy {
        val result = MediatorLiveData<MediaVersion>()
        result.addSource(writerState) { writer ->
            val data = writer.cover_picture?.media.profileCoverMediaInfo.takeUnless {
                it.getUrl().isNullOrEmpty()
            } ?: return@addSource
            result.setLiveValue(data)
        }
        result.distinctUntilChanged()
    }

    private val slug = writerLive.map { it.slug }.distinctUntilChanged()
    val profileMedia = writerLive
        .map { it.profile_picture?.media.profilePictureMediaInfo }.distinctUntilChanged()

    /**
     * Has no value until fetchWriterFavorited or onClickFab sets one.
     */
    val isFavorited = handle.getLiveData<Boolean>("isFavorited")

    val favoritedPostsCount = writerLive.map {
        it.favorited_posts_count ?: 0L
    }

    /**
     * Typed as MutableLiveData so checkWriterFavorited and onClickFab can adjust the count
     * locally; every new writerState value overwrites those adjustments.
     */
    val favoritedUsersCount: MutableLiveData<Long> by lazy {
        val result = MediatorLiveData<Long>()
        result.addSource(writerState) { writer ->
            result.setLiveValue(writer.favorited_users_count ?: 0L)
        }
        result
    }
    /**
     * For example 9999 gives "9999" and 10000 gives "9999+".
     */
    val favoritedCountText =
        favoritedUsersCount.map { if (it < 10000) it.toString() else "9999+" }.distinctUntilChanged()

    private val needPopup = MutableLiveData<Boolean>()
    /**
     * Both sources feed the result so that whichever of needPopup and slug arrives last decides;
     * the event is true only when a popup is needed and a slug is known.
     */
    val popupEvent by lazy {
        val result = MediatorLiveData<Boolean>()
        result.addSource(needPopup) { need ->
            result.setLiveValue(need && slug.value != null)
        }
        result.addSource(slug) { id ->
            result.setLiveValue(id != null && needPopup.value == true)
        }
        result.distinctUntilChanged().toEventLiveData()
    }

    private val postsState = MutableLiveData<Intention.Error>()
    val postsStateLive by lazy { postsState.toEventLiveData() }
    private val refreshState = MutableLiveData(Intention.Progress(inProgress = false))
    val refreshStateLive by lazy { refreshState.toEventLiveData() }
    val posts = MutableLiveData<List<PostData>>()

    /**
     * A fresh start clears the cursor and loads with Cancel, which also syncs the favorite state.
     * With a saved state, Reload is skipped if posts are still held, because posts itself is not
     * kept in the handle.
     */
    fun restoreState(savedState: Bundle?) {
        if (savedState == null) {
            setLastId(null)
            fetch(Intention.Cancel)
        } else {
            fetch(Intention.Reload)
        }
    }

    fun refresh() {
        setLastId(null)
        fetch(Intention.Done)
    }

    /**
     * Returns without loading while a load is in progress, on Reload when posts already exist, or
     * when the writer has no slug.
     */
    fun fetch(intention: Intention) {
        if (refreshState.value?.inProgress == true) return
        if (intention == Intention.Reload && !posts.value.isNullOrEmpty()) return
        val lastId = if (intention == Intention.Refresh) this.lastId else null
        val slug = writerState.value?.slug ?: return

        refreshState.setLiveValue(intention.toProgress(inProgress = true))
        viewModelScope.launch {
            try {
                val (writer, posts) = writerRepository.fetchWriterAndPosts(slug, lastId, intention)
                // The id of the last returned post becomes the cursor for the next Refresh; an
                // empty result clears it.
                setLastId(posts.lastOrNull()?.post?.id)

                // Only Refresh appends; every other intention restarts paging at page 0.
                val from = intention == Intention.Refresh
                if (!from) setPage(0)
                // Trace: a first load sets page 0, reports 0 to the tracker and tags the posts
                // with page 1; a following Refresh reports 1 and tags page 2, since withLogInfo
                // reads the property after setPage.
                val currentPage = page
                setPage(currentPage + 1)
                AnalyticsTracker.setPage(currentPage)
                // Offsets log positions for appended posts, e.g. 30 existing posts put the new
                // ones at 30 onward.
                val index = if (from) this@WriterDetailViewModel.posts.value.orEmpty().size else 0
                val list = getPostDataAlreadyReadStatus(
                    posts.toPostData().withLogInfo(page = page, positionOffset = index)
                )

                // A batch of 30 or more sets isLoading true; a shorter batch, such as 29, sets it
                // false.
                isLoading.setLiveValue(list.size >= 30)
                this@WriterDetailViewModel.posts.setLiveValue(
                    if (from) this@WriterDetailViewModel.posts.value.orEmpty() + list else list
                )
                // A null writer leaves the current one in place.
                writer?.also { this@WriterDetailViewModel.writerState.setLiveValue(it) }
            } catch (throwable: Throwable) {
                Logger.e(Exception(throwable))
                postsState.setLiveValue(intention.toError(throwable))
            } finally {
                // Runs on success and failure, so the in-progress guard in fetch is always
                // released.
                refreshState.setLiveValue(intention.toProgress(inProgress = false))
            }
        }
        // Launched alongside the post load; it runs only if the guards above passed.
        if (intention == Intention.Cancel) {
            fetchWriterFavorited()
        }
    }

    fun setWriter(data: Writer) {
        writerState.setLiveValue(data)
    }

    fun checkNeedPopup() {
        // The DAO is only queried on the first visit to a writer detail screen; the popup is
        // needed when no favorite writers are stored.
        if (!userPreferences.isFirstWriterDetailVisit()) return
        viewModelScope.launch {
            try {
                val n = welviTorDao.countFavoriteWriters()
                needPopup.setLiveValue(n == 0L)
            } catch (throwable: Throwable) {
                Logger.e(Exception(throwable))
            }
        }
    }

    private fun fetchWriterFavorited() {
        // Copies the server's favorite state into welviTorDao. A missing token throws inside the
        // try and is only logged, leaving isFavorited unset.
        val slug = writerState.value?.slug ?: return
        viewModelScope.launch {
            try {
                val isFavorited =
                    writerRepository.isFavoritedWriter(slug, userPreferences.token!!)
                if (isFavorited) {
                    welviTorDao.saveFavoriteWriters(arrayOf(slug))
                } else {
                    welviTorDao.deleteWelviTor(slug)
                }
                this@WriterDetailViewModel.isFavorited.setLiveValue(isFavorited)
            } catch (throwable: Throwable) {
                Logger.e(Exception(throwable))
            }
        }
    }

    fun checkWriterFavorited() {
        val slug = writerLive.value?.slug ?: return
        // Needs both a shown count and a known favorite flag; otherwise nothing is reconciled.
        val (n1, n2) = (favoritedUsersCount.value ?: return) to (isFavorited.value ?: return)
        viewModelScope.launch {
            try {
                val n3 = welviTorDao.isWelviTor(slug)
                // Adjusts the shown count by the change between the known and the stored state
                val delta = ((if (n2) -1 else 1) + if (n3) 1 else -1) / 2
                favoritedUsersCount.setLiveValue(n1 + delta)
                isFavorited.setLiveValue(n3)
            } catch (throwable: Throwable) {
                Logger.e(Exception(throwable))
            }
        }
    }

    fun onClickFab(view: View) {
        val slug = writerLive.value?.slug ?: return
        val context = view.context
        vibratorManager.vibrate()
        viewModelScope.launch {
            try {
                // The toggle direction comes from the DAO, not from the isFavorited LiveData.
                val n1 = welviTorDao.isWelviTor(slug)
                if (n1) {
                    // The server call runs first, so if it throws, the DAO, flag and count stay
                    // unchanged and an ApiCall("favorite") error event is posted instead.
                    writerRepository.unfavoriteWriter(slug, userPreferences.token!!)
                    AnalyticsTracker2.getInstance(context)
                        .trackUnfavoriteWriter(context, slug)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_PICTURE, false)

                    welviTorDao.deleteWelviTor(slug)
                } else {
                    writerRepository.welviTor(slug, userPreferences.token!!)
                    AnalyticsTracker2.getInstance(context)
                        .trackWelviTor(context, slug)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_PICTURE, false)

                    welviTorDao.saveFavoriteWriters(arrayOf(slug))
                }
                this@WriterDetailViewModel.isFavorited.setLiveValue(!n1)

                val n2 = favoritedUsersCount.value ?: 0L
                // Moves the shown count by one in the direction of the toggle, starting from 0 if
                // no count is known.
                favoritedUsersCount.setLiveValue(n2 + if (n1) -1 else 1)
                userPreferences.isFirstWelviTorVisit()
            } catch (throwable: Throwable) {
                Logger.e(Exception(throwable))
                postsState.setLiveValue(Intention.ApiCall("favorite").toError(throwable))
            }
        }
    }
}
