/*
 * Shows one writer's posts. A Writer taken from the launch intent seeds the view model, whose
 * LiveData streams feed the adapter, cover image, toolbar colours, snackbars and the three loading
 * indicators. Post clicks come back from the adapter as events and are routed through
 * handleClickEvent to openPostData. The binding is nullable and is cleared in onDestroy, so
 * requireBinding throws if it is read after that. Asynchronous callbacks such as the popup timer
 * and the palette callback use binding? instead.
 */
package com.telletix.locari.presentation.view.writer_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.activity.viewModels
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.palette.graphics.Palette

import app.analytics.EmbeddedElement
import app.databinding.WriterActivityBinding
import app.ui.ext.applyAdjustTopMargin
import app.ui.ext.fadeIn
import app.ui.ext.fadeInOrOut
import app.ui.ext.fadeOut
import app.ui.ext.NavigationUtils.finishOrRedirect
import app.ui.ext.NavigationUtils.finishSafely
import app.ui.ext.isAnimationEnabled
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.observeEvent
import app.ui.ext.resolveThemeAttribute
import app.ui.ext.restoreState
import app.ui.ext.saveState
import app.ui.ext.scrollToTop
import app.ui.ext.applyToolbarColors
import app.ui.ext.setToolbarColors
import app.feed.ClickEvent2
import app.feed.Intention
import app.feed.PostClickHandler
import app.feed.isApiCallOfType
import app.image.getActivityLifecycleOwner
import app.dialog.LoadingVisibility
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import app.tracking.Profile

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.telletix.locari.R
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.abs

@AndroidEntryPoint
class WriterDetailActivity : WriterDetailActivityBase(), PostClickHandler {

    companion object {

        private const val BUNDLE_NAME_WRITER = "BUNDLE_NAME_WRITER"

        fun newIntent(context: Context, writer: Writer): Intent {
            return Intent(context, WriterDetailActivity::class.java).apply {
                putExtra(BUNDLE_NAME_WRITER, writer)
            }
        }
    }

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var adapter: WriterDetailAdapter

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var loadingManager: LoadingVisibility

    private val viewModel: WriterDetailViewModel by viewModels()

    private var binding: WriterActivityBinding? = null
    private val requireBinding: WriterActivityBinding get() = binding!!

    override fun initBase() {
        // Binding Setup
        binding =
            DataBindingUtil.setContentView<WriterActivityBinding>(this, R.layout.writer_activity).apply {
                lifecycleOwner = this@WriterDetailActivity
                setViewModel(this@WriterDetailActivity.viewModel)
            }
    }

    /**
     * For a post click, the tapped item first gets a payload carrying the post id so it can redraw
     * as already read, and then the post is opened. All other event types are ignored.
     */
    private fun handleClickEvent(event: ClickEvent2) {
        if (event is ClickEvent2.ClickPost) {
            event.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(event.postData.post.id))
        }

