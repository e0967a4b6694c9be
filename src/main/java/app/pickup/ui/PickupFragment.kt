package app.pickup.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Screen
import app.base.BaseFragmentContract
import app.base.IntentReceiver
import app.base.AdTrackingHost
import app.base.TrackableView
import app.base.TrackableView.TrackingToken
import app.base.TrackableViewHelper
import app.base.TrackingState
import app.dialog.LoadingVisibility
import app.post.model.PostCategory2
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import app.tracking.Profile
import app.ui.ext.isAnimationEnabled
import app.ui.ext.parseDeepLink
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import app.feed.PostClickHandler
import app.feed.ClickEvent2
import com.telletix.locari.presentation.view.base.InjectableFragment
import com.telletix.locari.presentation.view.home.home.pickup.PickupViewModel
import com.telletix.locari.presentation.view.home.home.pickup.TopFeedPage
import com.telletix.locari.presentation.widget.ImpressionListener
import com.telletix.locari.presentation.widget.NestedScrollListener
import com.telletix.locari.provider.FeedbackDisplay
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ui.load.Pagination
import theme.AppTheme
import timber.log.Timber

class PickupFragment : InjectableFragment(), BaseFragmentContract, IntentReceiver,
    TrackableView, PostClickHandler {

    @Inject
    lateinit var pickupTracker: LoadingVisibility
    @Inject
    lateinit var snackbarManager: FeedbackDisplay
    @Inject
    lateinit var mediaLoader: PreferenceStore
    private val listDelegate = TrackingState()
    /**
     * Reports the feed's impressions and active impressions as this fragment.
     */
    private val adTracking = object : AdTrackingHost {
        override val context: Context get() = requireContext()
        override val trackingSource: Any get() = this@PickupFragment
    }

    private val viewModelLazy: PickupViewModel by viewModels()
    /**
     * Unlimited capacity, so send in scrollToTop never suspends and no scroll request is dropped
     * while TopFeedPage is not collecting.
     */
    private val scrollChannel = Channel<Boolean>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each value to a single collector, so a scroll request is consumed once
     * and not replayed to a later collector.
     */
    private val scrollFlow: Flow<Boolean> = scrollChannel.receiveAsFlow()

    // Set when a refresh is requested before the view exists; handled in onViewCreated.
    private var pendingScroll = false

    override fun getBaseView(): View? = listDelegate.getBaseView()

    internal fun getViewModel() = viewModelLazy

    /**
     * Before the view exists the request is only recorded; onViewCreated calls this again once a
     * view is present.
     */
    fun scrollToTopWhenReady() {
        val currentView = view
        when (currentView) {
            null -> { pendingScroll = true }
            else -> {
                getViewModel().needsRefresh()
            }
        }
    }

    override fun reloadFeed() {
        TrackableViewHelper.trackOpenEvent(this)
    }

    fun sendSeeEvent(index: Int, data: PostData) {
        adTracking.trackImpression(index, data)
    }

    override fun getAdapterPosition(): Int? = TrackableViewHelper.getTrackingOffset(this)

    fun setActiveImp(index: Int, data: PostData) {
        adTracking.logActiveImpression(index, data)
    }

    override fun setScrollPosition(index: Int) {
        TrackableViewHelper.recordScrollImpression(this, index)
    }

    override fun getNestedScrollListener(): NestedScrollListener? = listDelegate.getNestedScrollListener()

    override fun getImpressionListener(): ImpressionListener? = listDelegate.getImpressionListener()

    override fun setTrackingData(trackingData: Profile) {
        val tab = getViewModel().feedTab
        AnalyticsTracker.setPostCategoryId(tab.categoryId)
        AnalyticsTracker.setFeedTabHash(tab.hash)
        trackingData.setMinValue(tab.categoryId)
        trackingData.setCategory(tab.hash)
    }

    override fun setPendingTrackingData(trackingData: Profile) {
        TrackableViewHelper.onBeforeTracking(this, trackingData)
    }

    override val hostActivity: Activity get() = requireActivity()

    override fun getIndexOffset(): Int = TrackableViewHelper.getScrollExtent(this)

    override fun getTrackingType(): Screen? = TrackableViewHelper.resolveTrackingType(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tag reads like "lifecycle(PickupFragment)", so lifecycle logs can be filtered per
        // fragment.
        Timber.tag("lifecycle(${PickupFragment::class.java.simpleName})").d("Fragment\tonCreateView")
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it is released with
            // the fragment's view rather than kept for the fragment's whole life.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(
                    content = {
                        TopFeedPage(
                            viewModel = getViewModel(),
                            snackbarManager = snackbarManager,
                            scrollToTop = scrollFlow,
                            sendSeeEvent = this@PickupFragment::sendSeeEvent,
                            setActiveImp = this@PickupFragment::setActiveImp,
                            performClickCallback = this@PickupFragment::performClickCallback,
                        )
                    },
                )
            }
        }
    }

    override fun openPost(postData: Post, label: String?, index: Int?, subIndex: Int?, options: ActivityOptionsCompat?) {
        super.openPost(postData, label, index, subIndex, options)
    }

    override fun onIntent(intent: Intent) {
        // Intents the sanitizer rejects return null and are ignored.
        val tab = intent.parseDeepLink() ?: return
        val currentHash = getViewModel().feedTab.categoryInfo.hash
        val targetHash = when {
            // The "home" tab stands for the pickup category, so its hash is compared instead of
            // the tab's own.
            tab.action == "home" -> PostCategory2.PICKUP.hash
            else -> tab.hash
        }
        // Refreshes only when the intent targets the tab already shown; a null current hash never
        // matches.
        if (currentHash != null && currentHash == targetHash) {
            getViewModel().fetch(Pagination.FirstLoad)
        }
    }

    override fun scrollToTop(force: Boolean) {
        // Sending from lifecycleScope means requests made after the fragment is destroyed are
        // cancelled rather than queued.
        lifecycleScope.launch {
            scrollChannel.send(force)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the feed when it is empty or stale, so it is loaded when the user returns.
        getViewModel().needsRefresh()
        // force is true so the open event is recorded even when visibility logic would otherwise
        // skip it.
        recordOpenTracking(true)
    }

    override fun getContext2(): Context {
        return requireContext()
    }

    override fun setTrackingToken(token: TrackingToken) {
        listDelegate.setTrackingToken(token)
    }

    override fun setRecyclerScrollListener(listener: RecyclerView.OnScrollListener) {
        listDelegate.setScrollListener(listener)
    }

    override fun getRecyclerScrollListener(): RecyclerView.OnScrollListener? = listDelegate.getScrollListener()

    override fun setCurrentTrackingData(trackingData: Profile) {
        TrackableViewHelper.onAfterTracking(this, trackingData)
    }

    override fun onPause() {
        super.onPause()
        // Time is in epoch milliseconds from System.currentTimeMillis.
        getViewModel().setLeaveTime(System.currentTimeMillis())
        reloadFeed()
    }

    override fun recordOpenTracking(force: Boolean) {
        TrackableViewHelper.onVisibilityChanged(this, force)
    }

    override fun setImpressionListener(listener: ImpressionListener) {
        listDelegate.setImpressionListener(listener)
    }

    override fun getScrollOffset(): Int? = TrackableViewHelper.getScrollOffsetValue(this)

    override fun setBaseView(view: View) {
        listDelegate.setBaseView(view)
    }

    override fun getTrackingToken(): TrackingToken? = listDelegate.getTrackingToken()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // A restored state takes precedence, and in that branch pendingScroll is left set and
            // not acted on.
            savedInstanceState != null -> getViewModel().onCreate(savedInstanceState)
            pendingScroll -> {
                // Cleared first so the repeated call cannot loop back into this branch.
                pendingScroll = false
                scrollToTopWhenReady()
            }
        }
    }

    override fun resetTracking() {
        // -1 and null clear the category and hash values set in setTrackingData.
        AnalyticsTracker.setPostCategoryId(-1)
        AnalyticsTracker.setFeedTabHash(null)
    }


    fun showPostShare(postData: PostData, options: ActivityOptionsCompat?) {
        openPostData(postData, options)
    }

    override fun isImpressionTrackingEnabled(): Boolean = listDelegate.isEnabled()

    fun getScrollFlow(): Flow<Boolean> = scrollFlow

    override fun getCachedPosition(): Int? = TrackableViewHelper.getScrollRangeValue(this)

    override fun setNestedScrollListener(listener: NestedScrollListener) {
        listDelegate.setNestedScrollListener(listener)
    }

    fun performClickCallback(event: ClickEvent2) {
        // The first pass marks a clicked post read before any navigation, so the read state is
        // updated even if starting the screen fails.
        when (event) {
            is ClickEvent2.ClickPost -> {
                getViewModel().markPostRead(event.postData.post.id)
            }
            else -> Unit
        }
        when (event) {
            is ClickEvent2.ClickCollection -> {
                val intent = PostCollectionDetailActivity.newIntentWithCollection(
                    requireContext(),
                    event.collection,
                )
                // Transition options are passed only when the activity allows transitions;
                // otherwise null starts the screen with no shared animation.
                val options = event.activityOptions?.toBundle()?.takeIf { requireActivity().isAnimationEnabled() }
                this.startActivity(intent, options)
            }
            is ClickEvent2.ClickPost -> {
                // Post clicks open via showPostShare, not openPost, so the label and index
                // arguments are not used here.
                showPostShare(event.postData, event.activityOptions)
            }
            else -> Unit
        }
    }
}
