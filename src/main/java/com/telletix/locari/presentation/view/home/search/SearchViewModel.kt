/*
 * Backs a search screen by loading post categories, post collections and trending tags in
 * parallel, tagging each collection with a reading status from locally stored read times, and
 * exposing search history from a DAO. onScreenEntered and onRefresh both go through
 * handleIntention, which drops calls while a load is running and skips a Reload once all three
 * lists are filled. Progress and failures are written to stateLiveData and events, which the
 * screen reads through their toEventLiveData wrappers. Saved state keeps isDelayFetch and
 * inputText across process recreation.
 */
package com.telletix.locari.presentation.view.home.search

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.feed.Intention
import app.post.model.ReadingStatus
import app.preferences.PreferenceStore
import app.repository.PostRepository
import app.section.dao.FinishReadingCollectionDao
import app.section.dao.SearchHistoryDao
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.LocariApplication
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.TrendingTag
import com.telletix.locari.data.model.response.updatedAt
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val application: Application,
    private val postRepository: PostRepository,
    private val searchHistoryDao: SearchHistoryDao,
    private val readingCollectionDao: FinishReadingCollectionDao,
    private val userPreferences: PreferenceStore,
    private val handle: SavedStateHandle
) : ViewModel() {

    /**
     * Whether fetching is deferred; the value is kept in the saved state.
     */
    var isDelayFetch: Boolean = handle.get<Boolean>("isDelayFetch") ?: false
        set(value) {
            field = value
            // Mirrors the value into the SavedStateHandle so the getter's initial read can restore
            // it after recreation.
            handle["isDelayFetch"] = value
        }

    private val stateLiveData = MutableLiveData<Intention.Progress>(
        Intention.Progress(inProgress = false)
    )

    val stateSource by lazy { stateLiveData.toEventLiveData() }

    private val events = MutableLiveData<Intention.Error>()

    val eventsSource by lazy { events.toEventLiveData() }

    private val messageEvents = MutableLiveData<String>()

    val messageEventsSource by lazy { messageEvents.toEventLiveData() }

    /**
     * Sets true every time loading turns false, including loading's initial false once the
     * mediator gains an observer. It is lazy because loading is declared further down; an eager
     * initializer would run before loading exists and pass null to addSource.
     */
    private val completionFlag by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(loading) {
                if (it == false) {
                    setValue(true)
                }
            }
        }
    }

    val completionSource by lazy { completionFlag.toEventLiveData() }

    /**
     * Backed by saved state under the key "inputText", starting as an empty string.
     */
    val inputText = handle.getLiveData("inputText", "")

    val loading = MutableLiveData(false)

    val tags = MutableLiveData<List<TrendingTag>>()

    val collections = MutableLiveData<List<Pair<PostCollection, ReadingStatus>>>()

    val categories = MutableLiveData<List<PostCategory>>()

    /**
     * distinctUntilChanged drops repeated identical history lists before they are reduced to their
     * text values.
     */
    val searchHistory = searchHistoryDao.observeSearchHistory().asLiveData()
        .distinctUntilChanged()
        .map {
            it.map { historyWord -> historyWord.text }
        }

    fun dismissLoading(v: View) {
        // Turning loading false also drives completionFlag to true.
        loading.setValueThreadSafe(false)
    }

    fun onScreenEntered(bundle: Bundle? = null) {
        // A null bundle sends Cancel and a non-null bundle sends Reload. handleIntention ignores
        // Reload when categories, collections and tags are already non-empty.
        handleIntention(
            intention = when {
                bundle == null -> Intention.Cancel
                else -> Intention.Reload
            }
        )
    }

    fun onRefresh() {
        // Done is not subject to the Reload skip, so it always fetches unless a load is already in
        // progress.
        handleIntention(Intention.Done)
    }

    /**
     * Stores the current time as the time the collection was read.
     */
    fun saveFinishReadingCollection(collectionId: Long) {
        viewModelScope.launch {
            runCatching {
                // The stored time is later compared with the collection's updatedAt, so the
                // collection shows NONE until it is updated after this moment.
                readingCollectionDao.saveFinishReadingCollection(collectionId, LocalDateTime.now())
            }.onFailure {
                Logger.e(Exception(it))
            }
        }
    }
    
    fun updateCollectionReadingState() {
        viewModelScope.launch {
            runCatching {
                // Only recomputes statuses for the collections already held, with no repository
                // fetch. When nothing is loaded yet, this publishes an empty list.
                val collectionList = collections.value.orEmpty()
                val updatedCollections = getCollectionReadingState(collectionList.map { it.first })
                collections.setValueThreadSafe(updatedCollections)
            }.onFailure {
                Logger.e(Exception(it))
            }
        }
    }
    
    fun addSearchHistory(text: String) {
        viewModelScope.launch {
            runCatching {
                searchHistoryDao.saveSearchHistory(text)
            }.onFailure {
                Logger.e(Exception(it))
            }
        }
    }
    
    fun clearSearchHistory() {
        viewModelScope.launch {
            runCatching {
                searchHistoryDao.clearSearchHistory()
                // Only sent after the clear returns, because an exception skips straight to
                // onFailure.
                messageEvents.setValueThreadSafe("delete_history")
            }.onFailure {
                Logger.e(Exception(it))
            }
        }
    }

    fun handleIntention(intention: Intention) {
        // 処理中はドロップする
        if (stateLiveData.value?.inProgress == true) {
            return
        }

        // 既にAPIリクエスト後の結果が反映済みの場合はリロードしない
        if (intention == Intention.Reload
            && !tags.value.isNullOrEmpty()
            && !collections.value.isNullOrEmpty()
            && !categories.value.isNullOrEmpty()
        ) {
            return
        }

        // Marking progress before launching makes later calls drop at the first check until the
        // finally block clears it.
        stateLiveData.setValueThreadSafe(intention.toProgress(true))
        viewModelScope.launch {
            try {
                // Each fetch catches its own failure and yields an empty list. An uncaught
                // exception in one async would cancel the launch and its sibling fetches.
                val categoryDeferred = async {
                    try {
                        postRepository.getPostCategories(intention)
                    } catch (e: Throwable) {
                        Logger.e(e)
                        emptyList<PostCategory>()
                    }
                }
                val collectionsDeferred = async {
                    val collections = try {
                        postRepository.getPostCollections(intention)
                    } catch (e: Throwable) {
                        Logger.e(e)
                        emptyList<PostCollection>()
                    }
                    // Reading status is resolved inside the same async, so it runs concurrently
                    // with the other two fetches.
                    getCollectionReadingState(collections)
                }
                val tagsDeferred = async {
                    try {
                        postRepository.getTrendingTags(intention)
                    } catch (e: Throwable) {
                        Logger.e(e)
                        emptyList<TrendingTag>()
                    }
                }

                val categoryResult = categoryDeferred.await()
                val collectionResult = collectionsDeferred.await()
                val tagsResult = tagsDeferred.await()
                // This is treated as failure only when all three are empty. If categories fail but
                // tags arrive, the empty category list is still published.
                if (categoryResult.isEmpty() && collectionResult.isEmpty() && tagsResult.isEmpty()) {
                    throw Exception("search data is empty or all error")
                }

                categories.setValueThreadSafe(categoryResult)
                collections.setValueThreadSafe(collectionResult)
                tags.setValueThreadSafe(tagsResult)
            } catch (e: Throwable) {
                Logger.e(Exception(e))
                // On failure the three lists keep their previous values, and only the error event
                // is emitted.
                events.setValueThreadSafe(intention.toError(e))
            } finally {
                // Runs on success and on failure alike, so the next intention is not dropped
                // forever.
                stateLiveData.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }
    
    /**
     * Works in two passes: first it pairs each collection with its stored read time, or null when
     * none exists, and then it maps each pair to a ReadingStatus sorted by priority.
     */
    private suspend fun getCollectionReadingState(collections: List<PostCollection>): List<Pair<PostCollection, ReadingStatus>> {
        val pair = collections.map { collection ->
            val finishReadingCollection = try {
                readingCollectionDao.findFinishReading(collection.id)
            } catch (e: Throwable) {
                Logger.e(e)
                null
            }

            // 初めてコレクションを利用 & まだ「読んだ（＝コレクづアイコンをタップした）」場合
            // 「UNREAD」は「未読」なので、カテゴリ別コレクションを見ただけではUNREADとしない
            if (finishReadingCollection == null) {
                // A collection with no record gets one saved now, and this pass treats its read
                // time as null. A failed save is logged and does not stop the mapping.
                try {
                    readingCollectionDao.saveFinishReadingCollection(collection.id)
                } catch (e: Throwable) {
                    Logger.e(e)
                }
                return@map collection to null
            }

            collection to finishReadingCollection.dateTime
        }

        // Used as the cutoff for NEW when a collection has no read time.
        val lastStartTime = LocariApplication.getInstance(application).lastStartTime

        return pair.mapNotNull { (collection, readTime) ->
            val readingStatus = when {
                readTime != null -> {
                    if (collection.updatedAt?.isAfter(readTime) == true) {
                        // 既に見たことがあるが、更新があった場合
                        ReadingStatus.UNREAD
                    } else {
                        ReadingStatus.NONE
                    }
                }
                else -> {
                    if (collection.updatedAt?.isAfter(lastStartTime) == true) {
                        // 初めてコレクションを利用する（未読、とはならない）
                        ReadingStatus.NEW
                    } else {
                        ReadingStatus.NONE
                    }
                }
            }
            collection to readingStatus
        }.sortedByDescending {
            it.second.getStatus()
        }
    }
}
