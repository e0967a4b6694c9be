/*
 * Shows one feed tab's posts in a pull-to-refresh RecyclerView, driven by FeedViewModel.
 * createBaseView builds the snackbar, loading and adapter helpers and inflates the binding, and
 * onViewCreated then wires the recycler view and subscribes to the view model's post, progress and
 * error streams. Adapter click events open posts, and each added post item triggers in-feed ad
 * insertion at that item's position. The binding exists only between createBaseView and
 * onDestroyView. refreshPending carries a load request made before the view exists into the next
 * onViewCreated.
 */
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
import app.injection.BaseHiltFragment
import app.base.IntentReceiver
import app.base.PostItem
import app.databinding.BaseRefreshBinding
import app.dialog.LoadingVisibility
import app.feed.PostAdHandler
import app.feed.ClickEvent
import app.feed.Intention
import app.post.model.PostCategory2
import app.preferences.AppPreferences
import app.tracking.Profile
import app.ui.ext.getActivityIntent
import app.ui.ext.parseDeepLink
import app.ui.ext.setFromInfeedAds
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
import ui.provider.ProviderFactories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class PostListSubFragment : BaseHiltFragment(), IntentReceiver, PostAdHandler {

    val viewModel: FeedViewModel by viewModels()

    // Its fields come from ProviderFactories in createBaseView; the Hilt base only supplies the view model factory.
    override fun inject() {}

    /**
     * Sends the current tab's category id and hash both to the global tracker and into the given
     * profile.
     */
    override fun setTrackingData(trackingData: Profile) {
        val tab = viewModel.feedTab
        AnalyticsTracker.setPostCategoryId(tab.categoryId)
        AnalyticsTracker.setFeedTabHash(tab.hash)
        trackingData.minValue = tab.categoryId
        trackingData.category = tab.hash
    }

    override val hostActivity: Activity
        get() = requireActivity()

    private var bindingField: BaseRefreshBinding? = null
    /**
     * Throws if read before createBaseView or after onDestroyView, because the backing field is
     * null then.
     */
    val binding: BaseRefreshBinding
        get() = bindingField!!

    lateinit var snackbarManager: FeedbackDisplay

    lateinit var loadingManager: LoadingVisibility

    /**
     * Set by loadPostsIfVisible when there is no view yet, and cleared once onViewCreated starts
     * the deferred load.
     */
    private var refreshPending: Boolean = false

    private fun refreshFeed() {
        viewModel.complete(hostActivity)
    }

    /**
     * Any bottom-of-list event asks the view model for an Intention.Refresh fetch.
     */
    private fun onScrolledToBottom(scrolledToBottom: Boolean) {
        viewModel.fetch(hostActivity, Intention.Refresh)
    }

    /**
     * For a post click, the item is first re-rendered with a read-state payload holding the post
     * id, then the post is opened. Other click events are ignored.
     */
    fun handleFeedEvent(event: ClickEvent) {
        when (event) {
            is ClickEvent.ClickPost -> {
                event.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(event.postData.post.id))
                openPostData(event.postData, event.activityOptions)
            }
            else -> {}
        }
    }

    private fun handleErrorState(error: Intention.Error) {
        // A detached fragment has no context, so the error is dropped without a snackbar.
        val context = this.context ?: return
        when (error.intention) {
            // Cancel and Done failures get a retry action that refetches with Intention.Cancel,
            // using the context captured here.
            Intention.Cancel, Intention.Done -> {
                snackbarManager.show(
                    SnackbarMessage.ERROR_ACCESS_RETRY,
                    onAction = { viewModel.fetch(context, Intention.Cancel) }
                )
            }
            Intention.Refresh -> {
                snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
            }
            else -> {}
        }
    }

    private fun handleLoadState(progress: Intention.Progress) {
        // Once loading ends, every indicator is cleared, whatever intention started it.
        if (!progress.inProgress) {
            binding.refreshLayout.isRefreshing = false
            adapter.setBottomMarginEnabled(false)
            loadingManager.setLoading(false)
            return
        }

        // A new load hides any earlier error snackbar before showing its own indicator. Cancel and
        // Reload show the full loading view, Refresh adds the adapter's bottom margin, and Done
        // shows the pull-to-refresh spinner.
        snackbarManager.dismiss()
        when (progress.intention) {
            Intention.Cancel, Intention.Reload -> {
                loadingManager.setLoading(true)
            }
            Intention.Refresh -> {
                adapter.setBottomMarginEnabled(true)
            }
            Intention.Done -> {
                binding.refreshLayout.isRefreshing = true
            }
            else -> {}
        }
    }

    /**
     * A single added item goes through the same path as a batch, with ads not yet applied.
     */
    private fun onPostItemAdded(item: PostItem<*>) {
        updatePostItems(listOf(item), adsApplied = false)
    }

    private fun updatePostItems(items: List<PostItem<*>>, adsApplied: Boolean, updateAdsState: Boolean = true) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs on the main thread; ads are inserted on the IO dispatcher. It stops quietly if
            // the activity is gone, items is empty, or the first item is not in the adapter.
            val activity = activity ?: return@launch
            val firstPost = items.firstOrNull() ?: return@launch
            val position = adapter.getAdapterPosition(firstPost)
            if (position == -1) return@launch

            // Insert in-feed ads for the posts of the given items, starting at the first item's position.
            val posts = items.flatMap { it.posts }
            // withContext suspends until insertion finishes, so the payload notifications below
            // run afterwards, back on the main thread.
            withContext(Dispatchers.IO) {
                viewModel.insertInfeedAds(activity, posts, position, adsApplied)
            }

            // Set PAYLOAD_UPDATE_ADS_STATE flag.
            if (updateAdsState) {
                for (item in items) {
                    item.notifyChanged("PAYLOAD_UPDATE_ADS_STATE" to true)
                }
            }
        }
    }

    override fun openPost(
        post: Post,
        pageSection: String?,
        page: Int?,
        position: Int?,
        activityOptions: ActivityOptionsCompat?
    ) {
        super.openPost(post, pageSection, page, position, activityOptions)
    }

    /**
     * The tracker is reset to -1 and null as its no-tab values.
     */
    override fun resetTracking() {
        AnalyticsTracker.setPostCategoryId(-1L)
        AnalyticsTracker.setFeedTabHash(null)
    }

    lateinit var adapter: FeedAdapter

    override fun onIntent(intent: Intent) {
        val deepLink = intent.parseDeepLink() ?: return
        val currentTabHash = viewModel.feedTab.categoryInfo.hash
        // A "home" deep link targets the PICKUP tab. Any other action targets the link's own hash.
        val targetTabHash = if (deepLink.action == "home") {
            PostCategory2.PICKUP.hash
        } else {
            deepLink.hash
        }
        // The feed is refetched only when the link points at this fragment's tab. A tab with a
        // null hash never matches.
        if (currentTabHash != null && currentTabHash == targetTabHash) {
            viewModel.fetch(hostActivity, Intention.Cancel)
        }
    }

    override fun onAdDataReady(data: Any) {
        context.getActivityIntent().setFromInfeedAds(true)
    }

    override fun onResume() {
        super.onResume()
        // The current wall-clock time in milliseconds is handed to the view model on each resume.
        viewModel.setLeaveTime(System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()
        // Each start lets the view model decide whether the feed is old enough to reload.
        viewModel.refreshIfStale(hostActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The nullable field is used, so a state save after the view is destroyed skips the
        // recycler state and does not throw.
        bindingField?.recyclerView?.saveState(outState)
    }

    override fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The helpers and the adapter are built here, before onViewCreated uses them. The adapter
        // comes straight from the factory's companion, not through injection.
        val activity = ProviderFactories.findActivity(inflater.context)
        snackbarManager = ProviderFactories.createProvider(activity)
        loadingManager = ProviderFactories.createNavigator(activity)
        adapter = FeedAdapterFactory.create(AppPreferences(activity))
        bindingField = DataBindingUtil.inflate(inflater, R.layout.home_view_feed, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            // The base class sets up the recycler view before the local listeners and settings are
            // applied.
            setupBaseView(this)
        }

        binding.refreshLayout.setOnRefreshListener { refreshFeed() }

        binding.recyclerView.run {

            overScrollMode = View.OVER_SCROLL_NEVER

            // Disable change animations when the item animator supports them.
            (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            scrolledBottom.observeEvent(viewLifecycleOwner) {
                onScrolledToBottom(it)
            }
        }

        binding.recyclerView.run {
            layoutManager = PreCacheLayoutManager(requireContext())
            // The qualified name is needed because inside run, adapter refers to the
            // RecyclerView's own property.
            adapter = this@PostListSubFragment.adapter
        }

        adapter.adRequestSource().observeEvent(viewLifecycleOwner) {
            handleFeedEvent(it)
        }

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            handleErrorState(it)
        }

        // Each emission pairs the newly fetched items with the full list. The !! throws if either
        // side is null.
        viewModel.fetchedPostList.zipLiveData(viewModel.postList).observe(viewLifecycleOwner) {
            val (latestItems, items) = it
            adapter.updateItems(latestItems!!, items!!)
        }

        viewModel.progressEvent.observeEvent(viewLifecycleOwner) { handleLoadState(it) }

        // Toggle the recycler view's scrolled callback.
        viewModel.loadingFlagLiveData.observe(viewLifecycleOwner) { enabled ->
            binding.recyclerView.scrolledCallbackEnabled = enabled!!
        }

        // Insert in-feed ads when a post item has been added.
        adapter.filteredFeed().observeEvent(this) { onPostItemAdded(it) }

        // Restore states
        binding.recyclerView.restoreState(savedInstanceState)
        // With saved state, the view model restarts from the bundle. Otherwise, a load requested
        // while the view was missing runs now.
        if (savedInstanceState != null) {
            viewModel.start(hostActivity, savedInstanceState)
        } else {
            if (refreshPending) {
                refreshPending = false
                loadPostsIfVisible()
            }
        }
    }

    /**
     * Without a view, the load is deferred through refreshPending until onViewCreated.
     */
    fun loadPostsIfVisible() {
        view ?: run {
            refreshPending = true
            return
        }
        viewModel.refreshIfStale(hostActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners and the adapter are detached before the adapter is destroyed. Clearing the
        // field then makes any later binding access throw.
        binding.refreshLayout.setOnRefreshListener(null)
        binding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        bindingField = null
    }
}
