package com.telletix.locari.presentation.view.home.home

import ads.AdEvent
import ads.ScreenName
import analytics.Analytics
import analytics.RevenueTracker
import analytics.SupportAdTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.telletix.locari.LocariApplication
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.getBackgroundColor
import com.telletix.locari.data.model.common.getBackgroundDarkColor
import com.telletix.locari.data.model.common.getForegroundColor
import com.telletix.locari.data.model.common.url
import com.telletix.locari.data.model.listTitle
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.data.model.response.Home
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.presentation.view.base.BaseFragment
import com.telletix.locari.presentation.view.base.InjectableFragment
import com.telletix.locari.presentation.view.common.Intention
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import dialog.PopupDialog
import dialog.PreferencesDialog
import extensions.applyStatusBarColor
import extensions.currentFragment
import extensions.findAppCompatActivity
import extensions.findIntent
import extensions.isAlive
import extensions.isDeepLink
import extensions.isPushNotification
import extensions.locationOnScreen
import extensions.markConsumed
import extensions.markHandled
import extensions.parseDeepLink
import extensions.screenWidthDp
import extensions.setColor
import extensions.setDefaults
import extensions.setShown
import extensions.tint
import helper.LinkOpener
import helper.MediaSelector
import homefeed.FeedTabPagerAdapter
import homefeed.HomeViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.android.synthetic.main.home_fragment.*
import logging.ErrorLogger
import preferences.UserPreferences
import snackbar.SnackbarManager
import snackbar.SnackbarType
import tab.TabType

class HomeFragment : InjectableFragment(), LifecycleEventObserver {
    private var spotlight: Spotlight? = null
    private var feedTabAdapter: FeedTabPagerAdapter? = null

