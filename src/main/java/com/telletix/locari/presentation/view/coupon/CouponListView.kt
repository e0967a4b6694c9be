/*
 * Shows a coupon list for either one supplier brand or all coupons grouped by tabs, choosing the
 * mode from the host activity's intent extras. Loads go through the view model as Rx singles, and
 * their results are appended to one CouponListRecyclerAdapter that starts each load with a
 * placeholder media item. Paging stops once a page comes back with fewer than 30 items, by turning
 * off the recycler's scrolled callback. Tab changes go through setSelectedCouponTab, which moves
 * impression tracking and analytics ids from the old tab to the new one. A tab hash restored from
 * the intent is held in pendingTabHash until the next tab list arrives.
 */
package com.telletix.locari.presentation.view.coupon

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.telletix.locari.R
import com.telletix.locari.data.model.CouponSupplierBrand
import com.telletix.locari.data.model.CouponTab
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.view.coupon_detail.CouponDetailActivity
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import j9.ActivityUtils
import j9.IntentExtras
import j9.applyMainThread
import j9.configure
import j9.loadImage
import j9.setup
import kb.MediaUrls
import m9.CouponTabsItem
import m9.ListItem
import m9.MediaListItem
import p8.ViewIds.IMAGE_VIEW_TOOLBAR_ICON
import p8.ViewIds.RECYCLER_VIEW_COUPON_LIST
import p8.ViewIds.SWIPE_REFRESH_COUPON_LIST
import p8.ViewIds.TEXT_VIEW_TOOLBAR
import p8.ViewIds.TOOLBAR_COUPON_LIST
import p9.findBaseAdapter
import r8.Analytics
import r8.ImpressionTarget
import r8.ImpressionTracker
import r8.ScreenTracker
import timber.log.Timber
import v9.Event
import x8.ScreenName
import y9.CouponListRecyclerAdapter
import y9.CouponListViewModel
import z9.CouponTabHolder

/**
 * Must finish inflating before any load runs, because every load and event handler looks the
 * recycler up by id.
 */
class CouponListView(context: Context, attrs: AttributeSet?) : DaggerBaseContentRootView(context, attrs) {
    /**
     * Must be assigned before onCreateView or any load, since those read isBusy and reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CouponListViewModel

    /**
     * Read once, when the view is built; it is null when there is no intent, no such extra, or the
     * extra is not a CouponSupplierBrand.
     */
    private var supplierBrand: CouponSupplierBrand? = ActivityUtils.findIntent(context).let { intent ->
        if (intent != null && intent.hasExtra("BUNDLE_NAME_COUPON_SUPPLIER_BRAND")) {
            intent.getSerializableExtra("BUNDLE_NAME_COUPON_SUPPLIER_BRAND") as? CouponSupplierBrand
        } else {
            null
        }
    }
    /**
     * Id-only brand source; it is cleared once loadBrandCoupons has resolved the full brand.
     */
    private var supplierBrandId: Long? = IntentExtras.getLong(ActivityUtils.findIntent(context), "BUNDLE_NAME_COUPON_SUPPLIER_BRAND_ID")
    /**
     * Changed only through setSelectedCouponTab, so impression tracking follows each change.
     */
    private var selectedCouponTab: CouponTab? = null
    /**
     * Hash to select when the tab list next loads; while it is non-null, onResumeView forces a
     * refresh.
     */
    private var pendingTabHash: String? = null

    override val screenName: ScreenName
        get() = when {
            // Elvis binds tighter than !=, so this reads (id ?: supplierBrandId) != null, and
            // brand mode wins over any selected tab.
            supplierBrand?.id ?: supplierBrandId != null -> ScreenName.COUPON_SUPPLIER_BRAND
            selectedCouponTab != null -> ScreenName.COUPON_LIST
            else -> ScreenName.NONE
        }

    /**
     * Kinds not listed leave the selection untouched. Clearing the tab ends its impression
     * tracking before the stored hash is applied.
     */
    private fun restoreSelection() {
        IntentExtras.getTabState(ActivityUtils.findIntent(context))?.also { tabState ->
            when (tabState.kind) {
                "coupon_feed_tabs" -> {
                    setSelectedCouponTab(null)
                    pendingTabHash = tabState.value
                }
                "coupon_supplier_brands", "coupons" -> {
                    setSelectedCouponTab(null)
                    pendingTabHash = ""
                }
            }
        }
    }

