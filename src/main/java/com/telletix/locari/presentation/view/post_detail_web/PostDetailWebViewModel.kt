/*
 * Backs a screen that shows one post and lets the user mark it as a favorite. It exposes the post
 * id, title, custom colors, a counter, the favorite flag and one-shot errors as LiveData. The post
 * id and favorite flag are kept in the SavedStateHandle, so they survive state restoration; the
 * other values live only in memory. The FAB click switches the favorite on the server and then in
 * the local DAO. A restore without a bundle pulls the server state into the DAO. setPostId must
 * run first, because every favorite operation returns early while the id is null.
 */
package com.telletix.locari.presentation.view.post_detail_web

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent2
import app.feed.Event
import app.feed.Intention
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.PostRepository
import app.section.dao.FavoritePostDaoBase as FavoritePostDao
import app.section.dao.ViewHistoryDao
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.toEventLiveData as asEvent
import app.ui.ext.setValueThreadSafe as setValueSafely
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.provider.VibratorManager
import kotlinx.coroutines.launch

@HiltViewModel
class PostDetailWebViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val userPreferences: PreferenceStore,
    private val favoritePostDao: FavoritePostDao,
    private val viewHistoryDao: ViewHistoryDao,
    private val vibratorManager: VibratorManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Stored under the handle key "postId". It stays null until setPostId, and while it is null
     * onClickFab, checkPostFavorited and fetchPostFavorited do nothing.
     */
    private val postIdData = handle.getLiveData<Long?>("postId")
    /**
     * Observers only get a new value when the id actually changes.
     */
    private val postIdLive by lazy { postIdData.distinctUntilChanged() }
    val postIdLiveData: LiveData<Long?> get() = postIdLive

    private val titleData = MutableLiveData("")
    private val titleLive by lazy { titleData.distinctUntilChanged() }
    val titleLiveData: LiveData<String> get() = titleLive

    private val customColorsData = MutableLiveData<CustomColors?>()
    val customColorsLive: MutableLiveData<CustomColors?> get() = customColorsData

    private val counterData = MutableLiveData(0)
    private val counterLive by lazy { counterData.distinctUntilChanged() }
    val counterLiveData: LiveData<Int> get() = counterLive

    private val resultData = MutableLiveData<Intention.Error>()
    /**
     * Errors are exposed as Event wrappers, not as raw values.
     */
    private val resultLive by lazy { resultData.asEvent() }
    val resultLiveData: LiveData<Event<Intention.Error>> get() = resultLive

    /**
     * Stored under the handle key "isFavorited". onClickFab, checkPostFavorited and
     * fetchPostFavorited write it.
     */
    private val favoritedData = handle.getLiveData<Boolean>("isFavorited")
    val favoritedLive: MutableLiveData<Boolean> get() = favoritedData

    fun onClickFab(view: View) {
        // With no id, the method returns before vibrating or launching any work.
        val postId = postIdLiveData.value ?: return
        val context = view.context
        vibratorManager.vibrate()
        viewModelScope.launch {
            try {
                // お気に入りの登録状態を切り替えます
                val isFavorited = favoritePostDao.isFavoritePost(postId)
                if (isFavorited) {
                    // A null token throws here. The catch below then reports it like any other
                    // failure.
                    postRepository.hidePost(postId, userPreferences.token!!)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_POST, false)
                    AnalyticsTracker2.getInstance(context).trackUnfavoritePost(context, postId)
                    favoritePostDao.deleteFavoritePost(postId)
                } else {
                    postRepository.setPostReaded(postId, userPreferences.token!!, false)
                    AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_POST, false)
                    AnalyticsTracker2.getInstance(context).trackFavoritePost(context, postId)
                    AdjustTracker.trackSimpleEvent()
                    favoritePostDao.saveFavoritePost(longArrayOf(postId))
                }
                // This runs only after every call above has succeeded. For example, if isFavorited
                // was false, the post is saved and the flag becomes true. Any exception skips this
                // line and leaves the flag unchanged.
                favoritedData.setValueSafely(!isFavorited)
            } catch (e: Throwable) {
                Logger.e(Exception(e))
                // The failure is tagged as the "favorite" API call so the observer can show it.
                resultData.setValueSafely(Intention.ApiCall("favorite").toError(e))
            }
        }
    }

    /**
     * A null bundle dispatches Cancel, which refreshes the favorite state from the server. A
     * non-null bundle dispatches Reload, which dispatchIntention ignores.
     */
    fun onRestoreState(bundle: Bundle?) {
        if (bundle == null) {
            dispatchIntention(Intention.Cancel)
        } else {
            dispatchIntention(Intention.Reload)
        }
    }

    /**
     * [post]を閲覧履歴に登録します。
     */
    fun saveViewHistory(post: Post) {
        viewModelScope.launch {
            try {
                viewHistoryDao.saveViewHistoryEntities(arrayOf(post))
            } catch (e: Throwable) {
                Logger.e(Exception(e))
            }
        }
    }

    /**
     * [post]のタイトルとカスタムカラーを反映します。
     */
    fun updateFromPost(post: Post?) {
        // A null post or a null field leaves the current value in place.
        post?.title?.let(titleData::setValueSafely)
        post?.custom_colors?.let(customColorsData::setValueSafely)
    }

    /**
     * [postId]を保存します。
     */
    fun setPostId(postId: Long?) {
        postIdData.setValueSafely(postId)
    }

    fun setCounter(count: Int) {
        counterData.setValueSafely(count)
    }

    fun setTitle(title: String?) {
        // A null title is ignored, so the last title is kept.
        title ?: return
        titleData.setValueSafely(title)
    }

    /**
     * 表示するポストがお気に入り登録されているか取得します。
     */
    fun checkPostFavorited() {
        // Reads only the local DAO and makes no server call.
        val postId = postIdLiveData.value ?: return
        viewModelScope.launch {
            try {
                favoritedData.setValueSafely(favoritePostDao.isFavoritePost(postId))
            } catch (e: Throwable) {
                Logger.e(Exception(e))
            }
        }
    }

    fun dispatchIntention(intention: Intention) {
        // Only Cancel triggers any work; every other intention is a no-op.
        when (intention) {
            Intention.Cancel -> {
                fetchPostFavorited()
            }
            else -> Unit
        }
    }

    /**
     * サーバーのお気に入り状態を取得し、ローカルの登録状態に反映します。
     */
    private fun fetchPostFavorited() {
        val postId = postIdData.value ?: return
        viewModelScope.launch {
            try {
                // The server answer wins: the local record is saved or deleted to match it.
                val isFavorited = postRepository.isFavoritedPost(postId, userPreferences.token!!)
                if (isFavorited) {
                    favoritePostDao.saveFavoritePost(longArrayOf(postId))
                } else {
                    favoritePostDao.deleteFavoritePost(postId)
                }
                favoritedData.setValueSafely(isFavorited)
            } catch (e: Throwable) {
                // Failures here are only logged. They are never posted to resultData, so the user
                // sees no error.
                Logger.e(Exception(e))
            }
        }
    }
}
