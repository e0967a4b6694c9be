/*
 * Loads the signed-in user's favorite writers from the user repository, saves their slugs to the
 * local DAO, and exposes the list together with load-more, error and progress streams as LiveData.
 * The paging position (page, lastId and lastFetchedAt) is kept in the SavedStateHandle, so it
 * survives process recreation. Login-state changes, initialize, refresh and fetch all load through
 * the same guarded request path. refetchIfNeeded merges in newly favorited writers, and
 * updateFavoriteState removes writers whose slugs are no longer stored in the DAO. Each request is
 * skipped while loadingState reports inProgress.
 */
package com.telletix.locari.presentation.view.home.favorite.writer

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import app.section.dao.WelviTorDao as FavoriteWriterDao
import app.tracking.AnalyticsTracker
import app.ui.ext.setValueThreadSafe as emit
import app.ui.ext.toEventLiveData as toEvent
import logging.Logger
import app.ui.ext.isUnauthorized
import com.telletix.locari.data.model.common.Writer
import java.time.LocalDateTime
import kotlinx.coroutines.launch

@HiltViewModel
class WelviTorViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val userPreferences: PreferenceStore,
    private val welviTorDao: FavoriteWriterDao,
    private val handle: SavedStateHandle
) : ViewModel() {
    private val _writers = MediatorLiveData<List<Writer>>()
    val writers: MediatorLiveData<List<Writer>> get() = _writers
    
    /**
     * When no page has been stored yet, this defaults to 0.
     */
    private val page: Int get() = handle.get<Int>("page") ?: 0
    private val lastId: Long? get() = handle.get<Long>("lastId")
    private val lastFetchedAt: LocalDateTime? get() = handle.get<LocalDateTime>("lastFetchedAt")
    
    private fun setLastFetchedAt(time: LocalDateTime?) {
        handle["lastFetchedAt"] = time
    }
    
    private fun setLastId(id: Long?) {
        handle["lastId"] = id
    }
    
    private fun setPage(value: Int) {
        handle["page"] = value
    }
    
    /**
     * Emits true whenever a token is present and false when it is null.
     */
    private val loggedIn: LiveData<Boolean> = userPreferences.observeToken().map { token -> token != null }
    
    /**
     * Because this is backed by the SavedStateHandle with a default of false, the load-more flag
     * survives recreation.
     */
    private val isEnableLoadMore: MutableLiveData<Boolean> = handle.getLiveData("isEnableLoadMore", false)
    private val enableLoadMoreLiveData: LiveData<Boolean> by lazy {
        isEnableLoadMore.distinctUntilChanged()
    }
    
    private val listState = MutableLiveData<Intention.Error>()
    private val listStateLiveData: LiveData<Event<Intention.Error>> by lazy {
        listState.toEvent()
    }
    
    private val loadingState = MutableLiveData(Intention.Progress(inProgress = false))
    private val loadingStateLiveData: LiveData<Event<Intention.Progress>> by lazy {
        loadingState.toEvent()
    }
    
    fun getEnableLoadMore(): LiveData<Boolean> = enableLoadMoreLiveData
    
    fun getListState(): LiveData<Event<Intention.Error>> = listStateLiveData
    
    fun getLoadingState(): LiveData<Event<Intention.Progress>> = loadingStateLiveData
    
    init {
        // On every login-state emission, a true value starts a fresh first-page fetch and a false
        // value empties the list.
        _writers.addSource(loggedIn, Observer {
            if (it) {
                fetch(Intention.Cancel)
            } else {
                _writers.value = emptyList()
            }
        })
    }
    
    /**
     * A fresh start clears the cursor and loads the first page. A restored start uses Reload,
     * which fetch ignores when the list already has items.
     */
    fun initialize(savedState: Bundle?) {
        if (savedState == null) {
            setLastId(null)
            fetch(Intention.Cancel)
        } else {
            fetch(Intention.Reload)
        }
    }
    
    /**
     * Skips the request when one is already running, when nothing has been fetched yet, or when
     * the last fetch is not earlier than favoritedAt. For example, a fetch at 10:00 followed by a
     * favorite at 10:05 refetches, while a favorite at 09:55 does not.
     */
    fun refetchIfNeeded(favoritedAt: LocalDateTime) {
        if (loadingState.value?.inProgress == true) return
        val lastApi = lastFetchedAt ?: return
        if (!lastApi.isBefore(favoritedAt)) return
        val intention = Intention.Cancel
        loadingState.emit(intention.toProgress(inProgress = true))
        viewModelScope.launch {
            try {
                val response = userRepository.getUserWriters(
                    authToken = userPreferences.token!!,
                    lastId = null,
                    intention = intention,
                )
                val newWriters = response.first
                welviTorDao.saveFavoriteWriters(
                    newWriters.mapNotNull {
                        it.slug
                    }.toTypedArray()
                )
                // New writers are placed first, and distinctBy keeps the first item for each slug,
                // so fresh copies replace older ones. All writers with a null slug collapse into
                // one.
                _writers.emit((newWriters + (_writers.value ?: listOf())).distinctBy { it.slug })
                setLastFetchedAt(LocalDateTime.now())
            } catch (e: Throwable) {
                Logger.error(Exception(e))
                if (e.isUnauthorized) {
                    userPreferences.clearUser()
                }
                listState.emit(intention.toError(e))
            } finally {
                loadingState.emit(intention.toProgress(inProgress = false))
            }
        }
    }
    
    /**
     * The cursor is cleared, and Done is not treated as load-more, so the list is replaced.
     */
    fun refresh() {
        setLastId(null)
        fetch(Intention.Done)
    }
    
    fun fetch(intention: Intention) {
        if (loadingState.value?.inProgress == true) return
        if (intention == Intention.Reload && _writers.value?.isNotEmpty() == true) return
        // Only Refresh continues from the stored lastId and appends to the list. Every other
        // intention starts from the first page and replaces it.
        val isLoadMore = intention == Intention.Refresh
        val lastId = if (isLoadMore) this.lastId else null
        loadingState.emit(intention.toProgress(inProgress = true))
        viewModelScope.launch {
            try {
                val response = userRepository.getUserWriters(
                    authToken = userPreferences.token!!,
                    lastId = lastId,
                    intention = intention,
                )
                val newWriters = response.first
                val newLastId = response.second
                // When the response carries no cursor, the previous lastId is kept.
                setLastId(newLastId ?: this@WelviTorViewModel.lastId)
                // The page that was just loaded is reported, and the next page is stored. A first
                // load reports 0 and stores 1; the following load-more reports 1 and stores 2.
                if (isLoadMore.not()) setPage(0)
                val currentPage = page
                setPage(currentPage + 1)
                AnalyticsTracker.setPage(currentPage)
                welviTorDao.saveFavoriteWriters(
                    newWriters.mapNotNull {
                        it.slug
                    }.toTypedArray()
                )
                // Load-more is enabled when a response holds at least 30 writers, so 30 gives true
                // and 29 gives false.
                isEnableLoadMore.emit(newWriters.size >= 30)
                _writers.emit(if (isLoadMore) _writers.value.orEmpty() + newWriters else newWriters)
                setLastFetchedAt(LocalDateTime.now())
            } catch (e: Throwable) {
                Logger.error(Exception(e))
                // An unauthorized failure clears the stored user before the error is emitted.
                if (e.isUnauthorized) {
                    userPreferences.clearUser()
                }
                listState.emit(intention.toError(e))
            } finally {
                // Progress is always reset here, so later fetches are not blocked after a failure.
                loadingState.emit(intention.toProgress(inProgress = false))
            }
        }
    }
    
    /**
     * Keeps only the writers whose slugs the DAO still reports as favorites. A writer with a null
     * slug never matches and is dropped. The list is emitted only when it changes, and failures
     * are just logged as warnings.
     */
    fun updateFavoriteState() {
        viewModelScope.launch {
            try {
                val favStates = getFavorited(_writers.value?.mapNotNull { it.slug }.orEmpty())
                val filtered = _writers.value?.filter { favStates[it.slug] == true }
                if (filtered != null && _writers.value != filtered) {
                    _writers.emit(filtered)
                }
            } catch (e: Throwable) {
                Logger.warn(Exception(e))
            }
        }
    }
    
    /**
     * Queries the DAO in slices and merges the maps. For example, 200 slugs become slices of 90,
     * 90 and 20, which means three queries. An empty list makes a single query and returns an
     * empty map.
     */
    private suspend fun getFavorited(slugs: List<String>): Map<String, Boolean> {
        // The DAO is queried in chunks of this many slugs; the remainder is handled recursively.
        val perRequestLimit = 90
        val current = slugs.take(perRequestLimit)
        val next = slugs.drop(perRequestLimit)
        val fetched = welviTorDao.findFavoriteWritersBySlugs(current.toTypedArray()).map { it.slug }
        val results = mutableMapOf<String, Boolean>()
        current.forEach {
            results[it] = fetched.contains(it)
        }
        if (next.isEmpty()) {
            return results
        }
        return results + getFavorited(next)
    }
}
