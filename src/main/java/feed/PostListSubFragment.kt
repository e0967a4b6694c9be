package feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.IntentReceiver
import app.base.PostItem
import app.databinding.BaseRefreshBinding
import app.dialog.LoadingVisibility
import app.image.ViewLifecycles
import app.feed.PostAdHandler
import app.feed.ClickEvent2
import app.feed.Intention
import app.post.model.PostCategory2
import app.tracking.AnalyticsEvent2
import app.ui.ext.IntentSanitizer
import app.ui.ext.ViewBindingAdapters
import app.ui.ext.getActivityIntent
import app.ui.ext.observeEvent
import app.ui.ext.zipLiveData
import app.ui.ext.restoreState
import app.ui.ext.saveState
import app.tracking.AnalyticsTracker
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.presentation.view.home.home.feed.FeedViewModel
import com.telletix.locari.presentation.widget.PreCacheLayoutManager
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PostListSubFragment : BaseFragment(), IntentReceiver, PostAdHandler {

    val viewModel: FeedViewModel by viewModels()

    override fun fillTrackingData(trackingData: AnalyticsEvent2) {
        // The same tab values go into both the global tracker and this event, so they always
        // agree.
        val tab = viewModel.getCurrentTab()
        AnalyticsTracker.setPostCategoryId(tab.categoryId)
        AnalyticsTracker.setFeedTabHash(tab.hash)
        trackingData.setPostCategoryId(tab.categoryId)
        trackingData.setFeedTabHash(tab.hash)
    }

    override val hostActivity: Activity
        get() = requireActivity()

    /**
     * Holds the view binding only between createContentView and onDestroyView; it is null outside
     * that window.
     */
    private var bindingField: BaseRefreshBinding? = null
    /**
     * Throws a NullPointerException if read before the view is created or after it is destroyed.
     */
    val binding: BaseRefreshBinding
        get() = bindingField!!

    lateinit var snackbarManager: FeedbackDisplay

    lateinit var loadingManager: LoadingVisibility

    /**
     * Set when loadPostsIfVisible runs before the view exists, so the load can run once in
     * onViewCreated.
     */
    private var refreshPending: Boolean = false

    private fun refreshFeed() {
        viewModel.refresh(hostActivity)
    }

    private fun onScrolledToBottom(scrolledToBottom: Boolean) {
        // The flag is ignored; every bottom-scroll event dispatches Refresh.
        viewModel.dispatch(hostActivity, Intention.Refresh)
    }

    fun handleFeedEvent(event: ClickEvent2) {
        when (event) {
            is ClickEvent2.Item -> {
                // Marks the item as read, using the post id as the payload, before the share flow
                // starts.
                event.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(event.postData.post.id))
                sharePost(hostActivity, event.postData, event.activityOptions)
            }
            else -> {}
        }
    }

    private fun handleErrorState(error: Intention.Error) {
        // A detached fragment has no context, so no snackbar is shown.
        val context = this.context ?: return
        when (error.intention) {
            Intention.Cancel, Intention.Done -> {
                snackbarManager.show(
                    SnackbarMessage.ERROR_ACCESS_RETRY,
                    action = { viewModel.dispatch(context, Intention.Cancel) }
                )
            }
            Intention.Refresh -> {
                snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
            }
            else -> {}
        }
    }

    private fun handleLoadState(progress: Intention.Progress) {
        // When loading ends, every indicator is reset whatever the intention; only Cancel also
        // reports the loading state change.
        if (!progress.isInProgress) {
            binding.swipeRefresh.isRefreshing = false
            adapter.setBottomMarginEnabled(false)
            loadingManager.setLoading(false)
            if (progress.intention == Intention.Cancel) {
                onLoadingStateChanged(false)
            }
            return
        }

        // A new load hides any error snackbar left from the previous attempt.
        snackbarManager.dismiss()
        when (progress.intention) {
            Intention.Cancel, Intention.Reload -> {
                loadingManager.setLoading(true)
            }
            Intention.Refresh -> {
                adapter.setBottomMarginEnabled(true)
            }
            Intention.Done -> {
                binding.swipeRefresh.isRefreshing = true
            }
            else -> {}
        }
    }

    private fun onPostItemAdded(item: PostItem<*>) {
        updatePostItems(listOf(item), adsApplied = false)
    }

    private fun updatePostItems(items: List<PostItem<*>>, adsApplied: Boolean, updateAdsState: Boolean = true) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher. It stops quietly if the activity is gone, items is empty,
            // or the first item is not in the adapter.
            val activity = activity ?: return@launch
            val firstPost = items.firstOrNull() ?: return@launch
            val position = adapter.indexOfItem(firstPost)
            if (position == -1) return@launch

            // Insert in-feed ads for the posts of the given items, starting at the first item's position.
            val posts = items.flatMap { it.posts }
            // The first item's adapter index anchors the ads. For example, items at index 5 place
            // ads from position 5 on.
            viewModel.insertInfeedAds(activity, posts, position, adsApplied)

            // Set PAYLOAD_UPDATE_ADS_STATE flag.
            if (updateAdsState) {
                // Item notifications go back to the main thread because they touch the adapter's
                // views.
                lifecycleScope.launch(Dispatchers.Main) {
                    for (item in items) {
                        item.notifyChanged("PAYLOAD_UPDATE_ADS_STATE" to true)
                    }
                }
            }
        }
    }

    override fun sharePostItem(
        post: Post,
        shareSource: String,
        innerPosition: Int?,
        outerPosition: Int?,
        activityOptions: ActivityOptionsCompat?
    ) {
        super.sharePostItem(post, shareSource, innerPosition, outerPosition, activityOptions)
    }

    override fun clearTrackingData() {
        // -1 and null clear the category and tab values set in fillTrackingData.
        AnalyticsTracker.setPostCategoryId(-1L)
        AnalyticsTracker.setFeedTabHash(null)
    }

    lateinit var adapter: FeedAdapter

    override fun onIntent(intent: Intent) {
        val deepLink = IntentSanitizer.parseDeepLink(intent) ?: return
        val currentTabHash = viewModel.getCurrentTab().categoryInfo.hash
        // The "home" action always targets the PICKUP tab.
        val targetTabHash = if (deepLink.action == "home") {
            PostCategory2.PICKUP.hash
        } else {
            deepLink.hash
        }
        // Reloads only when the deep link points at the tab already shown. A null current hash
        // never matches.
        if (currentTabHash != null && currentTabHash == targetTabHash) {
            viewModel.reload(hostActivity)
        }
    }

    override fun onAdDataReady(data: Any) {
        IntentSanitizer.setFromInfeedAds(context.getActivityIntent(), true)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateLastAccessedTime(System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadPosts(hostActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Safe call because state can be saved after the view is destroyed.
        bindingField?.recyclerView?.let { saveState(it, outState) }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        bindingField = DataBindingUtil.inflate(inflater, R.layout.home_view_feed, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            initRecyclerView(this)
        }

        binding.swipeRefresh.setOnRefreshListener { refreshFeed() }

        binding.recyclerView.run {

            ViewBindingAdapters.setOverScrollDisabled(this)

            // Disable change animations when the item animator supports them.
            (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            observeEvent(scrolledBottom, ViewLifecycles.getFragmentLifecycleOwner(this@PostListSubFragment)) {
                onScrolledToBottom(it)
            }
        }

        binding.recyclerView.run {
            layoutManager = PreCacheLayoutManager(requireContext())
            adapter = this@PostListSubFragment.adapter
        }

        observeEvent(adapter.clickEvents, viewLifecycleOwner) {
            handleFeedEvent(it)
        }

        observeEvent(viewModel.errorEvent, ViewLifecycles.getFragmentLifecycleOwner(this)) {
            handleErrorState(it)
        }

        zipLiveData(viewModel.latestPosts, viewModel.posts).observe(viewLifecycleOwner) {
            val (latestItems, items) = it
            // Assumes both streams have emitted non-null lists before the pair arrives.
            adapter.updateItems(latestItems!!, items!!)
        }

        observeEvent(viewModel.loadState, viewLifecycleOwner) { handleLoadState(it) }

        // Toggle the recycler view's scrolled callback.
        viewModel.scrollCallbackEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.recyclerView.setScrolledCallbackEnabled(enabled!!)
        }

        // Insert in-feed ads when a post item has been added.
        observeEvent(adapter.postItemAdded, this) { onPostItemAdded(it) }

        // Restore states
        restoreState(binding.recyclerView, savedInstanceState)
        // Saved state takes precedence, and any deferred load is skipped in that case.
        if (savedInstanceState != null) {
            viewModel.restoreState(hostActivity, savedInstanceState)
        } else {
            if (refreshPending) {
                refreshPending = false
                loadPostsIfVisible()
            }
        }
    }

    fun loadPostsIfVisible() {
        // With no view yet, the load is deferred until onViewCreated.
        view ?: run {
            refreshPending = true
            return
        }
        viewModel.loadPosts(hostActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener and adapter are detached before release, and the binding is cleared last
        // because these steps still read it.
        binding.swipeRefresh.setOnRefreshListener(null)
        binding.recyclerView.adapter = null
        adapter.release()
        bindingField = null
    }
}
