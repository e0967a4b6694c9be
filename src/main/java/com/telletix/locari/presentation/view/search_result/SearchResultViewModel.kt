/*
 * Shows a paged list of posts for one of three search kinds: tag, category or keyword. The select
 * methods set the search kind, its criterion and the title, and load, refresh and fetch ask
 * PostRepository for pages. Each page gets in-feed ads and already-read flags before it is
 * published through posts. Paging and search state is written to SavedStateHandle so it can be
 * restored after recreation. The search type must be set, by a select method or by restored state,
 * before fetching, because a null type makes the fetch report an error.
 */
package com.telletix.locari.presentation.view.search_result

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.feed.Intention
import app.feed.PostAlreadyReadHandler
import app.feed.PostInfeedAdsMixin
import app.post.model.SearchType
import app.post.model.SortOrder
import app.repository.InfeedAdsRepository
import app.repository.PostRepository
import app.section.dao.ViewHistoryDao
import app.tracking.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.toEventLiveData as asEvent
import app.ui.ext.setValueIfChanged
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class SearchResultViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val viewHistoryDao: ViewHistoryDao,
    private val infeedAdsRepository: InfeedAdsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), PostAlreadyReadHandler,
    PostInfeedAdsMixin {

    private val screenId = "Njc3OjcyNTA"

    /**
     * Written to saved state on every assignment and defaults to LATEST; only the keyword branch
     * of fetch passes it to the repository.
     */
    var sortKey: SortOrder = savedStateHandle["sortKey"]
        ?: SortOrder.LATEST
        set(value) {
            field = value
            savedStateHandle["sortKey"] = value
        }

    var selectedTag: PostTag? = savedStateHandle["postTag"]
        private set

    var selectedCategory: PostCategory? = savedStateHandle["category"]
        private set

    var keyword: String? = savedStateHandle["keyword"]
        private set

    /**
     * Every assignment also updates sortEnabled, so the sort menu is offered only while the search
     * type is KEYWORD.
     */
    private var _searchType: SearchType? = savedStateHandle["searchType"]
        set(value) {
            field = value
            savedStateHandle["searchType"] = value
            sortEnabled.setValueIfChanged(value == SearchType.KEYWORD)
        }

    /**
     * Restarts at 0 on every fetch except Refresh; the value before the increment goes to
     * AnalyticsTracker and the value after it goes to withLogInfo.
     */
    private var page: Int = savedStateHandle["page"] ?: 0
        set(value) {
            field = value
            savedStateHandle["page"] = value
        }
    /**
     * Paging cursor: the id of the last post received. It is read only when the intention is
     * Refresh.
     */
    private var lastId: Long? = savedStateHandle["lastId"]
        set(value) {
            field = value
            savedStateHandle["lastId"] = value
        }

    val title = savedStateHandle.getLiveData<String?>("title")

    /**
     * The default applies only when saved state holds no value; it is derived from the restored
     * search type.
     */
    private val sortEnabled = savedStateHandle.getLiveData<Boolean>("enableSort", _searchType == SearchType.KEYWORD)
    /**
     * A null resource id means no menu is shown.
     */
    val menuResId = sortEnabled.map { if (it) R.menu.menu_search_result else null }

    private val hasNextPage = MutableLiveData(false)
    val hasNextPageLiveData: LiveData<Boolean> by lazy {
        hasNextPage.distinctUntilChanged()
    }

    private val errorState = MutableLiveData<Intention.Error>()
    val errorStateEvent by lazy { errorState.asEvent() }

    /**
     * Starts with inProgress false so the first fetch passes the guard.
     */
    private val fetchState = MutableLiveData(Intention.Progress(inProgress = false))
    val fetchStateEvent by lazy { fetchState.asEvent() }

    val posts = MutableLiveData<List<PostData>>()

    val isTagOrCategorySearch
        get() = _searchType == SearchType.CATEGORY || _searchType == SearchType.TAG

    override val repository: ViewHistoryDao
        get() = viewHistoryDao

    override fun getAdLoader(): InfeedAdsRepository {
        return infeedAdsRepository
    }

    override fun getDefaultUnitId(): String {
        return screenId
    }

    /**
     * With no saved instance state the cursor is cleared and a Cancel fetch runs. After recreation
     * a Reload runs, and fetch skips it when posts already hold data.
     */
    fun load(context: Context, savedInstanceState: Bundle? = null) {
        if (savedInstanceState == null) {
            lastId = null
            fetch(context, Intention.Cancel)
        } else {
            fetch(context, Intention.Reload)
        }
    }

    fun refresh(context: Context) {
        lastId = null
        fetch(context, Intention.Done)
    }

    fun selectCategory(category: PostCategory?) {
        selectedCategory = category
        savedStateHandle["category"] = category
        _searchType = SearchType.CATEGORY
        updateTitle()
    }

    fun selectKeyword(keyword: String?) {
        this.keyword = keyword
        savedStateHandle["keyword"] = keyword
        _searchType = SearchType.KEYWORD
        updateTitle()
    }

    fun selectTag(tag: PostTag?) {
        selectedTag = tag
        savedStateHandle["postTag"] = tag
        _searchType = SearchType.TAG
        updateTitle()
    }

    /**
     * If the search type is null, the title becomes an empty string.
     */
    private fun updateTitle() {
        title.setValueIfChanged(
            when (_searchType) {
                SearchType.TAG -> {
                    selectedTag?.name
                }
                SearchType.KEYWORD -> {
                    keyword
                }
                SearchType.CATEGORY -> {
                    selectedCategory?.name
                }
                else -> {
                    ""
                }
            }
        )
    }

    fun fetch(context: Context, intention: Intention) {
        // Drops any call made while a fetch is running, so two requests never overlap.
        if (fetchState.value?.inProgress == true) return
        if (intention == Intention.Reload && posts.value?.isNotEmpty() == true) return
        // Only Refresh appends. For example, with 30 posts shown, Refresh asks for the page after
        // lastId and appends to those 30; every other intention replaces the list with the first
        // page.
        val preserve = intention == Intention.Refresh
        val cursor = if (preserve) lastId else null

        fetchState.setValueIfChanged(intention.toProgress(true))
        viewModelScope.launch {
            try {
                val postResults = when (_searchType) {
                    SearchType.TAG -> {
                        val result = postRepository.getPostsPage(
                            postTagId = selectedTag?.id,
                            lastId = cursor,
                            intention = intention
                        )
                        // Prefer the tag as returned with the posts; an unnamed selected tag gets a placeholder title
                        val tagName: String = selectedTag?.name.orEmpty()
                        // Copied to a local val so the null check and the id comparison inside the
                        // lambda read the same value.
                        val currentSelectedTag = selectedTag
                        // Looks for the first tag among the returned posts with the selected tag's
                        // id. The placeholder name applies only to the fallback to the selected
                        // tag.
                        val displayTag = result.mapNotNull { it.post.post_tags }.flatten()
                            .firstOrNull { currentSelectedTag != null && it.id == currentSelectedTag.id }
                            ?: currentSelectedTag
                            ?.let {
                                if (tagName == "")
                                    it.copy(name = context.getString(R.string.search_result_empty_tag_title))
                                else it
                            }
                        // Also writes the tag to saved state and updates the title; the search
                        // type stays TAG.
                        selectTag(displayTag)
                        result
                    }
                    SearchType.CATEGORY -> {
                        postRepository.getPostsByCursor(
                            categoryId = selectedCategory?.id,
                            lastId = cursor,
                            intention = intention
                        )
                    }
                    SearchType.KEYWORD -> {
                        postRepository.searchPostSummaries(
                            keyword.orEmpty(),
                            cursor,
                            sortKey,
                            intention
                        )
                    }
                    else -> {
                        // Caught below and reported as an error intention.
                        throw Throwable("SearchType is null")
                    }
                }

                // The cursor is the id of the last returned post; an empty result sets it back to null.
                lastId = postResults.lastOrNull()?.post?.id
                // Trace: Refresh with page 2 sends 2 to AnalyticsTracker, and the log info gets 3.
                // Any other intention sends 0 and logs page 1.
                if (!preserve) page = 0
                AnalyticsTracker.setPage(page++)

                // Offsets logged positions and ad slots by the number of posts already shown, but
                // only when appending.
                val postsPresent = if (preserve) posts.value.orEmpty().size else 0
                val loadedPosts = postResults.toPostData().withLogInfo(
                    page = page, positionOffset = postsPresent
                ).let {
                    // Reload publishes posts without inserting in-feed ads.
                    when (intention) {
                        Intention.Reload -> it
                        else -> insertInfeedAds(context, it, postsPresent)
                    }
                }.let { getPostDataAlreadyReadStatus(it) }

                // The count is taken after ads are inserted; 30 or more items marks a further page
                // as available.
                hasNextPage.setValueIfChanged(loadedPosts.size >= 30)

                posts.setValueIfChanged(
                    (if (preserve) posts.value.orEmpty() + loadedPosts else loadedPosts)
                )

            } catch (error: Throwable) {
                // On failure the list is left unchanged. The error is logged and emitted once
                // through errorStateEvent.
                Logger.e(Exception(error))
                errorState.setValueIfChanged(intention.toError(error))
            } finally {
                // Runs even after an error, so the in-progress guard does not block later fetches.
                fetchState.setValueIfChanged(intention.toProgress(false))
            }
        }
    }

}
