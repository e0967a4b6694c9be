/*
 * Shows a list of search results for a keyword, a category or a tag, taken from the extras of the
 * launching Intent. On a fresh start, onCreate hands that query to SearchResultViewModel. It then
 * wires up the toolbar sort menu, pull-to-refresh, paging by scrolling to the bottom, and
 * observers that feed the view model's posts into the injected FeedAdapter. Other observers switch
 * snackbars and loading indicators from fetch and error events. The binding must be set by
 * initBase before onCreate reads activityBinding, and it is cleared in onDestroy. The list's
 * scroll state travels through the saved-state Bundle between onSaveInstanceState and onCreate.
 */
package com.telletix.locari.presentation.view.search_result

import app.analytics.EmbeddedElement
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.lifecycle.lifecycleScope
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.presentation.widget.PreCacheLayoutManager
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import com.telletix.locari.data.model.PostData
import app.databinding.SearchResultBinding
import app.ui.ext.NavigationUtils
import app.ui.ext.applyToolbarColors
import app.ui.ext.configureList
import app.ui.ext.isAnimationEnabled
import app.ui.ext.observeEvent
import app.ui.ext.restoreState
import app.ui.ext.saveState
import app.feed.ClickEvent
import app.feed.Intention
import app.feed.PostAdHandler
import app.feed.isApiCallOfType
import app.base.PostItem
import app.dialog.LoadingVisibility
import app.image.getActivityLifecycleOwner
import app.preferences.PreferenceStore
import feed.FeedAdapter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.post.model.SortOrder
import app.tracking.AnalyticsTracker
import app.tracking.Profile

class SearchResultActivity : SearchResultActivityBase(), PostAdHandler {
    /**
     * Each factory puts exactly one extra. onCreate checks for the keyword first, then the
     * category, then the tag, so an Intent that carries several of them is handled as the first
     * match.
     */
    companion object {
        /**
         * カテゴリ検索用のIntent生成
         * @param context コンテキスト
         * @param category カテゴリ
         * @return カテゴリ検索
         */
        fun createCategoryIntent(context: Context, category: PostCategory): Intent {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("BUNDLE_NAME_SEARCH_CATEGORY", category)
            return intent
        }

        /**
         * タグ検索用のIntent生成
         * @param context コンテキスト
         * @param postTag タグ
         * @return タグ検索
         */
        fun createTagIntent(context: Context, postTag: PostTag): Intent {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("BUNDLE_NAME_SEARCH_TAG", postTag)
            return intent
        }

        /**
         * キーワード用Intent生成
         * @param context コンテキスト
         * @param keyword キーワード
         * @return キーワード検索
         */
        fun createKeywordIntent(context: Context, keyword: String): Intent {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("BUNDLE_NAME_SEARCH_KEYWORD", keyword)
            return intent
        }
    }

    /**
     * This one adapter serves the recycler view and also supplies the click and filtered-feed
     * event streams, so it must stay attached until onDestroy calls dispatchDestroy.
     */
    @Inject
    lateinit var adapter: FeedAdapter

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var trackingHelper: PreferenceStore

    /**
     * The view model comes from viewModels(), so it outlives configuration changes; this is why
     * onCreate seeds the query only when savedInstanceState is null.
     */
    private val viewModel: SearchResultViewModel by viewModels<SearchResultViewModel>()

    /**
     * requireNotNull throws IllegalArgumentException if this is read before initBase has set
     * binding or after onDestroy has cleared it.
     */
    private val activityBinding:  SearchResultBinding
        get() =  requireNotNull(this.binding)

    private var binding: SearchResultBinding? = null

    override val hostActivity: Activity
        get() = this

    private fun applySort(sortOrder: SortOrder) {
        // The sort key is set before load so that the reload already uses the new order.
        viewModel.sortKey = sortOrder
        viewModel.load(this)
    }

