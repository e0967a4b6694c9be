/*
 * Runs the home screen: it inflates a data-bound layout, asks the view model for feed tabs, builds
 * a tab pager from them and selects a tab from any deep link. Loading, error and tab results come
 * back as LiveData and event streams observed for the view's lifetime, and each ends the spinner,
 * shows a retry snackbar or rebuilds the tabs. The fragment also observes the whole process
 * lifecycle: each app start may request an interstitial post, whose image is loaded before a popup
 * and then a bottom banner are shown. Toolbar, tab and status bar colours follow a shared
 * LiveData. The binding exists only between onCreateView and onDestroyView, so most callbacks
 * return early when it is null.
 */
package com.telletix.locari.presentation.view.home.home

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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.ClickTarget
import app.base.IntentReceiver
import app.databinding.HomeFragmentBinding
import app.dialog.InterstitialAdDialog
import app.dialog.ReviewAlertDialogFragment
import app.feed.Intention
import app.image.AppNavigator
import app.post.model.PostCategory2
import app.preferences.PreferenceStore
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.ui.ext.NavigationUtils
import app.ui.ext.findAppCompatActivity
import app.ui.ext.getActivityIntent
import app.ui.ext.getLocationInWindowPair
import app.ui.ext.observeEvent
import app.ui.ext.parseDeepLink
import app.ui.ext.setVisibleOrGone
import app.ui.ext.tintDrawable
import app.ui.ext.tintToolbar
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
import com.telletix.locari.data.model.common.getForegroundColor
import com.telletix.locari.data.model.common.getStatusBarColor
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.presentation.view.base.InjectableFragment
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import homefeed.FeedTabPagerAdapter
import javax.inject.Inject
import logging.Logger

/**
 * Implements IntentReceiver so a new intent re-runs tab selection, and LifecycleEventObserver so
 * it can react when the app process starts.
 */
class HomeFragment : InjectableFragment(), IntentReceiver, LifecycleEventObserver {
    /**
     * Current tutorial overlay, kept so that a new tutorial can finish the previous one and the
     * overlay's submit button can close it.
     */
    private var spotlight: Spotlight? = null
    /**
     * Replaced on every tab emission; deep-link selection and back handling do nothing while it is
     * null.
     */
    private var feedTabAdapter: FeedTabPagerAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can run after the view
     * is gone check it for null first.
     */
    private var binding: HomeFragmentBinding? = null

    private val viewModel: HomeViewModel by viewModels()
    @Inject lateinit var userPreferences: PreferenceStore
    @Inject lateinit var snackbarManager: FeedbackDisplay
    /**
     * Shared colour source; each non-null value re-tints the toolbar, tabs and status bar through
     * applyCustomColors.
     */
    @Inject lateinit var homeCustomColors: MutableLiveData<CustomColors?>

    /**
     * The binding gets the view model and the view lifecycle owner so layout expressions observe
     * LiveData only while the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<HomeFragmentBinding>(inflater, R.layout.home_fragment, parent, false).also {
            binding = it
            it.setViewModel(viewModel)
            it.lifecycleOwner = viewLifecycleOwner
        }.root

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // onCreateView has just assigned the field, so the assertion holds; the observers below
        // capture this local copy, not the field.
        val binding = binding!!

        // Observes the app process, not the fragment, so ON_START fires when the whole app comes
        // to the foreground; onDestroyView removes it again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Default tint applied before any custom colours arrive; fetchCustomColors replaces it
        // once the shared LiveData holds a value.
        val color = ResourcesCompat.getColor(resources, R.color.A100, null)
        tintToolbar(binding.toolbar, color)
        binding.toolbarLogo.drawable.tintDrawable(color)
        fetchCustomColors()
        binding.interstitialSupportLayout.requestLayout()

        binding.swipeRefresh.setOnRefreshListener(::refreshFeed)

        // Pull-to-refresh is switched off whenever tabs arrive and switched back on only by the
        // error handler below, so it works as a retry gesture after a failure.
        viewModel.feedTabsSource.observe(viewLifecycleOwner) { feedTabs ->
            binding.swipeRefresh.isEnabled = false
            setupTabs(feedTabs)
            selectPendingTab()
        }
        // Any finished load clears both the swipe indicator and the progress bar.
        viewModel.loadingSource.observeEvent(viewLifecycleOwner) { progress ->
            if (!progress.inProgress) stopRefreshing()
        }
        // The snackbar's retry reloads with Intention.Cancel, which also brings the progress bar
        // back.
        viewModel.stateSource.observeEvent(viewLifecycleOwner) {
            binding.swipeRefresh.isEnabled = true
            snackbarManager.show(
                SnackbarMessage.ERROR_ACCESS_RETRY,
                onAction = { loadFeedTabs(Intention.Cancel) },
            )
            Logger.e(Exception(it.exception))
        }
        viewModel.interstitialPostSource.observeEvent(viewLifecycleOwner, ::showInterstitialAd)

        // A first creation loads with Intention.Cancel and shows the progress bar; a recreation
        // with saved state uses Intention.Reload and does not.
        loadFeedTabs(if (savedInstanceState == null) Intention.Cancel else Intention.Reload)
    }

    /**
     * Only Intention.Cancel shows the progress bar; the swipe path passes Done and shows only the
     * swipe indicator. Any snackbar still on screen is dismissed before fetching so an old error
     * does not linger.
     */
    private fun loadFeedTabs(intention: Intention) {
        if (intention == Intention.Cancel) {
            binding?.progressBar?.setVisibleOrGone(true)
        }

        snackbarManager.dismiss()

        viewModel.fetch(intention)
    }

