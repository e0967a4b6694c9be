package post.collection.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragmentContract
import app.base.IntentReceiver
import app.base.TrackableView
import app.base.TrackingState
import app.post.model.PostCategory2
import app.feed.PostClickAction
import app.repository.PostCollectionRepository
import app.ui.ext.isAnimationEnabled
import app.ui.ext.parseDeepLink
import logging.Logger
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.Profile
import com.telletix.locari.presentation.view.collection.PostCollectionListPage
import com.telletix.locari.presentation.view.collection.PostCollectionListViewModel
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import com.telletix.locari.presentation.widget.ImpressionListener
import com.telletix.locari.presentation.widget.NestedScrollListener
import com.telletix.locari.provider.FeedbackDisplay
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ui.load.Pagination
import com.telletix.locari.presentation.view.base.InjectableFragment

/**
 * 投稿一覧のページを構成するFragment
 */
class PostCollectionListFragment : InjectableFragment(), BaseFragmentContract, IntentReceiver,
    TrackableView {

    private val collectionHelper = TrackingState()

    override fun getNestedScrollListener(): NestedScrollListener? {
        return collectionHelper.nestedScrollListener
    }


    /**
     * Viewがまだ無いときに保留した再取得要求(onViewCreatedで実行する)
     */
    private var pendingScrollToTop: Boolean = false
    private val viewModelLazy = viewModels<PostCollectionListViewModel>()
    private val viewModel: PostCollectionListViewModel get() = viewModelLazy.value

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var collectionRepository: PostCollectionRepository

    /**
     * The channel is unlimited, so send never suspends and scroll requests made before the page
     * collects are buffered, not dropped.
     */
    private val scrollChannel = Channel<Boolean>(Channel.UNLIMITED)
    val scrollFlow = scrollChannel.receiveAsFlow()

    override fun getBaseView(): View? {
        return collectionHelper.baseView
    }

    @Inject
    lateinit var analyticsTracker: PreferenceStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.tag("lifecycle(${PostCollectionListFragment::class.java.simpleName})").log("Fragment\tonCreateView")

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle. This lets it survive
            // detach and reattach during fragment transactions.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    PostCollectionListPage(
                        viewModel = viewModel,
                        snackbarManager = snackbarManager,
                        scrollToTop = scrollFlow,
                        performClickCallback = ::performClickCallback
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state is restored instead of running a deferred refresh, and in that case the
        // pending flag stays set.
        if (savedInstanceState != null) {
            viewModel.fetchOnCreate(savedInstanceState)
        } else if (pendingScrollToTop) {
            refreshPostCollection()
            pendingScrollToTop = false
        }
    }

    /**
     * インテントの対象カテゴリが表示中のカテゴリと一致すれば再読み込みする
     */
    override fun onIntent(intent: Intent) {
        val sanitized = intent.parseDeepLink() ?: return

        val pickup = viewModel.feedTab.categoryInfo.hash
        // Intents for the home screen map to the pickup category. Any other screen compares its
        // own hash.
        val categories = if (sanitized.action == "home") {
            PostCategory2.PICKUP.hash
        } else {
            sanitized.hash
        }
        // A null current hash never matches, even when the intent also has no hash.
        if (pickup != null && pickup == categories) {
            viewModel.fetch(Pagination.FirstLoad)
        }
    }

    override fun scrollToTop(smooth: Boolean) {
        // The coroutine is tied to the fragment lifecycle, so it is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { scrollChannel.send(smooth) }
    }

    /**
     * ViewModelを更新し記事データを再取得
     */
    fun refreshPostCollection() {
        // The view is null before onCreateView and after onDestroyView. The request is stored and
        // replayed by onViewCreated on a fresh start.
        if (view == null) {
            /**
             * Viewが未作成のため再取得を保留
             */
            pendingScrollToTop = true
            return
        }
        viewModel.fetch(Pagination.Refresh)
    }

    /** 詳細ページを開く場合のインテントを実装 */
    private fun performClickCallback(it: PostClickAction) {
        when (it) {
            is PostClickAction.ClickCollection -> {
                viewModel.saveFinishReadingCollection(it.collection.id)
                startActivity(
                    PostCollectionDetailActivity.newIntentWithCollection(
                        requireActivity(),
                        it.collection
                    ),
                    it.activityOptions?.toBundle().takeIf {
                        // Activity options are passed only when ActivityLauncher allows a launch
                        // from the current activity. Otherwise null is passed and the default
                        // transition is used.
                        requireActivity().isAnimationEnabled()
                    }
                )
            }
            else -> {}
        }
    }


    override fun onPause() {
        super.onPause()
        // The open event is tracked on pause. It pairs with the open tracking recorded on resume.
        trackOpenEvent()
    }

    override fun onResume() {
        super.onResume()
        // Every resume refreshes, including the first one after creation, so a refresh can also
        // run from onViewCreated.
        viewModel.startRefreshIfEmpty()
        recordOpenTracking(true)
    }

    override fun getImpressionListener(): ImpressionListener? {
        return collectionHelper.impressionListener
    }

    override fun getTrackingToken(): TrackableView.TrackingToken? {
        return collectionHelper.trackingToken
    }

    override fun getRecyclerScrollListener(): RecyclerView.OnScrollListener {
        return collectionHelper.scrollListener
    }

    override fun isImpressionTrackingEnabled(): Boolean {
        return collectionHelper.isEnabled()
    }

    override fun setTrackingData(trackingData: Profile) {
        trackingData.category = viewModel.feedTab.hash

    }

    override fun setBaseView(view: View) {
        collectionHelper.baseView = view
    }

    override fun getContext2(): Context {
        return requireContext()
    }

    override fun setTrackingToken(token: TrackableView.TrackingToken?) {
        collectionHelper.trackingToken = token
    }

    override fun setRecyclerScrollListener(value: RecyclerView.OnScrollListener?) {
        collectionHelper.scrollListener = value
    }

    override fun setImpressionListener(c: ImpressionListener?) {
        collectionHelper.impressionListener = c
    }

    override fun setNestedScrollListener(q: NestedScrollListener?) {
        collectionHelper.nestedScrollListener = q
    }


}
