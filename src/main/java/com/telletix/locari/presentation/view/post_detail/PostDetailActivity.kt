/*
 * Shows one post in a RecyclerView, driven by PostDetailViewModel. onCreate resolves a post id
 * from the intent, passes it to the view model, routes the adapter's click and visibility events
 * back to the view model, and observes the view model's LiveData streams to bind the post, its
 * elements and its footer sections, and to show errors and loading states. When a post arrives it
 * is saved to history, may start a favorite-button tutorial, and requests a single adaptive banner
 * whose load or failure moves the floating action button and content layout. The binding set in
 * initBase and the adView field are shared by all of these paths and are released in onDestroy.
 */
package com.telletix.locari.presentation.view.post_detail

import app.analytics.EmbeddedElement
import app.analytics.Screen
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.textfield.TextInputEditText
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.presentation.view.photo.PhotoActivity
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import com.telletix.locari.presentation.view.writer_detail.WriterDetailActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.config.AdConfig
import app.databinding.PostActivityBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import exception.RedirectException
import app.ui.ext.getScreenHeight
import app.ui.ext.NavigationUtils
import app.ui.ext.applyAdjustBottomMargin
import app.ui.ext.applyAdjustTranslationY
import app.ui.ext.applyAdjustTopMargin
import app.ui.ext.getLongExtraOrDefault
import app.ui.ext.getParcelableExtraCompat
import app.ui.ext.hideKeyboard
import app.ui.ext.getLocationInWindowPair
import app.ui.ext.observeEvent
import app.ui.ext.parseDeepLink
import app.ui.ext.relayoutSpotlight
import app.ui.ext.removeFromParent
import app.ui.ext.resolveThemeAttribute
import app.ui.ext.restoreState
import app.ui.ext.scrollToTop
import app.ui.ext.setValueThreadSafe
import app.ui.ext.setFabVisible
import app.ui.ext.showKeyboard
import app.base.PostItem
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog.LoadingVisibility
import logging.Logger
import app.image.AppNavigator
import app.image.ToastHelper
import app.image.getActivityLifecycleOwner
import retrofit2.HttpException
import app.feed.ClickEvent
import app.feed.Intention
import app.feed.PostAdHandler
import app.feed.isApiCallOfType
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.Profile
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

/**
 * Serves as its own hostActivity and reports the view model's screen as trackingType for the base
 * class's tracking calls.
 */
class PostDetailActivity : PostDetailActivityBase(), PostAdHandler {

    @Inject
    lateinit var adapter: PostDetailAdapter

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var loadingManager: LoadingVisibility

    private var binding: PostActivityBinding? = null
    private var adView: AdView? = null
    private var spotlight: Spotlight? = null

    /**
     * Furthest element position reached while reading, starting at 1 and only ever raised.
     * setPendingTrackingData reads it, capped at the element count.
     */
    private var maxPostElementIndex: Int = 1

    /**
     * Set to true once the banner is attached and to false when no banner is requested. Each
     * change re-lays out any running spotlight, because the banner moves the action button.
     */
    private val overlayVisible = MutableLiveData<Boolean>()
    private val viewModel: PostDetailViewModel by viewModels()

    override val hostActivity: Activity
        get() = this

    override val trackingType: Screen
        get() = viewModel.screen

    override fun initBase() {
        // setContentView inflates the layout and returns its binding. The lifecycle owner lets
        // LiveData expressions in the layout update while this activity is active.
        binding = DataBindingUtil.setContentView(this, R.layout.post_activity)
        binding!!.lifecycleOwner = this
        binding!!.setViewModel(viewModel)
    }