    private fun stopRefreshing() {
        val binding = binding ?: return
        binding.swipeRefresh.isRefreshing = false
        binding.progressBar.setVisibleOrGone(false)
    }

    /**
     * Builds a new adapter on every emission, so the tabs are replaced, not updated in place;
     * titles are read from the adapter by position, and a missing item gives null text.
     */
    private fun setupTabs(feedTabs: List<FeedTab>) {
        val binding = binding ?: return
        val adapter = FeedTabPagerAdapter(this)
        feedTabAdapter = adapter
        binding.viewPager.adapter = adapter
        binding.tabLayout.attachViewPager(binding.viewPager) { tab, position ->
            tab.text = adapter.getItemAt(position)?.name
        }
        adapter.setItems(feedTabs)

        // The tab tutorial runs only for premium users, and again on each tab emission.
        if (LocariApplication.component(requireContext()).isPremium) {
            showTabTutorial()
        }
    }

    /**
     * Tab choice by deep-link action: "feed_tabs" looks up the link's hash, "home" and "fortune"
     * look up the pickup tab, and any other action gives -1. An index of -1 leaves the current tab
     * unchanged. Returns early when there is no link or the tabs are not built yet.
     */
    private fun selectPendingTab() {
        val deepLink = context.getActivityIntent().parseDeepLink() ?: return
        val adapter = feedTabAdapter ?: return
        val index = when (deepLink.action) {
            "feed_tabs" -> adapter.indexOf(deepLink.hash)
            "fortune",
            "home" -> adapter.indexOf(PostCategory2.PICKUP.hash)
            else -> -1
        }
        if (index != -1) {
            // Jumps without animation.
            binding?.viewPager?.setCurrentItem(index, false)
        }
    }

