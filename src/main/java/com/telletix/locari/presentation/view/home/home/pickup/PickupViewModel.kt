/*
 * Loads the home pickup feed page by page and publishes it as a list of display rows for the
 * screen. Each fetch asks the repository for raw top sections, converts them into rows, and either
 * replaces or appends to the current state. The converted rows carry read flags, and 8dp or 24dp
 * spacer rows are inserted around runs of DefaultPosts. A single loading flag keeps loads from
 * overlapping, and each load ends by sending a Complete or Error event. The page counter and two
 * timestamps are mirrored into SavedStateHandle; needsRefresh uses the timestamps to decide
 * whether a stale feed should be reloaded.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import android.os.Bundle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.PostAlreadyReadHandler
import logging.Logger
import app.repository.PostRepository
import app.section.dao.ViewHistoryDao
import app.tracking.AnalyticsTracker
import app.ui.ext.setValueThreadSafe
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.BannerPost
import com.telletix.locari.data.model.common.CardPosts
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.DefaultPosts
import com.telletix.locari.data.model.common.FeaturePosts
import com.telletix.locari.data.model.common.LargeCard
import com.telletix.locari.data.model.common.ListPost
import com.telletix.locari.data.model.common.PostTagWithPostData
import com.telletix.locari.data.model.common.PremiumPost
import com.telletix.locari.data.model.common.PremiumPosts
import com.telletix.locari.data.model.common.RankPosts
import com.telletix.locari.data.model.common.RecommendPost
import com.telletix.locari.data.model.common.Space
import com.telletix.locari.data.model.common.TopSection
import com.telletix.locari.data.model.common.TopSectionData
import com.telletix.locari.data.model.common.TopSectionHasPost
import com.telletix.locari.data.model.common.TrendingPostTags
import com.telletix.locari.data.model.common.VerticalPosts
import com.telletix.locari.data.model.response.FeedTab
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import ui.load.Pagination
import ui.load.PickupUiEvent

@HiltViewModel
internal class PickupViewModel @Inject constructor(
    private val postRepository: PostRepository,
    override val repository: ViewHistoryDao,
    private val homeCustomColors: MutableLiveData<CustomColors?>,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), PostAlreadyReadHandler {
    /**
     * Falls back to a default FeedTab when the saved state has no entry under this key.
     */
    val feedTab: FeedTab = savedStateHandle.get("BUNDLE_NAME_FEEDTAB") ?: FeedTab()

    /**
     * Count of pages loaded so far; the next request is for page + 1. Its setter writes it to the
     * saved state as well, so it can be read back here after recreation.
     */
    private var page: Int = savedStateHandle.get("page") ?: 0
    /**
     * Time the user left the screen, set from outside through setLeaveTime; null means it is
     * unknown, and the 30-minute check in needsRefresh is then skipped.
     */
    private var leaveTime: Long? = savedStateHandle.get("leaveTime")
    /**
     * Time of the last successful Refresh or FirstLoad; null keeps needsRefresh from refreshing a
     * feed that still has data.
     */
    private var lastUpdatedTime: Long? = savedStateHandle.get("lastUpdatedTime")

    private val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.EMPTY)

    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /**
     * None means idle, and fetch only starts while it is None; otherwise it holds the kind of load
     * in progress.
     */
    private val loadingStateFlow: MutableStateFlow<Pagination> = MutableStateFlow(Pagination.None)

    val loadingState: StateFlow<Pagination> = loadingStateFlow.asStateFlow()

    /**
     * An unlimited buffer keeps send from suspending when no collector is active, so events are
     * held until the screen collects them.
     */
    private val eventChannel: Channel<PickupUiEvent> = Channel(Channel.UNLIMITED)

    val eventFlow: Flow<PickupUiEvent> = eventChannel.receiveAsFlow()

    /**
     * A fresh creation loads from scratch; a recreation asks for Restore, which fetch ignores if
     * rows are still in memory.
     */
    fun onCreate(savedInstanceState: Bundle? = null) {
        if (savedInstanceState == null) {
            fetch(Pagination.Refresh)
        } else {
            fetch(Pagination.Restore)
        }
    }

    /**
     * Each setter below changes the field and its saved-state copy together so that the two stay
     * in step.
     */
    private fun setPage(page: Int) {
        this.page = page
        savedStateHandle["page"] = page
    }

    fun setLeaveTime(leaveTime: Long?) {
        this.leaveTime = leaveTime
        savedStateHandle["leaveTime"] = leaveTime
    }

    private fun setLastUpdatedTime(lastUpdatedTime: Long?) {
        this.lastUpdatedTime = lastUpdatedTime
        savedStateHandle["lastUpdatedTime"] = lastUpdatedTime
    }

    /**
     * 単一PostDataの既読状態を更新
     */
    private fun applyReadFlag(post: PostData, alreadyReadPostId: Long): PostData {
        return if (post.post.id == alreadyReadPostId) {
            post.copy(isAlreadyRead = true)
        } else {
            post
        }
    }

    /**
     * List<PostData>の既読状態を更新
     */
    private fun applyReadFlagToPosts(posts: List<PostData>, alreadyReadPostId: Long): List<PostData> {
        return posts.map { applyReadFlag(it, alreadyReadPostId) }
    }

    /**
     * 既読状態の即時更新
     */
    fun markPostRead(postId: Long?) {
        // A null id changes nothing.
        if (postId == null) return

        // Rebuilds every section type that holds posts, with copies of only the matching posts
        // flagged as read; other sections are kept as they are, and a null list stays null.
        uiStateFlow.update { uiState ->
            val newSections = uiState.data?.map { section ->
                when (section) {
                    is LargeCard -> section.copy(
                        postData = applyReadFlag(section.postData, postId)
                    )
                    is BannerPost -> section.copy(
                        postData = applyReadFlag(section.postData, postId)
                    )
                    is PremiumPost -> section.copy(
                        postData = applyReadFlag(section.postData, postId)
                    )
                    is RecommendPost -> section.copy(
                        postDataList = applyReadFlagToPosts(section.postDataList, postId)
                    )
                    is RankPosts -> section.copy(
                        postDataList = applyReadFlagToPosts(section.postDataList, postId)
                    )
                    is TrendingPostTags -> section.copy(
                        tags = section.tags.map { tag ->
                            tag.copy(
                                postDataList = applyReadFlagToPosts(tag.postDataList, postId)
                            )
                        }
                    )
                    is VerticalPosts -> section.copy(
                        postDataList = applyReadFlagToPosts(section.postDataList, postId)
                    )
                    is ListPost -> section.copy(
                        postData = applyReadFlag(section.postData, postId)
                    )
                    is CardPosts -> section.copy(
                        postDataList = applyReadFlagToPosts(section.postDataList, postId)
                    )
                    is FeaturePosts -> section.copy(
                        postDataList = applyReadFlagToPosts(section.postDataList, postId)
                    )
                    else -> section
                }
            }
            uiState.copy(data = newSections)
        }
    }

    fun needsRefresh(): Boolean {
        // An empty or missing list always triggers a refresh; otherwise staleness is judged from
        // the timestamps.
        var refresh =
            uiState.value.let { uiState -> uiState.data == null || uiState.data.isEmpty() }
        if (!refresh) {
            val lastUpdatedTime = lastUpdatedTime ?: return false
            val timeDiff = System.currentTimeMillis() - lastUpdatedTime
            val threshold = TimeUnit.HOURS.toMillis(1)
            val passed = timeDiff > threshold
            Logger.instance.debug("After One Hour? $timeDiff > $threshold = $passed")
            // Example: the last update was 90 minutes ago, so this is true; if leaveTime was 10
            // minutes ago, the check below resets it to false and no reload happens.
            refresh = passed
            if (refresh) {
                leaveTime?.let { leaveTime ->
                    val timeDiff = System.currentTimeMillis() - leaveTime
                    val threshold = TimeUnit.MINUTES.toMillis(30)
                    val passed = timeDiff > threshold
                    Logger.instance.debug("After 30 Minutes? $timeDiff > $threshold = $passed")
                    refresh = passed
                }
            }
        }
        // The reload is started here, so true means a fetch was requested, not that it finished or
        // even began, since fetch can return early while a load is running.
        if (refresh) {
            fetch(Pagination.Refresh)
            return true
        }
        return false
    }

    fun fetch(uiLoading: Pagination) {
        // Drops the call while any load is running, so a LoadMore during a Refresh is ignored
        // rather than queued.
        if (loadingStateFlow.value != Pagination.None) return
        if (uiLoading == Pagination.Restore && uiStateFlow.value.data?.isNotEmpty() == true) return
        loadingStateFlow.update { uiLoading }
        viewModelScope.launch {
            try {
                if (uiLoading == Pagination.Refresh || uiLoading == Pagination.FirstLoad) {
                    // Resetting to 0 makes the request below ask for page 1.
                    setPage(0)
                }

                val unprocessedTopSections = postRepository.getTopSections(page + 1, uiLoading)

                val convertedTopSections = ArrayList<TopSectionData>()
                var before: TopSection? = null
                unprocessedTopSections.forEach { now ->
                    val topSectionList = ArrayList<TopSectionData>()
                    // Adds an 8dp spacer above a DefaultPosts section that does not follow
                    // PremiumPosts or DefaultPosts, including one that comes first; a 24dp spacer
                    // closes a run of DefaultPosts. Example: Rank, Default, Default, Rank becomes
                    // Rank, Space(8), Default, Default, Space(24), Rank.
                    if ((before !is PremiumPosts) && (before !is DefaultPosts) && now is DefaultPosts) {
                        val spaceHeight = 8.dp
                        topSectionList.add(Space(spaceHeight))
                    } else if (before is DefaultPosts && now !is DefaultPosts) {
                        val spaceHeight = 24.dp
                        topSectionList.add(Space(spaceHeight))
                    }

                    // Posts are converted with the same page number that was requested, and each
                    // post's read state is looked up through PostAlreadyReadHandler.
                    val processedList = topSectionList.plus(
                        now.convert(page + 1) { getPostDataAlreadyReadStatus(it) }
                    )

                    convertedTopSections.addAll(processedList)
                    before = now
                }
                if (uiLoading == Pagination.Refresh || uiLoading == Pagination.FirstLoad) {
                    // Takes the custom colors of the first post in the first section that has
                    // posts; if any link in the chain is missing, the shared colors are left
                    // unchanged.
                    convertedTopSections.filterIsInstance<TopSectionHasPost>()
                        .firstOrNull()
                        ?.postDataList
                        ?.firstOrNull()
                        ?.post
                        ?.custom_colors
                        ?.let {
                            homeCustomColors.setValueThreadSafe(it)
                        }
                    val lastUpdatedTime = System.currentTimeMillis()
                    setLastUpdatedTime(lastUpdatedTime)
                }
                // Receives the page count before this load's increment.
                AnalyticsTracker.setPage(page)
                // Restore does not advance the counter, so the saved page stays as it was. After a
                // Refresh the counter is 1, and the next LoadMore requests page 2.
                if (uiLoading != Pagination.Restore) {
                    setPage(page + 1)
                }
                uiStateFlow.update { uiState ->
                    val data = when (uiLoading) {
                        // LoadMore appends the new rows; every other mode replaces the list.
                        Pagination.LoadMore -> uiState.data.orEmpty().plus(convertedTopSections)
                        else -> convertedTopSections
                    }
                    // Loading more stays enabled until 200 pages have been counted.
                    uiState.copy(data = data, isEnableLoadMore = page < 200)
                }
                eventChannel.send(PickupUiEvent.Complete<Any>(null, uiLoading))
            } catch (e: Throwable) {
                Logger.instance.error(Exception(e))
                eventChannel.send(PickupUiEvent.Error<Any>(e, uiLoading))
            } finally {
                // Runs on both success and failure so that later fetch calls are not blocked.
                loadingStateFlow.update { Pagination.None }
            }
        }
    }

    /**
     * Rows to display, with null before the first load, plus whether the screen may request
     * another page.
     */
    data class UiState(
        val data: List<TopSectionData>? = null,
        val isEnableLoadMore: Boolean = false,
    ) {
        companion object {
            val EMPTY = UiState()
        }
    }
}
