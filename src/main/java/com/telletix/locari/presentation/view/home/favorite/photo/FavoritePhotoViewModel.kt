/*
 * Holds the signed-in user's favorited photos for a list screen and exposes them as LiveData,
 * together with progress, one-shot error events and a load-more flag. The photos mediator watches
 * the stored token: when a token is present it fetches from the start, and when it is absent it
 * posts an empty list. fetch loads pages from the user repository, records each returned id in the
 * local id table and keeps the cursor, page counter and last fetch time in SavedStateHandle so
 * they survive recreation. updateFavoriteState later uses that table to drop photos whose ids are
 * no longer stored.
 */
package com.telletix.locari.presentation.view.home.favorite.photo

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.telletix.locari.data.model.response.PhotoWithPost
import app.section.dao.IdEntityDao
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.toEventLiveData as asEventLiveData
import app.ui.ext.isUnauthorized
import app.ui.ext.setValueThreadSafe as setLiveValue
import app.feed.Intention
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.UserRepository2
import app.tracking.AnalyticsTracker
import java.time.LocalDateTime

@HiltViewModel
class FavoritePhotoViewModel @Inject constructor(
    private val userRepository: UserRepository2,
    private val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val handle: SavedStateHandle
) : ViewModel() {
    /**
     * Restored from the handle; each setter below writes the handle and then the field, so the two
     * stay equal.
     */
    private var page: Int = this.handle["page"] ?: 0
    private var lastId: Long? = this.handle["lastId"]
    private var lastFetchedAt: LocalDateTime? = this.handle["lastFetchedAt"]

    private fun setLastFetchedAt(value: LocalDateTime) = handle.set("lastFetchedAt", value).also { lastFetchedAt = value }

    private fun setLastId(value: Long?) = handle.set("lastId", value).also { lastId = value }

    private fun setPage(value: Int) = handle.set("page", value).also { page = value }

    /**
     * Kept in the handle as well; fetch sets it true when a response holds at least 30 photos, the
     * size of a full page.
     */
    private val isEnableLoadMore = handle.getLiveData("isEnableLoadMore", false)

    private val isLoggedIn = userPreferences.observeToken().map { it != null }

    val loadMoreEnabledLive by lazy { isEnableLoadMore.distinctUntilChanged() }

    private val favoritePhotoState = MutableLiveData<Intention.Error>()

    val favoritePhotoStateLive by lazy { favoritePhotoState.asEventLiveData() }

    private val refreshState = MutableLiveData<Intention.Progress>(Intention.Progress(inProgress = false))

    val refreshStateLive by lazy { refreshState.asEventLiveData() }

    val photos = MediatorLiveData<List<PhotoWithPost>?>().also {
        it.addSource(isLoggedIn) { isLogIn ->
            if (isLogIn) {
                fetch(Intention.Cancel)
            } else {
                it.postValue(emptyList())
            }
        }
    }

    fun refresh() {
        setLastId(null)
        fetch(Intention.Done)
    }

    /**
     * Without saved state it starts over with Cancel; after recreation it uses Reload, which fetch
     * skips when photos already holds items.
     */
    fun restore(state: Bundle?) = if (state == null) {
        setLastId(null)
        fetch(Intention.Cancel)
    } else {
        fetch(Intention.Reload)
    }

    /**
     * Puts newly favorited photos at the front without resetting paging. It returns early before
     * any fetch, or when the last fetch is not earlier than favoritedAt: fetched at 10:05 and
     * favorited at 10:00 skips; favorited at 10:07 fetches.
     */
    fun refetchIfNeeded(favoritedAt: LocalDateTime) {
        if (refreshState.value?.inProgress == true) return
        if (lastFetchedAt == null || lastFetchedAt!!.isBefore(favoritedAt).not()) return

        val intention = Intention.Cancel
        refreshState.setLiveValue(intention.toProgress(true))
        viewModelScope.launch {
            try {
                val result = userRepository.getUserPhotos(
                    token = userPreferences.token!!,
                    lastId = null,
                    intention = intention
                )

                favoritePhotoDao.insertIds(result.map { it.picture.id }.toLongArray())

                val currentPhotos = photos.value ?: emptyList()
                // New results go first, and distinctBy keeps the first occurrence, so a photo in
                // both lists keeps its fresh copy at the front.
                photos.setLiveValue((result + currentPhotos).distinctBy { it.picture.id })
                setLastFetchedAt(LocalDateTime.now())
            } catch (throwable: Throwable) {
                Logger.error(Exception(throwable))
                if (throwable.isUnauthorized) userPreferences.clearUser()
                favoritePhotoState.setLiveValue(intention.toError(throwable))
            } finally {
                refreshState.setLiveValue(intention.toProgress(false))
            }
        }
    }

    /**
     * Only Refresh continues from lastId and appends to the list; every other intention requests
     * from the start and replaces the list.
     */
    fun fetch(intention: Intention) {
        if (refreshState.value?.inProgress == true) return
        if (intention == Intention.Reload) {
            if (photos.value?.isNotEmpty() == true) return
        }

        val isRefresh = intention == Intention.Refresh
        val targetId = if (isRefresh) lastId else null
        refreshState.setLiveValue(intention.toProgress(true))

        viewModelScope.launch {
            try {
                val posts = userRepository.getUserPhotos(
                    token = userPreferences.token!!,
                    lastId = targetId,
                    intention = intention
                )
                // The last photo's id becomes the cursor for the next Refresh fetch; an empty
                // result sets it to null.
                setLastId(posts.lastOrNull()?.picture?.id)

                // A first-page load resets the counter, the tracker receives the page just loaded,
                // and the counter then advances: after Done it reports 0 and page becomes 1, and a
                // following Refresh reports 1.
                if (isRefresh.not()) setPage(0)
                AnalyticsTracker.setPage(page)
                setPage(page + 1)

                favoritePhotoDao.insertIds(posts.map { it.picture.id }.toLongArray())
                isEnableLoadMore.setLiveValue(posts.size >= 30)
                if(isRefresh) {
                    photos.setLiveValue((photos.value ?: emptyList()) + posts)
                } else {
                    photos.setLiveValue(posts)
                }
                setLastFetchedAt(LocalDateTime.now())
            } catch (throwable: Throwable) {
                Logger.error(Exception(throwable))
                // An unauthorized error also clears the stored user before the error event is
                // posted.
                if (throwable.isUnauthorized) userPreferences.clearUser()
                favoritePhotoState.setLiveValue(intention.toError(throwable))
            } finally {
                // Progress is cleared on success and failure alike; otherwise the in-progress
                // check would block every later fetch.
                refreshState.setLiveValue(intention.toProgress(false))
            }
        }
    }

    /**
     * Keeps only photos whose ids are still in the id table, and republishes the list only when
     * filtering changed it; failures are only logged.
     */
    fun updateFavoriteState() {
        viewModelScope.launch {
            try {
                val favoritePhotos = photos.value ?: emptyList()
                val ids = favoritePhotos.map { it.picture.id }
                val favoriteState = getFavorited(ids)
                photos.value?.filter { favoriteState[it.picture.id] == true }?.let {
                    if (it != photos.value) photos.setLiveValue(it)
                }
            } catch (throwable: Throwable) {
                Logger.warn(Exception(throwable))
            }
        }
    }

    // Looks the ids up in the database in batches of 90.
    private suspend fun getFavorited(ids: List<Long>): Map<Long, Boolean> {
        val targetIds = ids.take(90)
        val remainingIds = ids.drop(90)
        val inDatabase = favoritePhotoDao.getByIds(targetIds.toLongArray())
        // Each id maps to whether the query returned it; 200 ids become queries of 90, 90 and 20,
        // merged by the recursion below.
        val completedIds = targetIds.associateWith { inDatabase.map { it.id }.contains(it) }
        return when {
            remainingIds.isEmpty() -> completedIds
            else -> completedIds + getFavorited(remainingIds)
        }
    }
}