    /**
     * Ads are placed at the adapter position of the first item. If the list is empty, or that item
     * is not in the adapter (position -1), nothing happens. The posts of all items are joined into
     * one list, so two items holding 3 and 2 posts pass 5 PostData entries.
     */
    private fun updatePostItems(posts: List<PostItem<*>>, animate: Boolean, shouldUpdatePayload: Boolean = true) {
        lifecycleScope.launch(Dispatchers.Main) {
            val firstPostItem = posts.firstOrNull() ?: return@launch
            val position = adapter.getAdapterPosition(firstPostItem).takeIf { it != -1 } ?: return@launch
            val data = mutableListOf<PostData>().apply {
                posts.forEach {
                    this.addAll(it.posts)
                }
            }
            viewModel.insertInfeedAds(hostActivity, data, position, animate)

            if (shouldUpdatePayload) {
                // The payload notifications run in a separate coroutine on the Default dispatcher,
                // so the outer coroutine does not wait for them.
                lifecycleScope.launch(Dispatchers.Default) {
                    posts.forEach {
                        it.notifyChanged("PAYLOAD_UPDATE_ADS_STATE" to true)
                    }
                }
            }
        }
    }

    /**
     * A missing extra, or a missing parcel, gives a null id. The analytics tracker receives -1L in
     * that case, while trackingData keeps the null. A keyword search therefore reports -1L for
     * both the tag and the category.
     */
    override fun setTrackingData(trackingData: Profile) {
        @Suppress("DEPRECATION")
        val tagId = if (intent != null && intent.hasExtra("BUNDLE_NAME_SEARCH_TAG")) {
            // From API 33 the typed overload of getParcelableExtra is used. Older versions need
            // the deprecated untyped call, which is why the deprecation warning is suppressed.
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("BUNDLE_NAME_SEARCH_TAG", PostTag::class.java)
            } else {
                intent.getParcelableExtra<PostTag>("BUNDLE_NAME_SEARCH_TAG")
            }?.id
        } else  {
            null
        }

