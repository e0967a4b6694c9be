/*
 * Loads the posts of one feed tab into LiveData and decides when to load them again. Every loading
 * path goes through fetch, which ignores calls while a fetch is running, asks the repository for
 * posts, adds in-feed ads unless reloading, marks posts already read and then publishes both the
 * new batch and the full list. Refresh continues from the last post id and appends to the list,
 * while every other intention starts from the top and replaces it. The page, last id and
 * timestamps are written to SavedStateHandle so they can be restored with the ViewModel.
 */
package com.telletix.locari.presentation.view.home.home.feed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.feed.Intention
import app.feed.PostAlreadyReadHandler
import app.feed.PostInfeedAdsMixin
import app.post.model.PostCategory2
import app.repository.InfeedAdsRepository
import app.repository.PostRepository
import app.section.dao.ViewHistoryDao
import app.tracking.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import logging.Logger

@HiltViewModel
class FeedViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val viewHistoryDao: ViewHistoryDao,
    private val infeedAdsRepository: InfeedAdsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), PostAlreadyReadHandler, PostInfeedAdsMixin {

    /**
     * True only when the tab reports more items and the last batch held at least 30 entries;
     * distinctUntilChanged drops repeated values.
     */
    private val loadingFlagData = MutableLiveData(false)
    val loadingFlagLiveData by lazy { loadingFlagData.distinctUntilChanged() }
    private val errorData = MutableLiveData<Intention.Error>()
    val errorEvent by lazy { errorData.toEventLiveData() }
    private val progressData = MutableLiveData(Intention.Progress(inProgress = false))
    val progressEvent by lazy { progressData.toEventLiveData() }
    /**
     * The whole displayed list, while fetchedPostList holds only the latest batch.
     */
    val postList = MutableLiveData<List<PostData>>()
    val fetchedPostList = MutableLiveData<List<PostData>>()

    val feedTab: FeedTab = savedStateHandle["BUNDLE_NAME_FEEDTAB"] ?: FeedTab()
    /**
     * Each setter writes the new value into savedStateHandle so it can be restored later.
     */
    private var page: Int = savedStateHandle["page"] ?: 0
        set(value) {
            field = value
            savedStateHandle["page"] = value
        }
    private var lastId: Long? = savedStateHandle["lastId"]
        set(value) {
            field = value
            savedStateHandle["lastId"] = value
        }
    /**
     * This has no write-through setter, so setLeaveTime stores it in the handle itself.
     */
    private var leaveTime: Long? = savedStateHandle["leaveTime"]
    private var lastUpdatedTime: Long? = savedStateHandle["lastUpdatedTime"]
        set(value) {
            field = value
            savedStateHandle["lastUpdatedTime"] = value
        }

    /**
     * A null bundle is a fresh start and fetches with Cancel, which also stamps lastUpdatedTime;
     * restored state fetches with Reload, which skips ad insertion and leaves that timestamp
     * unchanged.
     */
    fun start(context: Context, saved: Bundle? = null) {
        if (saved == null) {
            lastId = null
            fetch(context, Intention.Cancel)
        } else {
            fetch(context, Intention.Reload)
        }
    }

    fun complete(context: Context) {
        lastId = null
        fetch(context, Intention.Done)
    }

    fun setLeaveTime(timeInMillis: Long?) {
        leaveTime = timeInMillis
        savedStateHandle["leaveTime"] = timeInMillis
    }

    /**
     * Returns true whenever the data counts as expired, even if fetch then returns early because
     * one is already running.
     */
    fun refreshIfStale(context: Context): Boolean {
        val isExpired = isExpiredTime()

        if (isExpired) {
            fetch(context, Intention.Cancel)
            return true
        }

        return false
    }

    /**
     * Checks run in order: an empty list expires, a missing update time never does, an update
     * within one hour does not, and after that it expires when no leave time exists or the leave
     * was over 30 minutes ago. For example, updated 90 minutes ago and left 20 minutes ago gives
     * false.
     */
    private fun isExpiredTime(): Boolean {
        // 空の場合
        val isEmpty = postList.value?.isEmpty() ?: true
        if (isEmpty) {
            return true
        }

        // 前回保存された時間が無い場合
        val lastUpdatedTime = lastUpdatedTime ?: return false
        val lastUpdated = System.currentTimeMillis() - lastUpdatedTime
        val expiredLastUpdated = TimeUnit.HOURS.toMillis(1)
        Logger.log("After One Hour? $lastUpdated > $expiredLastUpdated = ${lastUpdated > expiredLastUpdated}")
        if (lastUpdated <= expiredLastUpdated) {
            return false
        }

        // 離脱時間が無い場合
        if (leaveTime == null) {
            return true
        }

        // 最後選択した時間が30分以上引っ経過している場合
        val leave = System.currentTimeMillis() - leaveTime!!
        val expiredLeave = TimeUnit.MINUTES.toMillis(30)
        Logger.log("After 30 Minutes? $leave > $expiredLeave = ${leave > expiredLeave}")

        return leave > expiredLeave
    }

    fun fetch(context: Context, intention: Intention) {
        if (progressData.value?.inProgress == true) {
            return
        }
        // Only Refresh continues after lastId, and every other intention loads from the top.
        val last = if (intention == Intention.Refresh) lastId else null
        progressData.setValueThreadSafe(intention.toProgress(true))
        viewModelScope.launch {
            try {
                val result = postRepository.getFeedPosts(feedTab, last, intention)
                val lastPost = result.lastOrNull()
                // An empty result sets lastId to null.
                lastId = lastPost?.post?.id
                if (listOf(Intention.Cancel, Intention.Done).contains(intention)) {
                    lastUpdatedTime = System.currentTimeMillis()
                }

                // 次のページを取得するために
                if (intention != Intention.Refresh) {
                    page = 0
                }
                // Offset for position logging and ad placement: with 30 posts shown, a Refresh
                // batch starts at position 30.
                val width = if (intention == Intention.Refresh) {
                    postList.value.orEmpty().size
                } else 0
                // The post-increment sends the old page to analytics, so after a reset the tracker
                // gets 0 while withLogInfo receives 1.
                val pageNumber = page++
                AnalyticsTracker.setPage(pageNumber)

                var fetchedPosts = result.toPostData().withLogInfo(page = page, positionOffset = width)
                if (intention != Intention.Reload) {
                    fetchedPosts = insertInfeedAds(context, fetchedPosts, width)
                }
                fetchedPosts = getPostDataAlreadyReadStatus(fetchedPosts)
                // Any inserted ads count toward the 30 entries.
                loadingFlagData.setValueThreadSafe(feedTab.hasNextItems() && fetchedPosts.size >= 30)
                fetchedPostList.setValueThreadSafe(fetchedPosts)
                var updatedPosts = fetchedPosts
                // Refresh appends the batch to the current list, and other intentions replace the
                // list.
                if (intention == Intention.Refresh) {
                    updatedPosts = (postList.value ?: emptyList()) + fetchedPosts
                }
                postList.setValueThreadSafe(updatedPosts)
            } catch (e: Throwable) {
                Logger.error(Exception(e))
                errorData.setValueThreadSafe(intention.toError(e))
            } finally {
                // Runs on success and on error alike, so progress is cleared and later fetches are
                // not blocked.
                progressData.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }

    override val repository: ViewHistoryDao
        get() = viewHistoryDao

    override fun getAdLoader(): InfeedAdsRepository = infeedAdsRepository

    /**
     * The ad unit id comes from the category that matches the tab's hash.
     */
    override fun getDefaultUnitId(): String = PostCategory2.findByHash(feedTab.hash).rfpAdSpotId
}
