/*
 * Loads the posts the user has viewed from the view-history DAO into posts, or clears that history
 * and empties the list. Both operations run in viewModelScope, so they are cancelled when the
 * ViewModel is cleared, and errors are only logged. The fetch and clear intentions feed lazily
 * mapped event streams through FetchResultMapper and HistoryResultMapper.
 */
package com.telletix.locari.presentation.view.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.telletix.locari.data.model.Post
import app.section.dao.ViewHistoryDao
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setValueThreadSafe
import app.feed.Event
import app.feed.Intention
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HistoriesViewModel @Inject constructor(
    val viewHistoryDao: ViewHistoryDao,
    handle: SavedStateHandle
) : ViewModel() {

    private val clearIntention: MutableLiveData<Intention.Error> = MutableLiveData()

    private val clearEvents: LiveData<Event<Intention.Error>> by lazy {
        clearIntention.map(HistoryResultMapper)
    }

    private val fetchIntention: MutableLiveData<Intention.Progress> = MutableLiveData(Intention.Progress(inProgress = false))
    private val fetchEvents: LiveData<Event<Intention.Progress>> by lazy {
        fetchIntention.map(FetchResultMapper)
    }

    /**
     * Null until the first fetch or clear succeeds; each success sets the whole list.
     */
    val posts: MutableLiveData<List<Post>> = MutableLiveData()

    fun clearViewHistories() {
        viewModelScope.launch {
            try {
                viewHistoryDao.clearViewHistory()
                // Set only after the DAO clear returns, so the list is emptied only once storage
                // is.
                posts.setValueThreadSafe(emptyList())
            } catch (e: Throwable) {
                // Any failure is logged and swallowed; posts keeps its previous value.
                Timber.e(Exception(e))
            }
        }
    }

    fun fetch() {
        viewModelScope.launch {
            try {
                // Keeps the DAO's order and drops everything but each entry's post.
                val viewHistories = viewHistoryDao.getAllViewHistory().map { it.post }
                posts.setValueThreadSafe(viewHistories)
            } catch (e: Throwable) {
                Timber.e(Exception(e))
            }
        }
    }
}