    private fun refreshFeed() {
        loadFeedTabs(Intention.Done)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // With a null intent both checks pass (the action is not ACTION_VIEW and hasExtra
                // is not true), so the fetch still runs.
                val intent = context.getActivityIntent()
                // No interstitial is fetched on a start from a push notification or a deep link.
                if (intent?.action != Intent.ACTION_VIEW && intent?.hasExtra("notification_id") != true) {
                    /* The popup is only shown when not opened from a push notification or deep link */
                    if (!LocariApplication.component(requireContext()).isPremium) {
                        // Any post fetched here comes back through interstitialPostSource to
                        // showInterstitialAd.
                        viewModel.fetchInterstitialAds()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns true when it handled back by switching to the pickup tab. It returns false, leaving
     * back to the host, when pickup is already shown, when pickup is not among the tabs, or when
     * there are no tabs or no view.
     */
    fun onBackPressed(): Boolean {
        /* Go back to the pickup tab */
        val adapter = feedTabAdapter ?: return false
        val viewPager = binding?.viewPager ?: return false
        val adapterIndex = adapter.indexOf(PostCategory2.PICKUP.hash)
        return if (adapterIndex != -1 && adapterIndex != viewPager.currentItem) {
            viewPager.setCurrentItem(adapterIndex, true)
            // Expands the app bar, without animation, so the toolbar is visible on the pickup tab.
            expandAppBar()
            true
        } else {
            false
        }
    }

    /**
     * Intents that arrive while the fragment is alive re-run deep-link tab selection against the
     * existing adapter.
     */
    override fun onIntent(intent: Intent) {
        selectPendingTab()
    }

    /**
     * The observer is tied to the view lifecycle; a null value is ignored and leaves the current
     * colours in place.
     */
    private fun fetchCustomColors() {
        // The Pickup feed sets the home colours from its first post.
        homeCustomColors.observe(viewLifecycleOwner) { it?.let(::applyCustomColors) }
    }

    /**
     * Hides the interstitial banner on every pause, so it is not visible when the screen resumes.
     */
    override fun onPause() {
        hideInterstitial()
        super.onPause()
    }

    /**
     * Runs the review prompt check on every resume; showIfNeeded decides, using the preference
     * store.
     */
    override fun onResume() {
        super.onResume()
        context.findAppCompatActivity()?.let {
            ReviewAlertDialogFragment.showIfNeeded(it, userPreferences)
        }
    }

    fun expandAppBar() {
        binding?.appBarLayout?.setExpanded(true, false)
    }

    /**
     * Shows the popup only after the post's wide image has loaded. Because Glide loads it
     * asynchronously, showPopupFrom checks again that the activity is still alive.
     */
    private fun showInterstitialAd(post: Post?) {
        /* Skip when the host activity is no longer alive */
        if (!NavigationUtils.isActivityAlive(activity)) {
            return
        }
        // Nothing is shown for a missing post.
        post ?: return

        Logger.log("ads: Start Interstitial")

        Glide
            .with(requireContext())
            .load(post.media.postElementWideImageMediaInfo.getUrl())
            .into(object : CustomTarget<Drawable>() {
                // No view holds the drawable, so there is nothing to clear.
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
        if (!NavigationUtils.isActivityAlive(activity)) {
            return
        }
        // The lambda shows the bottom banner for the same post, but only while the activity is
        // alive; the click listener opens the post.
        InterstitialAdDialog(
            requireContext(),
            post.id,
            post.redirect_url,
            post.writer?.name,
            drawable,
            {
                if (NavigationUtils.isActivityAlive(activity)) {
                    showInterstitialSupport(post)
                }
            },
            View.OnClickListener { openPost(post) }
        ).show()

        // An impression is recorded only for posts with delivery data; a campaign id that is not
        // numeric becomes null through toLongOrNull.
        post.delivery?.let { delivery ->
            LocariApplication.getInstance(requireContext()).addActiveImps(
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

    /**
     * Listeners are set again on each call so that they refer to the latest post.
     */
    private fun showInterstitialSupport(post: Post) {
        val binding = binding ?: return
        binding.interstitialSupportCloseButton.setOnClickListener { onInterstitialClose(post, it) }
        binding.interstitialSupportText.text = post.listTitle
        binding.interstitialSupportLayout.setOnClickListener { onInterstitialClick(post, it) }
        binding.interstitialSupportLayout.visibility = View.VISIBLE
        AnalyticsTracker.trackSeeInterstitialSub(requireContext(), post.id)
    }

    /**
     * Reports the close with a fixed 0.0 value, then hides the banner.
     */
    private fun onInterstitialClose(post: Post, view: View) {
        AnalyticsTracker.trackInterstitialClose(requireContext(), post.id, 0.0)
        hideInterstitial()
    }

    /**
     * Tracks the banner click, plus a link click when the post has a redirect URL, then opens the
     * post and hides the banner.
     */
    private fun onInterstitialClick(post: Post, view: View) {
        AnalyticsTracker.trackInterstitialClick(requireContext(), post.id, ClickTarget.INTERSTITIAL_SUB.toString())
        if (post.redirect_url != null) {
            AnalyticsTracker.trackLinkClick(requireContext(), post.redirect_url)
        }
        openPost(post)
        hideInterstitial()
    }

    private fun hideInterstitial() {
        binding?.interstitialSupportLayout?.visibility = View.GONE
    }

    /**
     * Revenue is tracked only when delivery has revenue_per_click, and the postback is sent only
     * when callback_url is set. Posts without redirect_url open PostDetailActivity; the others go
     * through AppNavigator, and only while the fragment has an activity.
     */
    private fun openPost(post: Post) {
        /* Track revenue if possible */
        post.delivery?.revenue_per_click?.let {
            AdjustTracker.trackRevenue(it.toDouble())
        }

        /* Call postback */
        post.callback_url?.let { LocariApplication.getInstance(requireContext()).sendPostViewCallback(it) }

        /* Open the post detail, or the redirect link when there is one */
        if (post.redirect_url == null) {
            requireContext().startActivity(
                PostDetailActivity.createIntentWithPost(
                    requireContext(),
                    post
                )
            )
        } else if (activity != null) {
            AppNavigator.openPost(requireActivity(), post)
        }
    }

    @SuppressLint("Recycle", "ClickableViewAccessibility")
    private fun showTabTutorial() {
        // Waits for the tab layout's next pre-draw, when its measured size and window position are
        // known.
        binding?.tabLayout?.doOnPreDraw { anchor ->
            val activity = activity ?: return@doOnPreDraw
            val screenWidth = activity.resources.configuration.screenWidthDp
            val width = anchor.measuredWidth.toFloat()
            val height = anchor.measuredHeight.toFloat()

            val target = Target.Builder()
                .setAnchor(anchor)
                .setOverlay(
                    layoutInflater.inflate(R.layout.tutorial_swipe, null).apply {
                        // On screens narrower than 600dp the arrow is hidden.
                        if (screenWidth < 600) {
                            findViewById<View>(R.id.arrow)?.visibility = View.GONE
                        }
                        // Places the content just below the tabs: the anchor's window Y plus its
                        // height, so tabs at y=200 with height 48 give 248.
                        findViewById<View>(R.id.content)?.translationY =
                            anchor.getLocationInWindowPair().second.toFloat() + height
                        findViewById<View>(R.id.submit)?.setOnClickListener {
                            spotlight?.finish()
                        }
                        // Consumes every touch so the screen underneath cannot be used until
                        // submit finishes the spotlight.
                        setOnTouchListener { _, _ -> true }
                        findViewById<View>(R.id.hand)?.let {
                            // The hand animation starts once the hand view has been measured.
                            OneShotPreDrawListener.add(it, HandAnimation(it))
                        }
                    }
                )
                .setShape(RoundedRectangle(height, width, height / 2))
                .build()

            /* De facto singleton */
            spotlight?.finish()
            // Finishing any earlier spotlight first means only one overlay is shown, even though
            // each tab emission can start a tutorial again.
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

    /**
     * Runs once, just before the hand view is drawn. The pivot is at 120% of the view's height, so
     * the hand swings around a point below its bottom edge.
     */
    private class HandAnimation(private val view: View) : Runnable {
        override fun run() {
            view.pivotX = view.measuredWidth / 2f
            view.pivotY = view.measuredHeight * 1.2f
            // Played once in order: wait 1s, tilt to -7.8° over 1s, return over 0.7s, wait 0.3s,
            // tilt to 15° over 1s, return over 0.7s, which is 4.7s in total.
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

    /**
     * Public so that other code can apply colours; it returns without doing anything when there is
     * no view or no activity.
     */
    fun applyCustomColors(customColors: CustomColors) {
        val binding = binding ?: return
        val activity = activity ?: return
        val colorOnBackground = customColors.getForegroundColor(activity)
        val colorBackground = customColors.getBackgroundColor(activity)

        binding.appBarLayout.setBackgroundColor(colorBackground)
        tintToolbar(binding.toolbar, colorOnBackground)
        binding.toolbarLogo.drawable.tintDrawable(colorOnBackground)

        activity.window.statusBarColor = customColors.getStatusBarColor(activity)

        // Unselected tabs use the foreground colour at alpha 0x99 (153 of 255, about 60%), and the
        // selected tab uses it fully opaque.
        binding.tabLayout.setTabTextColors(
            ColorUtils.setAlphaComponent(colorOnBackground, 0x99),
            colorOnBackground,
        )
        binding.tabLayout.setSelectedTabIndicatorColor(colorOnBackground)
    }

    /**
     * Undoes the process observer and the tab-to-pager link set up for this view, then drops the
     * binding so that later callbacks see null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        binding?.let { it.tabLayout.detachViewPager(it.viewPager) }
        binding = null
    }
}
