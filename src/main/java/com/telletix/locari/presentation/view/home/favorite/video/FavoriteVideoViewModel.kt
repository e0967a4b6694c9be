/*
 * Loads the signed-in user's favorite posts from the repository in cursor-based pages, saves each
 * batch to the favorite-post table and publishes the combined list through favoritePosts. Progress
 * and error states go out as one-shot event streams. The paging state (page, lastId, lastFetchedAt
 * and the load-more flag) is mirrored into SavedStateHandle so paging resumes after the process is
 * recreated. dispatch is the main loader, refetchIfNeeded merges in the newest page, and
 * updateFavoriteState drops posts that are no longer in the local table. A footer progress flag
 * that is still true makes dispatch and refetchIfNeeded return without loading.
 */
package com.telletix.locari.presentation.view.home.favorite.video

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
import app.repository.UserRepository2
import dagger.hilt.android.lifecycle.HiltViewModel
import app.section.dao.FavoritePostDaoBase as FavoritePostDao
import app.tracking.AnalyticsTracker
import app.ui.ext.isUnauthorized
import app.ui.ext.setValueThreadSafe as setValueSafely
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import java.time.LocalDateTime

@HiltViewModel
class FavoriteVideoViewModel @Inject constructor(
  private val userRepository: UserRepository2,
  private val userPreferences: PreferenceStore,
  private val favoritePostDao: FavoritePostDao,
  private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
  companion object {
    /**
     * A response with at least this many items enables loading more, and a shorter response marks
     * the end of the list.
     */
    private const val PAGE_SIZE = 30
    private const val KEY_PAGE = "page"
    private const val KEY_LAST_ID = "lastId"
    private const val KEY_ENABLE_LOAD_MORE = "isEnableLoadMore"
    private const val KEY_LAST_FETCHED_AT = "lastFetchedAt"
  }

  /**
   * These fields are read back from saved state, and each setter below writes both the field and
   * the handle so the two stay equal.
   */
  private var page: Int = savedStateHandle.get(KEY_PAGE) ?: 0
  private var lastId: Long? = savedStateHandle.get(KEY_LAST_ID)
  private var lastFetchedAt: LocalDateTime? = savedStateHandle.get(KEY_LAST_FETCHED_AT)

  /**
   * The value is true whenever the preference store reports a non-null token.
   */
  private val loggedIn = userPreferences.observeToken().map { it != null }
  private val enableLoadMore = savedStateHandle.getLiveData<Boolean>(KEY_ENABLE_LOAD_MORE, false)
  val enableLoadMoreFlow: LiveData<Boolean> by lazy {
    enableLoadMore.distinctUntilChanged()
  }
  private val listState = MutableLiveData<Intention.Error>()
  val listFlow: LiveData<Event<Intention.Error>> by lazy {
    listState.toEventLiveData()
  }

  private val footerState = MutableLiveData(Intention.Progress(inProgress = false))
  val footerFlow: LiveData<Event<Intention.Progress>> by lazy {
    footerState.toEventLiveData()
  }

  /**
   * loggedIn is attached as a source in init, so the initial load starts once this LiveData has an
   * active observer.
   */
  val favoritePosts = MediatorLiveData<List<PostData>>()

  init {
    // When the user becomes logged in, a fresh first page is loaded; when they log out, the list
    // is emptied.
    favoritePosts.addSource(loggedIn) {
      if (it) {
        dispatch(Intention.Cancel)
      } else {
        // ログアウト時はfavoritePostsの値を空にする
        favoritePosts.value = emptyList()
      }
    }
  }

  private fun setLastFetchedAt(value: LocalDateTime) {
    lastFetchedAt = value
    savedStateHandle[KEY_LAST_FETCHED_AT] = value
  }

  private fun setLastId(value: Long?) {
    lastId = value
    savedStateHandle[KEY_LAST_ID] = value
  }

  private fun setPage(value: Int) {
    page = value
    savedStateHandle[KEY_PAGE] = value
  }

  /**
   * A null bundle is a fresh start, so the cursor is cleared and the first page is loaded.
   * Otherwise Reload is sent, which dispatch ignores if posts are already held.
   */
  fun restoreState(bundle: Bundle?) {
    if (bundle == null) {
      setLastId(null)
      dispatch(Intention.Cancel)
    } else {
      dispatch(Intention.Reload)
    }
  }

  /**
   * A refetch happens only if the last fetch was strictly before favoritedAt. For example, a fetch
   * at 10:00 and a favorite at 10:05 cause a refetch, but a favorite at 09:55 does not. If nothing
   * has been fetched yet, the call returns without loading.
   */
  fun refetchIfNeeded(favoritedAt: LocalDateTime) {
    if (footerState.value?.inProgress == true) return
    val lastFetchedAt = this.lastFetchedAt
    if (lastFetchedAt == null || !lastFetchedAt.isBefore(favoritedAt)) return

    val intention = Intention.Cancel
    footerState.setValueSafely(intention.toProgress(true))
    viewModelScope.launch {
      try {
        runCatching {
          val posts = userRepository.getUserFavoritePosts(
            token = userPreferences.token!!,
            lastId = null,
            intention = intention,
          )

          val postEntities = posts.mapNotNull { it.post.nullSafe() }
          // favoritePostsテーブルに保存
          favoritePostDao.saveFavoritePosts(postEntities.toTypedArray())

          // The fetched posts are placed ahead of the existing ones, and distinctBy keeps the
          // first copy of each id, so the fresh copy wins. lastId and page are left untouched, so
          // the load-more cursor is kept.
          val postData = posts.toPostData().plus(favoritePosts.value.orEmpty())
            .distinctBy { it.post.id }
            .withLogInfo(positionOffset = 0)

          favoritePosts.setValueSafely(postData)
          setLastFetchedAt(LocalDateTime.now())
        }.onFailure {
          Logger.error(Exception(it))
          if (it.isUnauthorized) {
            userPreferences.clearUser()
          }
          listState.setValueSafely(intention.toError(it))
        }
      } finally {
        footerState.setValueSafely(intention.toProgress(false))
      }
    }
  }

  /**
   * Clears the cursor before a fresh load, so paging starts again from the newest posts.
   */
  fun reset() {
    setLastId(null)
    dispatch(Intention.Done)
  }

  fun updateFavoriteState() {
    viewModelScope.launch {
      runCatching {
        val ids = favoritePosts.value.orEmpty().mapNotNull { it.post.id }
        val favoritedState = getFavorited(ids)
        val newList = favoritePosts.value
          ?.filter {
            // A post whose id is null, or is missing from the table, gets a null lookup and is
            // filtered out.
            favoritedState[it.post.id] == true
          }
        // The list is emitted only when it actually changed, so observers see no redundant
        // updates.
        if (newList != null && favoritePosts.value != newList) {
          favoritePosts.setValueSafely(newList)
        }
      }.onFailure {
        Logger.warn(Exception(it))
      }
    }
  }

  fun dispatch(intention: Intention) {
    // footerState is set to in-progress before launching, so a second call made while a load is
    // running returns here.
    if (footerState.value?.inProgress == true) return
    // Reload does nothing when posts are present, for example after the view is recreated.
    if (intention == Intention.Reload && !favoritePosts.value.isNullOrEmpty()) return

    val isRefresh = (intention == Intention.Refresh)
    val lastId = if (isRefresh) {
      // 追加読み込みの場合は、保存済みのlastIdを使う
      lastId
    } else {
      // 一覧を新たに取得する場合は、lastIdを使わない
      null
    }

    footerState.setValueSafely(intention.toProgress(true))
    viewModelScope.launch {
      try {
        runCatching {
          val posts = userRepository.getUserFavoritePosts(
            token = userPreferences.token!!,
            lastId = lastId,
            intention = intention,
          )

          // The next page's cursor is the last post's id in this response, and it becomes null
          // when the response is empty.
          setLastId(posts.lastOrNull()?.post?.id)

          // Fresh loads restart the count. The tracker gets the page before it is incremented, so
          // the first load reports 0 and the next Refresh reports 1.
          if (!isRefresh) {
            setPage(0)
          }
          val currentPage = page
          setPage(currentPage + 1)
          AnalyticsTracker.setPage(currentPage)

          // When posts are appended, logging positions continue from the current size. With 30
          // posts held, the new items start at position 30.
          val offset = if (isRefresh) {
            favoritePosts.value.orEmpty().size
          } else {
            0
          }

          val favoritePostData = posts.toPostData().withLogInfo(positionOffset = offset)
          val postEntities = favoritePostData.mapNotNull { it.post.nullSafe() }
          // favoritePostsテーブルに保存
          favoritePostDao.saveFavoritePosts(postEntities.toTypedArray())
          // For example, 30 items turn load-more on, and 12 items turn it off.
          enableLoadMore.setValueSafely(favoritePostData.size >= PAGE_SIZE)

          // Refresh appends to the current list, while every other intention replaces it.
          val allFavoritePost = if (isRefresh) {
            favoritePosts.value.orEmpty().plus(favoritePostData)
          } else {
            favoritePostData
          }
          favoritePosts.setValueSafely(allFavoritePost)
          setLastFetchedAt(LocalDateTime.now())
        }.onFailure {
          Logger.error(Exception(it))
          if (it.isUnauthorized) {
            userPreferences.clearUser()
          }
          listState.setValueSafely(intention.toError(it))
        }
      } finally {
        // The progress flag is cleared in finally, even after a failure, so the guard in dispatch
        // lets later loads through.
        footerState.setValueSafely(intention.toProgress(false))
      }
    }
  }

  // IDを90件ずつに分けて問い合わせる
  private suspend fun getFavorited(ids: List<Long>): Map<Long, Boolean> {
    // The ids are queried in chunks of 90, and the chunks are handled by recursion. For example,
    // 200 ids take three DAO queries (90, 90 and 20), and the resulting maps are merged.
    val head = ids.take(90)
    val tail = ids.drop(90)
    val headResult = favoritePostDao.getFavoritePosts(head.toLongArray())
      .map { it.id }
      .let { favoritedIds ->
        head.associateWith { favoritedIds.contains(it) }
      }
    return if (tail.isNotEmpty()) {
      return headResult + getFavorited(tail)
    } else {
      headResult
    }
  }
}