        @Suppress("DEPRECATION")
        val categoryId = if (intent != null && intent.hasExtra("BUNDLE_NAME_SEARCH_CATEGORY")) {
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("BUNDLE_NAME_SEARCH_CATEGORY", PostCategory::class.java)
            } else {
                intent.getParcelableExtra<PostCategory>("BUNDLE_NAME_SEARCH_CATEGORY")
            }?.id
        } else  {
            null
        }

        AnalyticsTracker.setText(viewModel.title.value)
        AnalyticsTracker.setPostTagId(tagId ?: -1L)
        AnalyticsTracker.setPostCategoryId(categoryId ?: -1L)
        trackingData.endpoint = viewModel.title.value
        trackingData.totalCount = tagId
        trackingData.minValue = categoryId
    }

    override fun initBase() {
        // The lifecycle owner is set so that LiveData bound in the layout updates with this
        // activity's lifecycle.
        this.binding = DataBindingUtil.setContentView(this, R.layout.searchresult_activity)
        this.activityBinding.lifecycleOwner = this
        this.activityBinding.setViewModel(this.viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shared-element transition setup runs before super.onCreate and before any content
        // setup in this method.
        if (isAnimationEnabled()) {
            window.setSharedElementsUseOverlay(false)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        }
        super.onCreate(savedInstanceState)

        // After recreation the query is not applied again, because the retained view model already
        // holds it.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            if (intent != null && intent.hasExtra("BUNDLE_NAME_SEARCH_KEYWORD")) {
                viewModel.selectKeyword(intent.getStringExtra("BUNDLE_NAME_SEARCH_KEYWORD"))
            } else if (intent != null && intent.hasExtra("BUNDLE_NAME_SEARCH_CATEGORY")) {
                viewModel.selectCategory(
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("BUNDLE_NAME_SEARCH_CATEGORY", PostCategory::class.java)
                    } else {
                        intent.getParcelableExtra<PostCategory>("BUNDLE_NAME_SEARCH_CATEGORY")
                    }
                )
            } else if (intent != null && intent.hasExtra("BUNDLE_NAME_SEARCH_TAG")) {
                viewModel.selectTag(
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("BUNDLE_NAME_SEARCH_TAG", PostTag::class.java)
                    } else {
                        intent.getParcelableExtra<PostTag>("BUNDLE_NAME_SEARCH_TAG")
                    }
                )
            }
        }

        setupBaseView(activityBinding.recyclerView)

        // Only the latest and related items change the sort and become checked. Every item returns
        // false, so the click is never reported as consumed.
        activityBinding.toolbar.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.menu_latest, R.id.menu_related -> {
                    applySort(SortOrder.fromMenuId(it.itemId))
                    it.isChecked = true
                }
            }
            false
        }

        activityBinding.appBar.applyToolbarColors()

        activityBinding.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }

        activityBinding.recyclerView.layoutManager = PreCacheLayoutManager(this@SearchResultActivity)
        activityBinding.recyclerView.adapter = adapter

        // Adapter click events are sent to handleItemAction.
        adapter.adRequestSource().observeEvent(this, this::handleItemAction)

        activityBinding.recyclerView.configureList()
        (activityBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        activityBinding.refreshLayout.setOnRefreshListener {
            viewModel.refresh(this)
        }

        // タグ・カテゴリ検索以外はスクロールで順次ロードを行わない
        if (viewModel.isTagOrCategorySearch) {
            // Paging uses Intention.Refresh. During the fetch it shows the adapter's bottom
            // margin, and on failure it shows ERROR_ACCESS without a retry action.
            activityBinding.recyclerView.scrolledBottom.observeEvent(this) {
                viewModel.fetch(this, Intention.Refresh)
            }
        }

        viewModel.posts.observe(this) {
            adapter.submitList(it)
        }

        // Failures of Cancel and Done fetches offer a retry that fetches again with Cancel.
        // Refresh failures show a plain message. Any other failure shows a message only when it
        // came from a "favorite" API call, and is silent otherwise.
        viewModel.errorStateEvent.observeEvent(this@SearchResultActivity.getActivityLifecycleOwner()) { errorState ->
            when (errorState.intention) {
                Intention.Cancel, Intention.Done -> snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                    viewModel.fetch(this, Intention.Cancel)
                })
                Intention.Refresh -> snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                else -> {
                    if (errorState.isApiCallOfType("favorite")) {
                        snackbarManager.show(SnackbarMessage.FAVORITE_ERROR)
                    }
                }
            }
        }

        viewModel.fetchStateEvent.observeEvent(this@SearchResultActivity) { fetchState ->
            if (fetchState.inProgress) {
                snackbarManager.dismiss()
                when (fetchState.intention) {
                    Intention.Cancel, Intention.Reload -> loadingManager.setLoading(true)
                    Intention.Refresh -> adapter.setBottomMarginEnabled(true)
                    Intention.Done -> activityBinding.refreshLayout.isRefreshing = true
                    else -> {
                        // 未対応処理
                    }
                }
            } else {
                activityBinding.refreshLayout.isRefreshing = false
                adapter.setBottomMarginEnabled(false)
                loadingManager.setLoading(false)
            }
        }

        // Once there is no next page, bottom-scroll events stop, which ends paging.
        viewModel.hasNextPageLiveData.observe(this) {
            activityBinding.recyclerView.scrolledCallbackEnabled = it
        }

        adapter.filteredFeed().observeEvent(this) {
            // A filtered feed re-runs ad insertion for that single item, without animation.
            updatePostItems(posts = listOf(it), animate = false)
        }

        // Restores the scroll state that onSaveInstanceState stored. load also receives the
        // Bundle, so it can tell a fresh start from a recreation.
        activityBinding.recyclerView.restoreState(savedInstanceState)

        viewModel.load(this, savedInstanceState)
    }

    private fun handleItemAction(item: ClickEvent) {
        when (item) {
            is ClickEvent.ClickPost -> {
                // The post is marked as read through a payload carrying its id before it opens. If
                // item is null, the post is only opened.
                item.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(item.postData.post.id))
                openPostData(item.postData, item.activityOptions)
            }
            else -> {}
        }
    }

    /**
     * The refresh listener and the adapter are detached from the views before the adapter is
     * destroyed. After binding is nulled, any read of activityBinding throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityBinding.refreshLayout.setOnRefreshListener(null)
        activityBinding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The safe calls skip saving instead of throwing when the binding is already gone.
        binding?.recyclerView?.saveState(outState)
    }
}
