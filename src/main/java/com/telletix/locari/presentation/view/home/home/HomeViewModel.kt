/*
 * Loads the home screen's feed tabs from the post repository and publishes them with loading and
 * error state as LiveData. The tab list, the delay flag and the current tab live in the
 * SavedStateHandle, so a recreated screen gets them back. fetch raises a progress flag before its
 * coroutine starts and lowers it in finally, and calls made while the flag is up are dropped. An
 * interstitial post is looked up once and kept until replaced.
 */
package com.telletix.locari.presentation.view.home.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.response.FeedTab
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import app.feed.Intention
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.PostRepository

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val handle: SavedStateHandle
) : ViewModel() {

    /**
     * The setter mirrors each write into the handle, so the value survives recreation; with no
     * saved entry it starts false.
     */
    var isDelayFetch: Boolean = handle.get<Boolean>("isDelayFetch") ?: false
        set(value) {
            field = value
            handle["isDelayFetch"] = value
        }

    var currentFeedTab: FeedTab? = handle.get<FeedTab>("currentFeedTab")
        set(value) {
            field = value
            handle["currentFeedTab"] = value
        }

    private val state = MutableLiveData<Intention.Error>()

    val stateSource by lazy { state.toEventLiveData() }

    private val loadingState = MutableLiveData(Intention.Progress(inProgress = false))

    val loadingSource by lazy { loadingState.toEventLiveData() }

    /**
     * Tied to the "feed" key, so tabs set by fetch are saved and come back after process death.
     */
    val feedTabs = handle.getLiveData<List<FeedTab>>("feed")

    val feedTabsSource by lazy { feedTabs.distinctUntilChanged() }

    private val interstitialPost = MutableLiveData<Post?>()

    val interstitialPostSource by lazy { interstitialPost.toEventLiveData() }

    private val pendingPost = MutableLiveData<Post?>()

    val pendingPostLiveData = pendingPost

    fun refresh() = fetch(Intention.Done)

    fun setPendingPost(pendingPost: Post?) {
        this.pendingPost.setValueThreadSafe(pendingPost)
    }

    /**
     * A null bundle means a fresh start and maps to Cancel; a restored one maps to Reload, which
     * fetch skips when restored tabs exist.
     */
    fun load(savedInstanceState: Bundle? = null) = fetch(
        if (savedInstanceState == null) {
            Intention.Cancel
        } else {
            Intention.Reload
        }
    )

    fun fetch(intention: Intention) {
        val state = loadingState.value

        if (state != null && state.inProgress) {
            return
        }

        // A reload is skipped while tabs are already present
        if (intention == Intention.Reload && !feedTabsSource.value.isNullOrEmpty()) {
            return
        }

        // Raised before the coroutine starts, so a second call made right away already sees
        // inProgress and returns.
        loadingState.setValueThreadSafe(intention.toProgress(true))

        viewModelScope.launch {
            try {
                val newTabs = postRepository.getFeedTabs()
                feedTabs.setValueThreadSafe(newTabs)
            } catch (e: Throwable) {
                Logger.e(Exception(e))
                // Qualified because the local state value above shadows the field.
                this@HomeViewModel.state.setValueThreadSafe(intention.toError(e))
            } finally {
                // Runs on failure too; if it were skipped, the flag would stay set and every later
                // fetch would return early.
                loadingState.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }

    fun fetchInterstitialAds() {
        viewModelScope.launch {
            try {
                // An already loaded post is kept, so repeated calls do not search again.
                if (interstitialPost.value != null) {
                    return@launch
                }

                val posts = postRepository.searchPosts("interstitial", Intention.Cancel)
                // Only the first result is used; an empty list or a null from nullSafe leaves the
                // current value unchanged.
                posts.firstOrNull()?.post?.nullSafe()?.let {
                    interstitialPost.setValueThreadSafe(it)
                }
            } catch (e: Throwable) {
                Logger.log(e)
            }
        }
    }
}