    private fun handleEvent(event: Event) {
        // Taps and load requests that arrive while a load is running are dropped, not queued.
        if (viewModel.isBusy) {
            return
        }

        when (event) {
            is Event.Feed -> {
                scrollToTab(event.tab)
            }
            is Event.Detail -> {
                context.startActivity(CouponDetailActivity.createIntent(context, event.couponId))
            }
            is Event.Brand -> {
                context.startActivity(CouponListActivity.Launcher.intentForBrand(context, event.brand))
            }
            is Event.Load -> {
                when (val model = event.item) {
                    // A null item forces a reload of the whole screen in its current mode.
                    null -> refresh(true)
                    is CouponTab -> loadTabCoupons(model, true)
                    is CouponSupplierBrand -> loadBrandCoupons(supplierBrand = model, force = true)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        CouponListRecyclerAdapter().also { adapter ->
            adapter.events().applyMainThread().subscribeBy(onError = Timber::w, onNext = { handleEvent(it) }).addTo(disposables)

            adapter.addMediaListItem(MediaListItem())
            findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).layoutManager = LinearLayoutManager(context)
            findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter = adapter
            // Pull-to-refresh is enabled only when scrolling stops at the very top.
            findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                findViewById<SwipeRefreshLayout>(SWIPE_REFRESH_COUPON_LIST).isEnabled =
                                        !recyclerView.canScrollVertically(-1)
                            }
                        }
                    }
            )
        }
    }

    private fun setupSwipeRefresh() {
        findViewById<SwipeRefreshLayout>(SWIPE_REFRESH_COUPON_LIST).apply {
            setOnRefreshListener {
                // The spinner is hidden at once; progress is shown by the placeholder item that
                // the reload adds.
                isRefreshing = false
                refresh(true)
            }
            setColorSchemeResources(R.color.A60)
            // Starts disabled; the scroll listener in setupRecyclerView turns it on.
            isEnabled = false
        }
    }

    /**
     * Stores the new tab even when its hash matches the old one, but skips tracking then; two
     * nulls also count as a match.
     */
    private fun setSelectedCouponTab(couponTab: CouponTab?) {
        val oldCouponTab = selectedCouponTab
        selectedCouponTab = couponTab
        if (couponTab?.hash == oldCouponTab?.hash) {
            return
        }

        if (oldCouponTab != null) {
            // screenName now reflects the new selection, so the impression started next is
            // recorded under it.
            val visibleIndex = highestVisibleIndex
            visibleIndex?.also { Analytics.stopImpression(it) }
            Analytics.startImpression(context, screenName, animated = false)

            ImpressionTracker.from(context).run {
                val offset = contentViewVerticalScrollExtent
                // The visible index is shifted by the scroll extent; with no visible item the
                // position passed is null.
                updateScroll(this@CouponListView, visibleIndex?.plus(offset), contentViewVerticalScrollRange)
                detach(this@CouponListView)
            }
            // Clears the analytics tab and brand ids before updateTracker may set new ones.
            onViewDetached()
        }

        if (couponTab != null) {
            val tracker = ImpressionTracker.from(context)
            // updateTracker fills the new target with the brand id or, failing that, the tab hash.
            updateTracker(tracker.createTracker(screenName, this@CouponListView))
            tracker.attach(this@CouponListView)

            Analytics.enterScreen(context, screenName, false)
            ScreenTracker.trackScreen(screenName)
        }
    }

    /**
     * Does nothing for null, leaving the toolbar as inflated.
     */
    private fun setTitle(supplierBrand: CouponSupplierBrand?) {
        if (supplierBrand == null) {
            return
        }
        findViewById<TextView>(TEXT_VIEW_TOOLBAR).text = supplierBrand.name

        findViewById<ImageView>(IMAGE_VIEW_TOOLBAR_ICON).loadImage(MediaUrls.resolve(supplierBrand.logoPicture.media))
    }

    fun refresh(force: Boolean = false) {
        // A reload is needed when a view type -2 item is present or no view type 4611 item is, and
        // always when no adapter is found.
        val shouldReloadCouponItems = findBaseAdapter(findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST))
                ?.let { it.positionOfViewType(-2) != -1 || it.positionOfViewType(4611) == -1 } ?: true
        if (!force && !shouldReloadCouponItems) {
            return
        }

        // Source priority: full brand, then brand id, then all coupons.
        supplierBrand?.also { loadBrandCoupons(supplierBrand = it, force = force) }
                ?: supplierBrandId?.also { loadBrandCoupons(supplierBrandId = it, force = force) }
                ?: loadAllCoupons(force)
    }

    fun loadMore() {
        val adapter = findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter as CouponListRecyclerAdapter

        // Pages are requested only when nothing is in flight and the adapter reports more to load
        // and is not empty.
        if (!viewModel.isBusy && adapter.hasMore && !adapter.isEmpty) {
            // Any page with fewer than 30 items counts as the last one, e.g. 12 items turn off the
            // scrolled callback so no further page is requested.
            viewModel.observeTabs().subscribeBy(
                    onError = Timber::w,
                    onSuccess = {
                        adapter.addItems(it)
                        if (it.size < 30) {
                            findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = false
                            adapter.update()
                        }
                    }
            ).addTo(disposables)
        }
    }

    /**
     * With both a brand and an id given, the brand object wins.
     */
    fun loadBrandCoupons(supplierBrand: CouponSupplierBrand? = null, supplierBrandId: Long? = null, force: Boolean = false) {
        if (viewModel.isBusy) {
            return
        }

        val adapter = findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter as CouponListRecyclerAdapter
        adapter.run {
            // Rows from the view type 4611 collection onward, or from the -2 collection if there
            // is none, are replaced by a fresh placeholder.
            val position = findChildPositionCollection(4611).takeIf { it != -1 }
                    ?: findChildPositionCollection(-2)
            removeItemsAt(position, itemCount)
            addMediaListItem(MediaListItem())
        }
        // Re-enabled so a list that ended paging earlier can page again.
        findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = true

        (supplierBrand?.let { viewModel.loadBrand(supplierBrand = it, animation = force) }
                ?: supplierBrandId?.let { brandId ->
                    viewModel.loadBrandById(brandId = brandId, animation = force)
                            .map {
                                // Caching the brand makes later refreshes take the brand-object
                                // path and keeps the title set.
                                this.supplierBrand = it
                                this.supplierBrandId = null
                                setTitle(it)
                                true
                            }
                            .onErrorReturn { true }
                            .flatMap { viewModel.loadBrand(brandId = brandId, animation = force) }
                }
                ?: Single.error<List<ListItem>>(IllegalArgumentException("CouponSupplierBrand/BrandId is null")))
                .subscribeBy(
                        onError = {
                            Timber.w(it)
                            adapter.update()
                        },
                        onSuccess = {
                            adapter.addItems(it)
                            if (it.size < 30) {
                                findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = false
                                adapter.update()
                            }
                        }
                )
                .addTo(disposables)
    }

    fun loadTabCoupons(couponTab: CouponTab, force: Boolean = false) {
        if (viewModel.isBusy) {
            return
        }
        // Set before any rows change so impression tracking switches to the new tab first.
        setSelectedCouponTab(couponTab)

        val adapter = findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter as CouponListRecyclerAdapter
        adapter.run {
            // Same trimming as in loadBrandCoupons, but starting from the view type 4610
            // collection.
            val position = findChildPositionCollection(4610).takeIf { it != -1 }
                    ?: findChildPositionCollection(-2)
            removeItemsAt(position, itemCount)
            addMediaListItem(MediaListItem())
        }
        findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = true

        viewModel
                .loadTab(tab = couponTab, animation = force)
                .subscribeBy(
                        onError = {
                            Timber.w(it)
                            adapter.update()
                        },
                        onSuccess = {
                            adapter.addItems(it)
                            if (it.size - 1 < 30) {
                                findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = false
                                adapter.update()
                            }
                        }
                )
                .addTo(disposables)
    }

    fun loadAllCoupons(force: Boolean) {
        if (viewModel.isBusy) {
            return
        }

        val adapter = findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter as CouponListRecyclerAdapter
        adapter.run {
            // All rows are cleared, unlike the tab and brand loads, which keep the rows above
            // their collection.
            clearAllItems()
            addMediaListItem(MediaListItem())
        }
        findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).isScrolledCallbackEnabled = true

        viewModel
                .loadAll(animation = force)
                .subscribeBy(
                        onError = {
                            Timber.w(it)
                            adapter.update()
                        },
                        onSuccess = onSuccess@{ listItem ->
                            adapter.update()
                            adapter.addItem(listItem)

                            // Restore the pending or current tab selection once the tab list arrives.
                            if (listItem is CouponTabsItem) {
                                // The pending hash takes precedence over the current tab and is
                                // used only once.
                                listItem.select(pendingTabHash ?: selectedCouponTab?.hash)
                                pendingTabHash = null
                                val couponTabs = listItem.couponTabs
                                // Falls back to the first tab when no hash matches; with no tabs
                                // at all, no tab is loaded.
                                val couponTab = couponTabs.firstOrNull { it.hash == listItem.selectedTabHash }
                                        ?: couponTabs.firstOrNull() ?: return@onSuccess

                                // Posted so the tab load runs after this callback returns rather
                                // than inside it.
                                post { loadTabCoupons(couponTab, force) }
                            }
                        }
                )
                .addTo(disposables)
    }

    fun selectFeedTab(tab: FeedTab?) {
        viewModel.selectTab(tab)
    }

    fun scrollToTab(couponTab: CouponTab) {
        // Tabs are compared with equals, not by hash, so an equal tab is not reloaded.
        if (couponTab != selectedCouponTab) {
            loadTabCoupons(couponTab)
        }

        // The holder is updated only if it is bound; when it is scrolled out of view the as? cast
        // gives null and nothing is selected.
        val position = (findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).adapter as CouponListRecyclerAdapter).findChildPositionCollection(4609)
        (findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).findViewHolderForAdapterPosition(position) as? CouponTabHolder)?.select(couponTab)
    }

    /**
     * Brand ids take precedence; the tab hash is recorded only when there is no brand.
     */
    override fun updateTracker(data: ImpressionTarget) {
        val brandId = supplierBrand?.id ?: supplierBrandId
        if (brandId != null) {
            Analytics.setBrandId(brandId.toString())
            data.brandId = brandId
        } else if (selectedCouponTab != null) {
            Analytics.setTabHash(selectedCouponTab?.hash)
            data.tabHash = selectedCouponTab?.hash
        }
    }

    override fun onCreateView() {
        // Each scrolled event from the recycler asks for the next page; loadMore itself decides
        // whether one is fetched.
        findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).events().subscribeBy(onError = Timber::w, onNext = {
            loadMore()
        }).addTo(disposables)
        // Runs before super.onCreateView so the pending hash is set before the first refresh.
        restoreSelection()
        super.onCreateView()
    }

    override fun onViewDetached() {
        Analytics.setTabHash(null)
        Analytics.setBrandId(null)
    }

    override fun onNewIntent(intent: Intent) {
        // Only the tab state is read again here; the brand fields keep the values read at
        // construction.
        restoreSelection()
        super.onNewIntent(intent)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout editor preview skips all setup, including adapter and toolbar wiring.
        if (isInEditMode) {
            return
        }

        // The adapter must be in place before setTitle and setupBaseView, and before any refresh
        // reads it.
        setupRecyclerView()
        findViewById<MaterialToolbar>(TOOLBAR_COUPON_LIST).apply {
            setup()
            setNavigationOnClickListener { onNavigationClicked() }
        }
        setTitle(supplierBrand)
        findViewById<BaseRecyclerView>(RECYCLER_VIEW_COUPON_LIST).apply {
            setupBaseView(this)
            configure()
        }
        setupSwipeRefresh()
    }

    override fun onResumeView() {
        // Forced only when a restored hash is waiting; otherwise refresh reloads only when its
        // adapter check asks for it.
        refresh(pendingTabHash != null)
        super.onResumeView()
    }
}