    @Inject lateinit var viewModel: HomeViewModel
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var snackbarManager: SnackbarManager

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.home_fragment, parent, false)

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        // Registered on the process lifecycle, not the view's, so ON_START fires each time the
        // whole app returns to the foreground; onDestroyView removes it, since otherwise the
        // observer would outlive the view and touch released views.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        setupView(pagerView)
        toolbar.setDefaults(null)
        val color = ResourcesCompat.getColor(resources, R.color.A100, null)
        toolbar.setColor(color)
        toolbarIcon.drawable.tint(color)
        fetchCustomColors()
        interstitialSupportLayout.requestLayout()

        swipeRefresh.setOnRefreshListener(::refreshFeed)

        loadFeedTabs(Intention.FirstLoad)
    }

    private fun loadFeedTabs(intention: Intention) {
        if (intention == Intention.FirstLoad) {
            progress.setShown(true)
        }

        // Clears any earlier retry snackbar before a new attempt.
        snackbarManager.dismiss()

        viewModel.fetchFeedTabs()
            .doFinally(::stopRefreshing)
            .subscribeBy(
                onError = {
                    swipeRefresh.isEnabled = true
                    snackbarManager.show(
                        SnackbarType.ERROR_ACCESS_RETRY,
                        action = { loadFeedTabs(Intention.FirstLoad) },
                    )
                    ErrorLogger.reportError(Exception(it))
                },
                onSuccess = { feedTabs ->
                    swipeRefresh.isEnabled = false
                    setupTabs(feedTabs)
                    selectPendingTab()
                }
            )
            .addTo(disposables)
    }

    private fun stopRefreshing() {
        swipeRefresh.isRefreshing = false
        progress.setShown(false)
    }

    private fun setupTabs(feedTabs: List<FeedTab>) {
        feedTabAdapter = FeedTabPagerAdapter(
            viewPager = pagerView,
            fragmentManager = childFragmentManager,
            tabs = feedTabs
        )
        pagerView.adapter = feedTabAdapter
        tabLayout.setupWithViewPager(pagerView)
        // Bound to the tab layout before the change notice, so the tabs are built from the new
        // list.
        feedTabAdapter!!.notifyDataChanged()

        if (LocariApplication.component(requireContext()).isPremium) {
            showTabTutorial()
        }
    }

    private fun selectPendingTab() {
        val deepLink = parseDeepLink(context.findIntent()) ?: return
        val adapter = feedTabAdapter ?: return
        // Maps a deep link route to a tab; routes with no matching tab, or a missing tab key, give
        // -1 and leave the selection unchanged.
        val index = when (deepLink.route) {
            "feed_tabs" -> adapter.indexOf(deepLink.id)
            "fortune",
            "home" -> adapter.indexOf(TabType.PICKUP.key)
            "coupons",
            "coupon_supplier_brands",
            "coupon_feed_tabs" -> adapter.indexOf(TabType.COUPON.key)
            else -> -1
        }
        if (index != -1) {
            // Jumps without animation, since this runs straight after the tabs are set up or on a
            // new intent.
            pagerView.setCurrentItem(index, false)
        }
    }

    private fun refreshFeed() {
        loadFeedTabs(Intention.Refresh)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                val intent = context.findIntent()
                // A push or deep link launch resets the handled and consumed flags on the intent,
                // so selectPendingTab can route it again, and no interstitial is fetched on that
                // start.
                if (isPushNotification(intent) || isDeepLink(intent)) {
                    markHandled(intent, false)
                    markConsumed(intent, false)
                } else {
                    /* The popup is only shown when not opened from a push notification or deep link */
                    if (!LocariApplication.component(requireContext()).isPremium) {
                        // Only the first summary is shown; an empty list gives null, which
                        // showInterstitialAd drops without showing anything.
                        viewModel
                            .fetchSummaries()
                            .subscribeBy(
                                onError = { ErrorLogger.report(it) },
                                onSuccess = { showInterstitialAd(it.firstOrNull()) }
                            )
                            .addTo(disposables)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onBackPressed(): Boolean {
        /* Go back to the pickup tab */
        val adapter = feedTabAdapter ?: return super.onBackPressed()
        val adapterIndex = adapter.indexOf(TabType.PICKUP.key)
        // Handles back only when a pickup tab exists and is not already selected; otherwise the
        // default back handling applies.
        return if (adapterIndex != -1 && adapterIndex != pagerView.currentItem) {
            pagerView.setCurrentItem(adapterIndex, true)
            /* Failed casts fall back to null */
            val pagerAdapter = pagerView.adapter as? FragmentPagerAdapter
            val fragment = runCatching { pagerAdapter as FragmentPagerAdapter }.getOrNull()
                ?.currentFragment() as? BaseFragment
            // Hides the fragment that is current when the page is switched, before the pager
            // settles on pickup.
            runCatching { fragment as BaseFragment }.getOrNull()?.setVisible(false)
            expandAppBar()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Picks the tab from the new intent; does nothing until the tabs have loaded, because
        // feedTabAdapter is still null.
        selectPendingTab()
        super.onNewIntent(intent)
    }

    private fun fetchCustomColors() {
        viewModel
            .fetchHome()
            .map(::fetchHomeSettings)
            .subscribeBy(
                onError = { ErrorLogger.reportError(Exception(it)) },
                onSuccess = ::applyCustomColors
            )
            .addTo(disposables)
    }

    private fun fetchHomeSettings(home: Home): CustomColors {
        // Side effect inside the map: the hide-ads flag is stored globally before the colors are
        // applied.
        LocariApplication.component(requireContext()).hideAds = home.hide_ads
        return home.custom_colors
    }

    override fun onPause() {
        // Any support banner is hidden when the screen pauses, so it is not still showing on
        // return.
        hideInterstitial()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        context.findAppCompatActivity()?.let {
            PreferencesDialog.attachUserPreferences(it, userPreferences)
        }
    }

    fun expandAppBar() {
        appBar.setExpanded(true, false)
    }

    private fun showInterstitialAd(summary: PostSummary?) {
        /* Skip when the host activity is no longer alive */
        if (hostActivity?.isAlive() == false) {
            return
        }
        // Nothing is shown for a missing summary or post.
        val post = summary?.post?.nullSafe() ?: return

        ErrorLogger.log("ads: Start Interstitial")
        val version = MediaSelector.pickVersion(MediaSelector.mediaOf(post))

        Glide
            .with(requireContext())
            .load(version.url)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    showPopupFrom(post, resource)
                }
            })
    }

    private fun showPopupFrom(post: Post, drawable: Drawable) {
        /* Skip when the host activity is no longer alive */
        if (hostActivity?.isAlive() == false) {
            return
        }
        PopupDialog(
            context = requireContext(),
            postId = post.id,
            redirectUrl = post.redirect_url,
            supplierName = post.writer?.name,
            drawable = drawable,
            dismissListener = {
                if (hostActivity.isAlive()) {
                    showInterstitialSupport(post)
                }
            },
            onPostPopupClick = View.OnClickListener { openPost(post) }
        ).show()

        // An impression is sent only for delivered posts; a campaign id that does not parse as a
        // number is sent as null.
        post.delivery?.let { delivery ->
            LocariApplication.component(requireContext()).sendImpression(
                listOf(
                    ActiveImp(
                        delivery.post_campaign_id?.toLongOrNull(),
                        post.id,
                        null,
                        delivery.frame
                    )
                )
            )
        }
    }

    private fun showInterstitialSupport(post: Post) {
        interstitialClose.setOnClickListener { onInterstitialClose(post, it) }
        interstitialTitle.text = post.listTitle
        interstitialSupportLayout.setOnClickListener { onInterstitialClick(post, it) }
        interstitialSupportLayout.visibility = View.VISIBLE
        Analytics.logSupportShown(requireContext(), post.id)
        SupportAdTracker.get(requireContext())
            .showSupport(ScreenName.INTERSTITIAL_SUB, interstitialSupportLayout)
        SupportAdTracker.get(requireContext())
            .logSupportImpression(context, post.id, AdEvent.INTERSTITIAL_SUB)
    }

    private fun onInterstitialClose(post: Post, view: View) {
        Analytics.logClose(
            requireContext(),
            post.id,
            AdEvent.INTERSTITIAL_SUB_CLOSE.toString()
        )
        SupportAdTracker.get(requireContext()).logSupportClose(
            context,
            post.id,
            AdEvent.INTERSTITIAL_SUB_CLOSE,
        )
        hideInterstitial()
    }

    private fun onInterstitialClick(post: Post, view: View) {
        // The redirect is logged only when a URL exists, but the post opens either way.
        if (post.redirect_url != null) {
            Analytics.logRedirect(requireContext(), post.redirect_url)
            SupportAdTracker.get(requireContext())
                .logSupportRedirect(context, post.id, post.redirect_url)
        }
        openPost(post)
        hideInterstitial()
    }

    private fun hideInterstitial() {
        val tracker = SupportAdTracker.get(requireContext())
        tracker.hideSupport(interstitialSupportLayout)
        interstitialSupportLayout.visibility = View.GONE
    }

    private fun openPost(post: Post) {
        /* Track revenue if possible */
        post.delivery?.revenue_per_click?.let {
            RevenueTracker.trackRevenue(it.toDouble())
        }

        /* Call postback */
        post.callback_url?.let { LocariApplication.component(requireContext()).trackCallback(it) }

        /* Open the post detail, or the redirect link when there is one */
        if (post.redirect_url == null) {
            requireContext().startActivity(
                PostDetailActivity.intentFor(
                    requireContext(),
                    post
                )
            )
        } else if (hostActivity != null) {
            LinkOpener.open(requireActivity(), post)
        }
    }

    @SuppressLint("Recycle", "ClickableViewAccessibility")
    private fun showTabTutorial() {
        // Waits for the first pre-draw so the tab layout has a measured size and screen position
        // for the highlight and overlay offset.
        tabLayout.doOnPreDraw { anchor ->
            val activity = hostActivity ?: return@doOnPreDraw
            val screenWidth = activity.screenWidthDp()
            val width = anchor.measuredWidth.toFloat()
            val height = anchor.measuredHeight.toFloat()

            val target = Target.Builder()
                .setAnchor(anchor)
                .setOverlay(
                    layoutInflater.inflate(R.layout.tutorial_swipe, null).apply {
                        // Below 600 dp of screen width the arrow is hidden.
                        if (screenWidth < 600) {
                            findViewById<View>(R.id.arrow)?.visibility = View.GONE
                        }
                        // Places the overlay content just under the tab bar: the anchor's
                        // on-screen top plus its height.
                        findViewById<View>(R.id.content)?.translationY =
                            anchor.locationOnScreen().second.toFloat() + height
                        findViewById<View>(R.id.submit)?.setOnClickListener {
                            spotlight?.finish()
                        }
                        // Swallows every touch on the overlay, so only the submit button can end
                        // the tutorial.
                        setOnTouchListener { _, _ -> true }
                        findViewById<View>(R.id.hand)?.let {
                            // Runs on the first pre-draw, after the hand is measured; before that,
                            // measuredWidth and measuredHeight are zero and the pivot would sit at
                            // the corner.
                            OneShotPreDrawListener.add(it, HandAnimation(it))
                        }
                    }
                )
                .setShape(RoundedRectangle(height, width, height / 2))
                .build()

            /* De facto singleton */
            spotlight?.finish()
            spotlight = Spotlight.Builder(activity)
                .setTargets(target)
                .setBackgroundColorRes(R.color.tutorial_background)
                .setDuration(500L)
                .setAnimation(DecelerateInterpolator(2f))
                .build()
                .also {
                    it.start()
                }
        }
    }

    private class HandAnimation(private val view: View) : Runnable {
        override fun run() {
            view.pivotX = view.measuredWidth / 2f
            // Pivot set below the view's bottom edge (120% of its height), so the rotation swings
            // the hand like a wrist rather than spinning it in place.
            view.pivotY = view.measuredHeight * 1.2f
            // Total run is 1000 delay + 1000 + 700 + 300 delay + 1000 + 700 = 4700 ms, tilting
            // left 7.8 degrees, back, right 15 degrees, back; it plays once.
            AnimatorSet().run {
                playSequentially(
                    ObjectAnimator.ofFloat(view, "rotation", 0f, -7.8f).setDuration(1000)
                        .apply { startDelay = 1000 },
                    ObjectAnimator.ofFloat(view, "rotation", -7.8f, 0f).setDuration(700),
                    ObjectAnimator.ofFloat(view, "rotation", 0f, 15f).setDuration(1000)
                        .apply { startDelay = 300 },
                    ObjectAnimator.ofFloat(view, "rotation", 15f, 0f).setDuration(700)
                )
                start()
            }
        }
    }

    fun applyCustomColors(customColors: CustomColors) {
        val colorOnBackground = customColors.getForegroundColor(resources)
        val colorBackground = customColors.getBackgroundColor(resources)

        appBar.setBackgroundColor(colorBackground)
        toolbar.setColor(colorOnBackground)
        toolbarIcon.drawable.tint(colorOnBackground)

        hostActivity?.applyStatusBarColor(customColors.getBackgroundDarkColor(resources))

        tabLayout.setTabColors(
            normalColor = ColorUtils.setAlphaComponent(colorOnBackground, 0x99),
            activeColor = colorOnBackground,
        )
        tabLayout.setSelectedTabIndicatorColor(colorOnBackground)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Unbinds the tab layout from the pager whose views are being released.
        tabLayout.setupWithViewPager(null)
    }
}