    private fun handleItemAction(event: ClickEvent) {
        // A clicked post is marked as already read through a payload carrying its id before it
        // opens, so the list row can restyle without a full rebind.
        if (event is ClickEvent.ClickPost) {
            event.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(event.postData.post.id))
        }
        // Activity options become a transition bundle only while the host is still alive;
        // otherwise startActivity gets null and no shared-element animation runs. Events not
        // listed here are ignored.
        when (event) {
            is ClickEvent.ClickPost -> openPostData(event.postData, event.activityOptions)
            is ClickEvent.ClickLink -> AppNavigator.openLink(
                this,
                event.url,
                event.redirectUrl,
                viewModel.pictureId,
                viewModel.campaignId,
                event.via,
            )
            is ClickEvent.ClickWriter -> startActivity(
                WriterDetailActivity.newIntent(this, event.writer),
                event.activityOptions?.toBundle()?.takeIf { NavigationUtils.isActivityAlive(hostActivity) },
            )
            is ClickEvent.ClickCancel -> showInquiryDialog()
            is ClickEvent.ClickDismiss -> showLetterDialog(this)
            is ClickEvent.ClickTag -> startActivity(SearchResultActivity.createTagIntent(this, event.tag))
            is ClickEvent.ClickPictureDetail -> startActivity(
                PhotoActivity.createIntentWithPost(this, event.photoWithPost),
                event.activityOptions?.toBundle()?.takeIf { NavigationUtils.isActivityAlive(hostActivity) },
            )
            is ClickEvent.FavoritePicture -> viewModel.toggleFavoritePicture(this, event.pictureId, true)
            is ClickEvent.UnfavoritePicture -> viewModel.toggleFavoritePicture(this, event.pictureId, false)
            is ClickEvent.ClickRetry -> viewModel.sharePost(this)
            is ClickEvent.ClickWriterFavorite -> viewModel.toggleWriterFavorite(this, true)
            is ClickEvent.ClickWriterUnfavorite -> viewModel.toggleWriterFavorite(this, false)
            else -> Unit
        }
    }

    /**
     * Uses the first section as the anchor: its adapter position is the index where in-feed ads
     * are inserted among the posts of every section. If the list is empty, or the anchor is not in
     * the adapter (position -1), nothing happens.
     */
    private fun updatePostItems(
        sections: List<PostItem<*>>,
        isModified: Boolean,
        updateAdsState: Boolean = true,
    ) {
        // The adapter lookup and the payload notification run on the main thread, ad insertion
        // off it.
        lifecycleScope.launch(Dispatchers.Main) {
            val anchoredSection = sections.firstOrNull() ?: return@launch

            // For example, an anchor bound at position 12 makes insertInfeedAds start from index
            // 12.
            val index = adapter.getAdapterPosition(anchoredSection).takeIf { it != -1 } ?: return@launch
            val posts = sections.flatMap { section -> section.posts }

            withContext(Dispatchers.Default) {
                viewModel.insertInfeedAds(hostActivity, posts, index, isModified)
            }

            // updateAdsState defaults to true, so each section gets the ads-state payload after
            // insertion finishes.
            if (updateAdsState) {
                sections.forEach { section ->
                    section.notifyChanged("PAYLOAD_UPDATE_ADS_STATE" to true)
                }
            }
        }
    }

    /**
     * Runs on every post emission. Because adView is stored as soon as the request is made, only
     * the first emission ever builds a banner.
     */
    private fun loadPostAd(post: Post) {
        // No banner for sponsored posts or when one has already been set up
        if (post.is_ad || adView != null) {
            // Reporting false lets the overlay observer re-lay out a running tutorial even though
            // no banner will appear.
            overlayVisible.setValueThreadSafe(false)
            return
        }

        val context = this

        val adView = AdView(context)
        // densityDpi / 160 gives pixels per dp. A 1080 px container at 420 dpi is 1080 / 2.625 =
        // 411 dp. An unmeasured container or a missing binding gives 0, which falls back to
        // screenWidthDp.
        val density = adView.resources.configuration.densityDpi / 160f
        val adWidth = binding?.container?.width ?: 0

        adView.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (adWidth / density).toInt().takeIf { it != 0 }
                    ?: adView.resources.configuration.screenWidthDp
            )
        )
        adView.adUnitId = AdConfig.bannerAdUnitId
        // Each callback runs after loadAd, possibly long after this method returns, so views are
        // reached through binding?. and tolerate a cleared binding.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // If the activity is gone by the time the ad arrives, the banner is torn down
                // instead of being attached.
                if (isDestroyed) {
                    hideAd(adView)
                    return
                }

                // With the banner occupying the bottom, the action button drops its inset-driven
                // offset. The content layout takes the bottom margin instead and is shown.
                binding?.actionButton?.translationY = 0f
                binding?.actionButton?.setOnApplyWindowInsetsListener(null)
                binding?.contentLayout?.applyAdjustBottomMargin()
                binding?.contentLayout?.visibility = View.VISIBLE
                // Clearing the container first keeps exactly one banner in it.
                binding?.container?.removeAllViews()
                binding?.container?.addView(adView)

                overlayVisible.setValueThreadSafe(true)
            }

            override fun onAdClosed() {
                hideAd(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The load error is logged wrapped in an Exception carrying its text, and then the
                // banner is removed just as when it is closed.
                Logger.error(Exception(error.toString()))

                hideAd(adView)
            }
        }

        val adRequest = AdRequest.Builder().build()
        Logger.debug("AdRequest.isTestDevice(): ${adRequest.isTestDevice(context)}")

        adView.loadAd(adRequest)

        // Stored before the load completes, so the guard above and the pause, resume and destroy
        // calls all see it.
        this.adView = adView
    }

    /**
     * Reverses onAdLoaded: hides the content layout and restores the action button's inset-based
     * offset. The listener is swapped for an empty one before destroy so no further callbacks
     * reach this activity. The adView field is not cleared, so loadPostAd will not request another
     * banner.
     */
    private fun hideAd(adView: AdView) {
        binding?.contentLayout?.visibility = View.GONE
        binding?.contentLayout?.setOnApplyWindowInsetsListener(null)
        binding?.actionButton?.applyAdjustTranslationY()

        adView.adListener = object : AdListener() {}
        adView.removeFromParent()
        adView.destroy()
    }

    private fun showInquiryDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.dialog_inquiry_title_post)
            setMessage(R.string.dialog_inquiry_text_post)
            // Confirming hands off to the view model to open the post in the app. Cancel only
            // dismisses.
            setPositiveButton(R.string.dialog_inquiry_yes) { _, _ -> viewModel.openPostInApp(this@PostDetailActivity) }
            setNegativeButton(R.string.common_cancel, null)
            show()
        }
    }

    /**
     * Second step of sending feedback. The positive listener is replaced on the button after
     * show(), because getButton has no button before then, and this keeps the dialog open until
     * sendLetter reports success instead of dismissing on click.
     */
    private fun showFeedbackDialog(
        context: Context,
        viewModel: PostDetailViewModel,
        feedback: String,
        successCallback: (() -> Unit)?,
    ) {
        MaterialAlertDialogBuilder(context).apply {
            setMessage(R.string.post_element_feedback_confirm_title)
            setNegativeButton(R.string.common_cancel, null)
            setPositiveButton(R.string.post_element_feedback_send, null)
            val dialog = create()
            dialog.show()

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // On success the snackbar is anchored to the action button only when the banner
                // layout is hidden. Then successCallback closes the input dialog, and this
                // confirmation closes last.
                viewModel.sendLetter(feedback) {
                    binding?.let {
                        snackbarManager.show(
                            SnackbarMessage.FEEDBACK_DONE,
                            if (it.contentLayout.isVisible) null else it.actionButton,
                        )
                    }

                    successCallback?.invoke()

                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * First step of sending feedback: a text input dialog that does not close on outside taps, so
     * typed text is not lost. The keyboard opens once the dialog is shown.
     */
    private fun showLetterDialog(context: Context) {
        MaterialAlertDialogBuilder(context).apply {
            setTitle(R.string.post_element_feedback_title)
            setView(R.layout.dialog_letter_input_view)
            setNegativeButton(R.string.common_cancel, null)
            setPositiveButton(R.string.post_element_feedback_send, null)

            val dialog = create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnShowListener {
                showKeyboard(dialog, dialog.findViewById<TextInputEditText>(R.id.feedbackInput))
            }
            dialog.show()

            // The keyboard is hidden before dismissing so it does not stay open over the activity.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                hideKeyboard(dialog)
                dialog.dismiss()
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                hideKeyboard(dialog)

                // Missing or blank input does nothing and leaves the dialog open. Non-blank text
                // opens the confirmation, whose success dismisses this dialog.
                dialog.findViewById<TextInputEditText>(R.id.feedbackInput)
                    ?.text?.toString()
                    ?.takeIf(String::isNotBlank)
                    ?.let {
                        showFeedbackDialog(context, viewModel, it) {
                            dialog.dismiss()
                        }
                    }
            }
        }
    }

    /**
     * Waits for the action button's pre-draw pass so its measured size and window position are
     * known, shows the button, and then spotlights it with an overlay.
     */
    private fun showTutorial() {
        val fab = binding!!.actionButton
        fab.doOnPreDraw { view ->
            binding?.actionButton?.setFabVisible(true)

            val height = getScreenHeight()
            val targetBuilder = Target.Builder().setAnchor(view)
            val overlay = layoutInflater.inflate(R.layout.tutorial_post_favorite, null).apply {
                // Below 600 in getScreenHeight's units, the arrow is hidden.
                if (height < 600) {
                    findViewById<View>(R.id.arrow)?.visibility = View.GONE
                }
                // The offset is the button's window y minus the screen height. A button at y 1800
                // on a 2000 tall screen gives -200.
                findViewById<View>(R.id.content)?.translationY =
                    view.getLocationInWindowPair().second.toFloat() - height
                findViewById<View>(R.id.submit)?.setOnClickListener { spotlight?.finish() }
                // Swallow touches so only the tutorial controls react
                setOnTouchListener { _, _ -> true }
                // Runs once: after a 700 ms delay the heart shrinks to 94% over 700 ms, grows back
                // over 700 ms, and then the filled heart fades in over 700 ms, for 2800 ms in
                // total.
                findViewById<View>(R.id.heart)?.let { heart ->
                    heart.doOnPreDraw { heartView ->
                        findViewById<View>(R.id.heartFilled)?.let { heartFilled ->
                            AnimatorSet().apply {
                                playSequentially(
                                    AnimatorSet().apply {
                                        play(ObjectAnimator.ofFloat(heartView, "scaleX", 0.94f))
                                            .with(ObjectAnimator.ofFloat(heartView, "scaleY", 0.94f))
                                    }.setDuration(700L).apply { startDelay = 700L },
                                    AnimatorSet().apply {
                                        play(ObjectAnimator.ofFloat(heartView, "scaleX", 1.0f))
                                            .with(ObjectAnimator.ofFloat(heartView, "scaleY", 1.0f))
                                    }.setDuration(700L),
                                    ObjectAnimator.ofFloat(heartFilled, "alpha", 1.0f).setDuration(700L),
                                )
                                start()
                            }
                        }
                    }
                }
            }

            // Circular hole whose radius is the button's measured height, scaled by the animation
            // value from 0 to full over 500 ms. The centre is recomputed from the button's window
            // position on every draw, so the hole follows the button if the banner moves it.
            val target = targetBuilder.setOverlay(overlay).setShape(object : Shape {
                private val radius = view.measuredHeight.toFloat()
                override val duration = 500L
                override val interpolator = Circle.DEFAULT_INTERPOLATOR

                override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
                    val (x, y) = view.getLocationInWindowPair()
                    canvas.drawCircle(x + view.width / 2f, y + view.height / 2f, value * radius, paint)
                }
            }).build()

            // Any earlier spotlight is finished before the new one replaces it, so two overlays
            // never stack.
            spotlight?.finish()
            spotlight = Spotlight.Builder(this)
                .setTargets(target)
                .setBackgroundColorRes(R.color.tutorial_background)
                .setDuration(500L)
                .setAnimation(DecelerateInterpolator(2f))
                .build()
                .apply { start() }
        }
    }

    /**
     * Reports reading progress as the furthest position capped at the element count. With a
     * furthest position of 5, 3 elements report 3 and 10 elements report 5. With no elements,
     * min(1, 0) reports 0.
     */
    override fun setPendingTrackingData(trackingData: Profile) {
        val postElementSize = viewModel.postElementCount
        val postElementIndex = min(maxPostElementIndex, postElementSize)

        AnalyticsTracker.setPostElementIndex(postElementIndex)
        AnalyticsTracker.setPostElementSize(postElementSize)
        AnalyticsTracker2.getInstance(this)
            .updateProgress(this, postElementIndex, postElementSize)

        super.setPendingTrackingData(trackingData)
    }

    /**
     * Every missing id is sent as -1. The campaign id is a string, so a non-numeric value also
     * becomes -1 here and null in trackingData.
     */
    override fun setTrackingData(trackingData: Profile) {
        AnalyticsTracker.setPostId(viewModel.pictureId ?: -1L)
        AnalyticsTracker.setNotificationId(viewModel.notificationId ?: -1L)
        AnalyticsTracker.setPostCampaignId(viewModel.campaignId?.toLongOrNull() ?: -1L)
        AnalyticsTracker.setPictureId(intent.getLongExtraOrDefault("BUNDLE_NAME_PICTURE_ID", -1L))
        AnalyticsTracker.setPostCollectionId(intent.getLongExtraOrDefault("post_collections_content", -1L))
        AnalyticsTracker.setPostTagId(
            intent.getParcelableExtraCompat<PostTag>("BUNDLE_NAME_SEARCH_TAG")?.id ?: -1L
        )

        trackingData.usedCount = viewModel.pictureId
        trackingData.pendingCount = viewModel.campaignId?.toLongOrNull()

        AdjustTracker.trackProductView(viewModel.pictureId ?: -1L)
    }

    /**
     * requestFeature must be called before any content is added to the window, which is why the
     * transition setup comes before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (NavigationUtils.isActivityAlive(this)) {
            window.setSharedElementsUseOverlay(false)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            window.sharedElementEnterTransition = MaterialContainerTransform(this, true).apply {
                isElevationShadowEnabled = false
                addTarget(android.R.id.content)
            }
        }

        super.onCreate(savedInstanceState)

        if (NavigationUtils.isActivityAlive(this)) {
            // Gives the root view the transition name used for the container morph and an opaque
            // surface-colored background.
            findViewById<View>(android.R.id.content)?.run {
                transitionName = "shared_element_container"
                background = ColorDrawable(resolveThemeAttribute(R.attr.colorSurface))
            }
        }

        // The id comes from the parcelled post, then from the deep link, then from the "id" extra,
        // and is -1 when none of them supplies one.
        val post = intent.getParcelableExtraCompat<Post>("post")
        val id = post?.id
            ?: intent.parseDeepLink()?.id
            ?: intent.getLongExtraOrDefault("id", -1L)

        // Without an id, a URI in the intent is routed elsewhere before this screen closes;
        // otherwise the screen finishes or redirects. Returning here keeps the binding and the
        // view model untouched.
        if (id == -1L) {
            val deepLink = intent?.dataString
            if (deepLink != null) {
                AppNavigator.routeUrl(this, deepLink)

                NavigationUtils.finishSafely(this)
            } else {
                NavigationUtils.finishOrRedirect(this)
            }

            return
        }

        // An explicit campaign extra takes precedence over the campaign carried by the parcelled
        // post.
        viewModel.campaignId =
            intent.getStringExtra("BUNDLE_NAME_POST_CAMPAIGN_ID")
                ?: post?.campaignId
        viewModel.notificationId =
            intent.getLongExtraOrDefault("notification_id", -1L)

        viewModel.setPostContext(post, id)

        // From here on binding!! requires initBase to have run during super.onCreate.
        setupBaseView(binding!!.recyclerView)
        binding!!.toolbar.applyAdjustTopMargin()

        binding!!.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }
        binding!!.toolbar.setOnMenuItemClickListener {
            viewModel.sharePost(this)
            true
        }
        binding!!.toolbar.setOnClickListener {
            binding!!.recyclerView.scrollToTop(true)
        }

        binding!!.recyclerView.adapter = adapter

        // Clicks in the list are dispatched by handleItemAction. Ids that become visible trigger a
        // fetch of their favorite state.
        adapter.combinedEventsLiveData.observeEvent(this) { handleItemAction(it) }
        adapter.visibleIdSource.observeEvent(this) { viewModel.fetchPictureFavorited(it) }

        binding!!.recyclerView.addOnScrollListener(object : ReadingScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val offset = recyclerView.computeVerticalScrollOffset()

                binding!!.toolbar.applyScrollOffset(dy, offset)
            }

            override fun onReadingFinished(recyclerView: RecyclerView) {
                // Reaching the end of reading records the post open through the view model.
                viewModel.recordPostOpen(this@PostDetailActivity)
            }

            override fun onReadingPositionChanged(recyclerView: RecyclerView, position: Int) {
                super.onReadingPositionChanged(recyclerView, position)

                // Two positions are subtracted before comparing. Position 8 raises the value to 6,
                // and anything at or below the current maximum is ignored.
                maxPostElementIndex = max(maxPostElementIndex, position - 2)
            }
        })

        binding!!.recyclerView.applyAdjustBottomMargin()
        binding!!.actionButton.applyAdjustTranslationY()

        binding!!.swipeRefresh.setOnRefreshListener { viewModel.fetchOnResume(this) }
        // The listener removes itself on its first call, so the offset is set only once. A 63 px
        // status bar places the spinner at 83 px.
        binding!!.swipeRefresh.setOnApplyWindowInsetsListener { view, insets ->
            view.setOnApplyWindowInsetsListener(null)
            val top = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars()).top
            // Keep the refresh indicator below the system bar
            binding?.swipeRefresh?.setProgressViewOffset(false, 0, top + 20)
            // The insets are forwarded to the view's own handling so its default inset behaviour
            // still applies.
            view.onApplyWindowInsets(insets)
        }

        // Re-lays out the tutorial whenever the banner state changes.
        overlayVisible.observe(this) {
            spotlight?.relayoutSpotlight()
        }

        viewModel.resultEventsLazy.observeEvent(getActivityLifecycleOwner()) {
            // Failed Cancel or Done loads are handled in order: a redirect opens its URL and
            // closes this screen, a 404 shows the no-data state, and anything else offers a retry
            // that reloads.
            if (it.intention == Intention.Cancel || it.intention == Intention.Done) {
                val error = it.exception
                if (error is RedirectException) {
                    AppNavigator.routeUrl(this, error.url, notificationId = error.postId, via = error.referrer)
                    NavigationUtils.finishSafely(this)
                } else if (error is HttpException && error.code() == 404) {
                    adapter.showNoData()
                } else {
                    snackbarManager.show(
                        SnackbarMessage.ERROR_ACCESS_RETRY,
                        if (binding!!.contentLayout.isVisible) null else binding!!.actionButton,
                        { viewModel.fetch(this, Intention.Reload) },
                    )
                }
            } else if (it.isApiCallOfType("favorite")) {
                // Favorite failures show a snackbar, and feedback send failures show a toast.
                // Snackbars anchor to the action button only when the banner layout is hidden.
                snackbarManager.show(
                    SnackbarMessage.FAVORITE_ERROR,
                    if (binding!!.contentLayout.isVisible) null else binding!!.actionButton,
                )
            } else if (it.isApiCallOfType("sendLetter")) {
                val text = resources.getText(R.string.notice_message_feedback_error)
                ToastHelper.showToast(this, text)
            }
        }
        viewModel.fetchStatusLazy.observeEvent(this) {
            // When a fetch ends, all three indicators are cleared whatever started them. While a
            // fetch runs, its intention picks the indicator: full loading, list bottom margin, or
            // the swipe spinner.
            if (!it.inProgress) {
                binding!!.swipeRefresh.isRefreshing = false
                adapter.setLayoutBottomMargin(false)
                loadingManager.setLoading(false)
            } else {
                snackbarManager.dismiss()
                when (it.intention) {
                    Intention.Cancel, Intention.Reload -> loadingManager.setLoading(true)
                    Intention.Refresh -> adapter.setLayoutBottomMargin(true)
                    Intention.Done -> binding!!.swipeRefresh.isRefreshing = true
                    else -> Unit
                }
            }
        }
        // A true value starts the favorite-button tutorial.
        viewModel.boolEventsLazy.observeEvent(this) {
            if (it) {
                showTutorial()
            }
        }
        // The snackbar's action opens the photo that was just favorited.
        viewModel.longEventsLazy.observeEvent(this) { photoId ->
            snackbarManager.show(
                SnackbarMessage.FAVORITE_PHOTO_ON,
                if (binding!!.contentLayout.isVisible) null else binding!!.actionButton,
                { startActivity(PhotoActivity.createIntentWithId(this, photoId)) },
            )
        }
        viewModel.writerEventsLazy.observeEvent(this) { writer ->
            snackbarManager.show(
                SnackbarMessage.FAVORITE_WRITER_ON,
                if (binding!!.contentLayout.isVisible) null else binding!!.actionButton,
                { startActivity(WriterDetailActivity.newIntent(this, writer)) },
            )
        }

        viewModel.writerFavoritedEvents.observe(this) { (slug, favorited) ->
            adapter.updateWriterItemsBySlug(slug, favorited)
        }

        // map is used only for its side effect of updating each matching picture item.
        viewModel.pictureFavoritedEvents.observe(this) { states ->
            states.map { (postId, isFavorited) ->
                adapter.updatePictureItemsById(postId, isFavorited)
            }
        }

        // Each post emission saves history, checks whether the tutorial is needed, tries the
        // banner, and then binds the writer slug and the post.
        viewModel.postLiveDataLazy.observe(this) {
            viewModel.saveViewHistory(it)
            viewModel.checkNeedTutorial()

            loadPostAd(it)

            adapter.setSlug(it.writer?.slug)
            adapter.bindPost(it)
        }

        viewModel.postElementsLiveData.observe(this) {
            adapter.bindElements(it, viewModel.isAd)
        }

        viewModel.footerSectionsLiveData.observe(this) {
            adapter.setSections(it)
        }

        // Ad refresh requests from the adapter run through updatePostItems with a single section
        // and isModified set to false.
        adapter.adsUpdateEvent.observeEvent(this) { updatePostItems(listOf(it), false) }

        // The scroll position is restored before the fetch starts.
        binding!!.recyclerView.restoreState(savedInstanceState)

        // The callback is enabled only when the screen opened a task of its own (a link or a
        // notification), so that back goes on to the app rather than out of it.
        onBackPressedDispatcher.addCallback(this, isTaskRoot) {
            NavigationUtils.finishOrRedirect(this@PostDetailActivity)
        }

        // The fetch starts last, so every observer above is registered before results arrive.
        viewModel.fetchWithBundle(this, savedInstanceState)
    }

    /**
     * The banner is detached from its listener and destroyed before super.onDestroy, so late ad
     * callbacks do not touch views. The adapter is then detached and told to destroy. After
     * binding is nulled, only binding?. access is usable.
     */
    override fun onDestroy() {
        adView?.adListener = object : AdListener() {}
        adView?.destroy()
        adView = null

        super.onDestroy()

        binding!!.swipeRefresh.setOnRefreshListener(null)
        binding!!.recyclerView.adapter = null

        adapter.dispatchDestroy()

        binding = null
    }

    override fun onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()

        // Every resume re-queries the favorite state of the post, the writer and the pictures.
        viewModel.checkPostFavorited()
        viewModel.checkWriterFavorited()
        viewModel.checkPictureFavorited()
    }

    companion object {
        /**
         * The campaign extra is added only when it is non-null. With no parcelled post here,
         * onCreate then leaves campaignId null.
         */
        fun createIntent(context: Context, id: Long, campaignId: String? = null): Intent =
            Intent(context, PostDetailActivity::class.java).apply {
                putExtra("id", id)

                campaignId?.let {
                    putExtra("BUNDLE_NAME_POST_CAMPAIGN_ID", it)
                }
            }

        /**
         * onCreate takes the id from this post and also passes the post itself to setPostContext.
         */
        fun createIntentWithPost(context: Context, post: Post): Intent =
            Intent(context, PostDetailActivity::class.java).apply {
                putExtra("post", post)
            }
    }
}
