/*
 * Keeps the signed-in user's favorite posts list and the paging state used to load it. Login
 * changes, restoreState, reset and fetch all go through fetch, which calls the repository, caches
 * the posts in the DAO and publishes them to posts. refetchIfNeeded instead puts the newest first
 * page in front of the current list. lastId, page, lastFetchedAt and the load-more flag are
 * mirrored into SavedStateHandle so they survive process recreation. While refreshState reports a
 * load in progress, fetch and refetchIfNeeded return without doing anything, so only one of them
 * runs at a time.
 */
package com.telletix.locari.presentation.view.home.favorite.post

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.feed.Event
import app.feed.Intention
import app.preferences.PreferenceStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.UserRepository2 as UserRepository
import app.section.dao.FavoritePostDaoBase as FavoritePostDao
import app.tracking.AnalyticsTracker
import app.ui.ext.isUnauthorized
import app.ui.ext.setValueThreadSafe as setLiveValue
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import logging.Logger
import java.time.LocalDateTime
import kotlinx.coroutines.launch

@HiltViewModel
public class FavoritePostViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val userPreferences: PreferenceStore,
    private val favoritePostDao: FavoritePostDao,
    private val handle: SavedStateHandle
) : ViewModel() {
    /**
     * Cursor for the next Refresh page. fetch sets it to the id of the last post in each response,
     * or to null when the response is empty.
     */
    private var lastId: Long? = handle.get<Long>("lastId")
        set(value) {
            field = value
            handle["lastId"] = value
        }
    private var lastFetchedAt: LocalDateTime? = handle.get<LocalDateTime>("lastFetchedAt")
        set(value) {
            field = value
            handle["lastFetchedAt"] = value
        }
    /**
     * Count of pages loaded. Any load other than Refresh sets it back to 0 before counting.
     */
    private var page: Int = handle.get<Int>("page") ?: 0
        set(value) {
            field = value
            handle["page"] = value
        }
    /**
     * Emits true whenever the stored token is non-null.
     */
    private val isLoggedIn: LiveData<Boolean> = userPreferences.observeToken().map { it != null }

    private val enableLoadMore = handle.getLiveData("isEnableLoadMore", false)
    public val loadMoreEnabledLiveData: LiveData<Boolean> by lazy {
        enableLoadMore.distinctUntilChanged()
    }

    private val listState = MutableLiveData<Intention.Error>()
    public val listStateLiveData: LiveData<Event<Intention.Error>> by lazy {
        listState.toEventLiveData()
    }

    /**
     * Starts as not in progress so that the first fetch is not blocked.
     */
    private val refreshState = MutableLiveData<Intention.Progress>(Intention.Progress(inProgress = false))
    public val refreshStateLiveData: LiveData<Event<Intention.Progress>> by lazy {
        refreshState.toEventLiveData()
    }
    public val posts: MediatorLiveData<List<PostData>> = MediatorLiveData()

    init {
        // Each login emission either starts a Cancel load or, once logged out, empties the list at
        // once.
        posts.addSource(isLoggedIn) { isLoggedIn ->
            if (isLoggedIn) {
                fetch(Intention.Cancel)
            } else {
                posts.value = emptyList()
            }
        }
    }

    /**
     * Splits the ids into chunks of MAX_IN_CLAUSE_ROWS and recurses on the rest. For example, 200
     * ids run three queries of 90, 90 and 20. Each id maps to whether the DAO returned it.
     */
    private suspend fun getFavorited(ids: List<Long>): Map<Long, Boolean> {
        val requestIds = ids.take(MAX_IN_CLAUSE_ROWS)
        val remaining = ids.drop(MAX_IN_CLAUSE_ROWS)

        val favorited = favoritePostDao.getFavoritePosts(requestIds.toLongArray()).map { it.id }
        val current = requestIds.associateWith { favorited.contains(it) }
        if (remaining.isEmpty()) return current

        return current + getFavorited(remaining)
    }

    /**
     * A null bundle means a fresh screen, so the cursor is cleared and a Cancel load runs.
     * Otherwise Reload runs, and fetch skips it when posts already holds items.
     */
    public fun restoreState(bundle: Bundle?) {
        if (bundle == null) {
            lastId = null
            fetch(Intention.Cancel)
        } else {
            fetch(Intention.Reload)
        }
    }

    public fun refetchIfNeeded(favoritedAt: LocalDateTime) {
        if (refreshState.value?.inProgress == true) return
        val fetchedAt = lastFetchedAt
        // Does nothing if nothing has been fetched yet, or if the last fetch is not strictly
        // earlier than the favorite time.
        if (fetchedAt == null || !fetchedAt.isBefore(favoritedAt)) return

        val intention = Intention.Cancel
        refreshState.setLiveValue(intention.toProgress(true))
        viewModelScope.launch {
            try {
                val result = userRepository.getUserPosts(
                    token = userPreferences.token!!,
                    id = null,
                    intention = intention
                )

                favoritePostDao.saveFavoritePosts(result.mapNotNull { it.post.nullSafe() }.toTypedArray())

                val current = result.toPostData()
                // New items come first, and distinctBy keeps the first occurrence of an id, so the
                // freshly fetched copy replaces the old one. lastId and page are left unchanged.
                val newValue = current + (posts.value ?: emptyList())
                newValue.distinctBy {
                    it.post.id
                }.let {
                    // Offset 0 renumbers the whole merged list from the top.
                    val logedData = it.withLogInfo(positionOffset = 0)
                    posts.setLiveValue(logedData)
                }

                lastFetchedAt = LocalDateTime.now()
            } catch (e: Throwable) {
                Logger.error(Exception(e))
                if (e.isUnauthorized) userPreferences.clearUser()
                listState.setLiveValue(intention.toError(e))
            } finally {
                refreshState.setLiveValue(intention.toProgress(false))
            }
        }
    }

    /**
     * Clears the cursor so that the Done load replaces the list instead of appending to it.
     */
    public fun reset() {
        lastId = null
        fetch(Intention.Done)
    }

    public fun updateFavoriteState() {
        viewModelScope.launch {
            try {
                val currentPosts = posts.value ?: emptyList()
                val isLiked = getFavorited(currentPosts.mapNotNull { it.post.id })
                // Keeps only posts the DAO still lists as favorites. A post whose id is null never
                // matches true, so it is dropped.
                val updatedPosts = posts.value?.filter { isLiked[it.post.id] == true }
                // Publishes only when the filtered list differs, which avoids notifying observers
                // with an unchanged list.
                if (updatedPosts != null && updatedPosts != posts.value) posts.setLiveValue(
                    updatedPosts
                )
            } catch (e: Throwable) {
                Logger.warn(Exception(e))
            }
        }
    }

    public fun fetch(intention: Intention) {
        if (refreshState.value?.inProgress == true) return
        // A Reload exists only to restore a list that is empty, so a filled list is kept as it is.
        if (intention == Intention.Reload && posts.value.orEmpty().isNotEmpty()) return

        val isRefreshing = intention == Intention.Refresh
        // Only Refresh sends the cursor and appends. Every other intention loads from the start
        // and replaces the list.
        val id = if (isRefreshing) lastId else null

        refreshState.setLiveValue(intention.toProgress(true))
        viewModelScope.launch {
            try {
                val posts = userRepository.getUserPosts(
                    token = userPreferences.token!!,
                    id = id,
                    intention = intention
                )
                // lastId becomes the last post of this response, and it is persisted in
                // SavedStateHandle. If the response is empty, lastId becomes null.
                lastId = posts.lastOrNull()?.post?.id
                // After a Cancel load the page is tracked as 0 and page becomes 1, so the next
                // Refresh reports 1.
                if (!isRefreshing) page = 0
                val currentPage = page
                page = currentPage + 1
                AnalyticsTracker.setPage(currentPage)

                // The local posts shadows the property, hence the qualified name. With 30 posts
                // already shown, new items are numbered from 30.
                val prevCount = if (isRefreshing) this@FavoritePostViewModel.posts.value.orEmpty().size else 0
                val postsWithLog = posts.toPostData().withLogInfo(positionOffset = prevCount)
                favoritePostDao.saveFavoritePosts(postsWithLog.mapNotNull { it.post.nullSafe() }.toTypedArray())

                // A response of 30 or more posts is treated as a full page, so more may follow. A
                // shorter response turns load more off.
                enableLoadMore.setLiveValue(postsWithLog.size >= 30)

                val newValue =
                    if (isRefreshing) this@FavoritePostViewModel.posts.value.orEmpty() + postsWithLog
                    else postsWithLog
                this@FavoritePostViewModel.posts.setLiveValue(newValue)
                lastFetchedAt = LocalDateTime.now()
            } catch (e: Throwable) {
                Logger.error(Exception(e))
                if (e.isUnauthorized) userPreferences.clearUser()
                listState.setLiveValue(intention.toError(e))
            } finally {
                refreshState.setLiveValue(intention.toProgress(false))
            }
        }
    }

    /**
     * 一度のクエリで問い合わせるidの上限。
     */
    private companion object {
        const val MAX_IN_CLAUSE_ROWS = 90
    }
}