        when (event) {
            is ClickEvent2.ClickPost -> {
                openPostData(event.postData, event.activityOptions)
            }
            else -> {
            }
        }
    }

    /**
     * Runs only once the writer has loaded. A missing id is recorded as -1, and the slug and id
     * are copied into both the global tracker and the given profile.
     */
    override fun setTrackingData(trackingData: Profile) {
        viewModel.writerLive.value?.let { writer ->
            val id = writer.id ?: -1L

            AnalyticsTracker.setWriterSlug(writer.slug)
            AnalyticsTracker.setWriterId(id)

            trackingData.token = writer.slug
            trackingData.offset = id
        }
    }

    override val hostActivity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before a content view exists, so the whole transition
        // setup runs ahead of super.onCreate.
        if (isAnimationEnabled()) {
            // Set up Shared Element transitions BEFORE super.onCreate()
            window.setSharedElementsUseOverlay(false)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            window.setSharedElementEnterTransition(MaterialContainerTransform(this, true).apply {
                isElevationShadowEnabled = false
                addTarget(android.R.id.content)
            })
        }

        super.onCreate(savedInstanceState)

        // The content root becomes the morph container, with an opaque surface-coloured background
        // so that the transform does not show through to the previous screen.
        if (isAnimationEnabled()) {
            findViewById<View>(android.R.id.content)?.apply {
                transitionName = "shared_element_container"
                background = ColorDrawable(resolveThemeAttribute(R.attr.colorSurface))
            }
        }

        // The writer is read only on a fresh start, not on recreation. If the extra is absent or
        // cannot be read, the activity finishes and returns before any views or observers are
        // wired.
        if (savedInstanceState == null) {
            intent?.takeIf { it.hasExtra(BUNDLE_NAME_WRITER) }?.let { intent ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra(
                        BUNDLE_NAME_WRITER,
                        Writer::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Writer>(BUNDLE_NAME_WRITER)
                }
            }?.let { writer ->
                viewModel.setWriter(writer)
            } ?: run {
                finishSafely(this)
                return
            }
        }

        setupBaseView(requireBinding.postRecyclerView)

        requireBinding.appBarLayout.applyToolbarColors()

        requireBinding.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            finishOrRedirect(this)
        }

        // Tapping the toolbar expands the app bar and scrolls the list back to the top.
        requireBinding.toolbar.setOnClickListener {
            requireBinding.appBarLayout.setExpanded(true, true)
            requireBinding.postRecyclerView.scrollToTop(true)
        }

        requireBinding.postRecyclerView.adapter = adapter

        adapter.eventLiveData.observeEvent(this) {
            handleClickEvent(it)
        }

        requireBinding.postRecyclerView.applyAdjustTopMargin()

        requireBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        requireBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = abs(verticalOffset).toDouble() / appBarLayout.totalScrollRange
            requireBinding.writerNameText.fadeInOrOut(offset >= 0.8, 200L)
        })

        // Reaching the bottom of the list requests more posts with Intention.Refresh, which is the
        // intention that shows the footer spinner below.
        requireBinding.postRecyclerView.scrolledBottom.let { scrolledBottom ->
            scrolledBottom.observeEvent(this) {
                viewModel.fetch(Intention.Refresh)
            }
        }

        viewModel.posts.observe(this) { posts ->
            adapter.submitPosts(posts)
        }

        viewModel.coverMedia.observe(this) { mediaVersion ->
            ImageBindingAdapter.loadMediaVersion(requireBinding.backgroundImage, mediaVersion, onLoaded = {
                it?.let {
                    // Palette runs asynchronously, so binding? skips the update if the activity
                    // has been destroyed meanwhile. The toolbar text takes the dominant swatch's
                    // title colour, or null when there is no swatch.
                    Palette.from(it).generate { palette ->
                        binding?.appBarLayout?.setToolbarColors(
                            null,
                            palette?.dominantSwatch
                                ?.titleTextColor
                        )
                    }
                }
            })
        }

        // The first matching branch wins. A Refresh error from a favorite call therefore shows
        // ERROR_ACCESS, and an error that matches no branch shows nothing. The retry action
        // refetches with Intention.Cancel.
        viewModel.postsStateLive.observeEvent(getActivityLifecycleOwner()) { error ->
            when {
                error.intention == Intention.Cancel || error.intention == Intention.Done ->
                    snackbarManager.show(
                        SnackbarMessage.ERROR_ACCESS_RETRY,
                        onAction = { viewModel.fetch(Intention.Cancel) })
                error.intention == Intention.Refresh ->
                    snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                error.isApiCallOfType("favorite") ->
                    snackbarManager.show(SnackbarMessage.FAVORITE_ERROR)
            }
        }

        // When loading starts, any snackbar is dismissed and the intention picks one indicator:
        // overlay, footer spinner or pull-to-refresh spinner. When loading ends, all three are
        // cleared whatever the intention was.
        viewModel.refreshStateLive.observeEvent(this) { state ->
            if (!state.inProgress) {
                requireBinding.swipeRefreshLayout.setRefreshing(false)
                adapter.setBottomProgressVisible(false)
                loadingManager.setLoading(false)
            } else {
                snackbarManager.dismiss()
                when (state.intention) {
                    Intention.Cancel, Intention.Reload -> {
                        loadingManager.setLoading(true)
                    }
                    Intention.Refresh -> {
                        adapter.setBottomProgressVisible(true)
                    }
                    Intention.Done -> {
                        requireBinding.swipeRefreshLayout.setRefreshing(true)
                    }
                    else -> {
                    }
                }
            }
        }

        viewModel.isLoadingLive.observe(this) { isLoading ->
            requireBinding.postRecyclerView.scrolledCallbackEnabled = isLoading
        }

        // Only a true event shows the popup. A fade-out is queued 1000 ms later, and binding?
        // guards against the view being gone by then.
        viewModel.popupEvent.observeEvent(this) {
            if (it) {
                requireBinding.contentFrame.fadeIn(500, 500)
                requireBinding.contentFrame.postDelayed(1000) {
                    binding?.contentFrame?.fadeOut(500, 4000)
                }
            }
        }

        // State is restored after every observer is attached, and checkNeedPopup runs last so its
        // event reaches the popup observer.
        requireBinding.postRecyclerView.restoreState(savedInstanceState)
        viewModel.restoreState(savedInstanceState)

        viewModel.checkNeedPopup()
    }

    /**
     * The listener and adapter are detached and the adapter is destroyed before the binding is
     * dropped, so that nothing keeps the views alive.
     */
    override fun onDestroy() {
        super.onDestroy()

        requireBinding.swipeRefreshLayout.setOnRefreshListener(null)
        requireBinding.postRecyclerView.adapter = null

        adapter.dispatchDestroy()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The favourite state is re-checked every time the screen returns to the foreground.
        viewModel.checkWriterFavorited()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // binding? is used here because the binding may already be null.
        binding?.postRecyclerView?.saveState(outState)
    }
}
