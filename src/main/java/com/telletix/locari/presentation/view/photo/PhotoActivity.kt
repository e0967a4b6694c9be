/*
 * Shows one photo and a list of related posts, started from either a full PhotoWithPost extra or
 * just a picture ID. onCreate passes whichever extra is present to PhotoViewModel, then wires up
 * the view and observes the view model. Errors become snackbars, progress drives the swipe spinner
 * or loading overlay, a flag shows a timed popup, and the post list is drawn into controlsLayout.
 * Tapping a post updates the view model's favorited states and opens post detail. When animations
 * are enabled, a shared-element container transform plays on entry, and the video player follows
 * pause, resume and destroy.
 */
package com.telletix.locari.presentation.view.photo

import app.analytics.EmbeddedElement
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.toPostData
import app.databinding.CommonViewPostListBinding
import app.databinding.PhotoActivityBinding
import com.telletix.locari.presentation.widget.NestedScrollListener
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.dialog.LoadingVisibility
import app.ui.ext.getLongExtraOrNull
import app.ui.ext.NavigationUtils
import app.ui.ext.fadeIn
import app.ui.ext.fadeOut
import app.ui.ext.filterNonNullKeys
import app.ui.ext.isAnimationEnabled
import app.ui.ext.sharedElementOptions
import app.ui.ext.observeEvent
import app.ui.ext.resolveThemeAttribute
import app.feed.ClickEvent2
import app.feed.Intention
import app.feed.PostClickHandler
import app.feed.isApiCallOfType
import app.image.getActivityLifecycleOwner
import javax.inject.Inject
import app.tracking.AnalyticsTracker
import app.tracking.Profile

/**
 * 静止画アクティビティクラス
 *
 */
class PhotoActivity : PhotoActivityBase(), PostClickHandler{

    companion object {
        /**
         * Carries the full photo payload, so the view model can start from it without a lookup;
         * onCreate checks this extra first.
         */
        fun createIntentWithPost(context: Context, photoWithPost: PhotoWithPost): Intent {
            return Intent(context, PhotoActivity::class.java).apply {
                putExtra("BUNDLE_NAME_PICTURE_CONTENTS", photoWithPost)
            }
        }

        /**
         * ID-only launch, used by onCreate only when the contents extra is absent.
         */
        fun createIntentWithId(context: Context, pictureId: Long): Intent {
            return Intent(context, PhotoActivity::class.java).apply {
                putExtra("BUNDLE_NAME_PICTURE_ID", pictureId)
            }
        }
    }

    @Inject
    lateinit var snackbarManager: FeedbackDisplay
    @Inject
    lateinit var loadingManager: LoadingVisibility

    /**
     * Set in initBase and cleared in onDestroy; every other access uses !!, so none may run after
     * onDestroy.
     */
    private var binding: PhotoActivityBinding? = null
    override val hostActivity: Activity
        get() = this

    private val viewModel: PhotoViewModel by viewModels()

    /**
     * Making the activity the binding's lifecycle owner lets LiveData expressions in the layout
     * update while it is active.
     */
    override fun initBase() {
        binding = DataBindingUtil.setContentView<PhotoActivityBinding>(this, R.layout.photo_activity)
            .apply {
                lifecycleOwner = this@PhotoActivity
                setViewModel(this@PhotoActivity.viewModel)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isFeatureAnimationFeatureDisabled = !this.isAnimationEnabled()
        if (!isFeatureAnimationFeatureDisabled) {
            // Transitionを適用
            window.sharedElementsUseOverlay = false
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            // requestFeature has to run before the content view is set, so this block stays ahead
            // of super.onCreate. The transition is set up only when isAnimationEnabled() returns
            // true.
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            // The second argument makes this an entering transform; it targets refreshLayout and
            // draws no elevation shadow.
            val sharedElementEnterTransition = MaterialContainerTransform(
                this,
                true
            )
            sharedElementEnterTransition.isElevationShadowEnabled = false
            sharedElementEnterTransition.addTarget(R.id.refreshLayout)
            window.sharedElementEnterTransition = sharedElementEnterTransition
        }
        super.onCreate(savedInstanceState)

        // Gives the swipe layout the transition name the transform matches and an opaque
        // colorSurface background for the morphing container.
        if (this.isAnimationEnabled()) {
            // Animationを設定
            binding!!.apply {
                swipeRefreshLayout.transitionName = "shared_element_container"
                swipeRefreshLayout.background = ColorDrawable(this@PhotoActivity.resolveThemeAttribute(R.attr.colorSurface))
            }
        }

        // Extras are read only on a fresh start; after recreation the view model and
        // onRestoreState supply the state.
        if (savedInstanceState == null) {
            val arguments = if (intent?.hasExtra("BUNDLE_NAME_PICTURE_CONTENTS") == true) {
                // API 33 and later use the type-safe getParcelableExtra; older versions use the
                // deprecated untyped form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("BUNDLE_NAME_PICTURE_CONTENTS", PhotoWithPost::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<PhotoWithPost>("BUNDLE_NAME_PICTURE_CONTENTS")
                }
            } else {
                null
            }
            // 写真データが無い場合はIDから読み込み、どちらも無ければ終了する
            arguments?.let {
                viewModel.setPhotoWithPost(it)
            } ?: intent
                .getLongExtraOrNull("BUNDLE_NAME_PICTURE_ID")
                ?.let {
                    viewModel.setPictureId(it)
                } ?: run {
                NavigationUtils.finishSafely(this)
                // Returning here skips all listener and observer setup, since the activity is
                // finishing.
                return
            }
        }

        binding!!.apply {
            // スクロールビューの設定
            setupBaseView(scrollView)

            // ウィンドウインセットの適用
            root.requestApplyInsets()

            // クリックリスナーの設定
            toolbar.setNavigationOnClickListener { this@PhotoActivity.onToolbarBackClicked(it) }
            // Tapping the toolbar body scrolls to the top; the navigation icon leaves the screen.
            toolbar.setOnClickListener { this@PhotoActivity.onScrollToTopClicked(it) }

            // スクロール変更リスナーを追加
            scrollView.addOnScrollChangedListener(object : NestedScrollListener {
                override fun onScrollChange(v: View, l: Int, t: Int, r: Int, b: Int) {
                    toolbar.applyScrollOffset(t - b, t)
                }
            })

            // リフレッシュレイアウトのリスナーを追加
            swipeRefreshLayout.setOnRefreshListener {
                // Pull-to-refresh dispatches Done; handleLoadingState turns the swipe spinner on
                // for Done progress and off when progress ends.
                this@PhotoActivity.refreshPhotos()
            }
        }

        viewModel.getFetchStateLazy().observeEvent(getActivityLifecycleOwner()) {
            this.handleError(it)
        }

        viewModel.getFavoritedStateValue().observeEvent(this) {
            this.handleLoadingState(it)
        }

        viewModel.fetchFavorited.observeEvent(this) {
            this.showPopup(it)
        }

        viewModel.getPostsLiveData().observe(this) { posts ->
            val inflater = LayoutInflater.from(this)
            // Row bindings from the last render are kept as a tag on controlsLayout. If their post
            // IDs equal the new IDs in the same order, for example [1, 2] against [1, 2], rows are
            // rebound in place. Otherwise, for example [2, 1], every row is rebuilt. Rows with a
            // null post are left out of the comparison.
            val existingBindings = binding!!.controlsLayout.getTag(R.id.key_view_binding) as? List<CommonViewPostListBinding>
            if (existingBindings != null && existingBindings.mapNotNull { it.post?.id }.toList() == posts.map { it.first.id }.toList()) {
                existingBindings.forEach { pair ->
                    posts.firstOrNull { it.first.id == pair.post?.id }?.let {
                        pair.setPost(it.first)
                        pair.setSelected(it.second)
                        pair.setLabel(it.first.debugText)
                        // Applies the new values immediately instead of on the next frame.
                        pair.executePendingBindings()
                    }
                }
                return@observe
            }
            // Rebuild path: old rows are removed, and each new row is inflated attached to
            // controlsLayout in list order.
            binding!!.controlsLayout.removeAllViews()
            binding!!.controlsLayout.let { targetLayout ->
                posts.map { postWithState ->
                    val value = CommonViewPostListBinding.inflate(inflater, targetLayout, true)
                    value.post = postWithState.first
                    value.setSelected(postWithState.second)
                    // Only newly inflated rows get setFavorite(true); the rebind path above leaves
                    // this value as it was.
                    value.setFavorite(true)
                    value.setLabel(postWithState.first.debugText)
                    // The click passes a null picture ID and the tapped view's shared-element
                    // options.
                    value.setOnClickListener {
                        this@PhotoActivity.handleEvent(
                            ClickEvent2.ClickPost(
                                postWithState.first.toPostData(),
                                null,
                                it.sharedElementOptions
                            )
                        )
                    }
                    // The bindings returned by map become the new tag for the next comparison.
                    value
                }
            }.let { list ->
                binding!!.controlsLayout.setTag(R.id.key_view_binding, list)
            }
        }

        // Called on every creation; savedInstanceState is null on a fresh start.
        viewModel.onRestoreState(savedInstanceState)
        viewModel.checkNeedPopup()
    }

    override fun setTrackingData(trackingData: Profile) {
        // Runs only when a picture ID is known; the ID goes both to the tracker and to
        // trackingData.lastUpdated.
        viewModel.getPictureId()?.let {
            AnalyticsTracker.setPictureId(it)
            trackingData.lastUpdated = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached row bindings and the refresh listener that captures the activity, then
        // releases the player before the binding is cleared.
        binding!!.controlsLayout.setTag(R.id.key_view_binding, null)
        binding!!.swipeRefreshLayout.setOnRefreshListener(null)
        binding!!.videoPlayer.release()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground; onResume restarts it with
        // autoPlayIfNeeded and rechecks the favorited state.
        binding!!.videoPlayer.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        binding!!.videoPlayer.autoPlayIfNeeded()
        viewModel.checkPhotoFavorited()
    }

    override fun openPostDetail(postData: PostData, pictureId: Long?, activityOptions: ActivityOptionsCompat?) {
        // Passes straight to the base implementation; handleEvent calls it for post clicks.
        super.openPostDetail(postData, pictureId, activityOptions)
    }

    override fun openPost(
        post: Post,
        watermarkImageUrl: String?,
        outboundWidth: Int?,
        outboundHeight: Int?,
        activityOptions: ActivityOptionsCompat?,
    ) {
        // Passes straight to the base implementation.
        super.openPost(post, watermarkImageUrl, outboundWidth, outboundHeight, activityOptions)
    }

    private fun onToolbarBackClicked(view: View) {
        // Records the toolbar back button as the navigation source before finishOrRedirect runs.
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    private fun onScrollToTopClicked(view: View) {
        binding!!.scrollView.scrollToTop(true)
    }

    /**
     * 写真リストをリフレッシュします。
     */
    private fun refreshPhotos() {
        viewModel.dispatchDone()
    }

    private fun handleError(failure: Intention.Error) {
        // Failures of Cancel or Done show a retry snackbar whose action dispatches Cancel, which
        // handleLoadingState shows with the loading overlay. For any other intention, a snackbar
        // appears only when the failed call is the favorite API; all others are silent.
        when(failure.intention) {
            Intention.Cancel,
            Intention.Done -> {
                snackbarManager.show(
                    type = SnackbarMessage.ERROR_ACCESS_RETRY,
                    onAction = {
                        viewModel.dispatchIntention(Intention.Cancel)
                    }
                )
            }

            else -> {
                if (failure.isApiCallOfType("favorite")) {
                    snackbarManager.show(
                        type = SnackbarMessage.FAVORITE_ERROR
                    )
                }
            }
        }
    }

    private fun handleLoadingState(state: Intention.Progress) {
        // Progress end always clears both the swipe spinner and the loading overlay, whatever the
        // intention.
        if (state.inProgress.not()) {
            binding!!.swipeRefreshLayout.isRefreshing = false
            loadingManager.setLoading(false)
            return
        }
        // Progress start first hides any error snackbar. Done shows the swipe spinner, Cancel or
        // Reload show the overlay, and other intentions show neither.
        snackbarManager.dismiss()
        when(state.intention) {
            Intention.Done -> {
                binding!!.swipeRefreshLayout.isRefreshing = true
            }

            Intention.Cancel,
            Intention.Reload -> {
                loadingManager.setLoading(true)
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * 投稿をクリックした際のイベントハンドラ
     *
     * @param event クリックイベント
     */
    private fun handleEvent(event: ClickEvent2) {
        when(event) {
            is ClickEvent2.ClickPost -> {
                // The clicked post's ID is sent to the view model with true before detail opens,
                // along with the current picture ID.
                viewModel.updateFavoritedStates(mapOf(event.postData.post.id to true).filterNonNullKeys())
                this.openPostDetail(event.postData, viewModel.getPictureId(), event.activityOptions)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * POPUPを表示し、一定時間後に非表示にする。
     *
     * @param show trueの場合に表示する
     */
    private fun showPopup(show: Boolean) {
        // False does nothing and does not hide a popup already shown.
        if (show) {
            binding!!.playerContainer.fadeIn(500L, 500L)
            binding!!.playerContainer.postDelayed({
                // Safe calls are used because this runs 1000 ms later, when onDestroy may already
                // have set binding to null.
                binding?.playerContainer?.fadeOut(500L, 4000L)
            }, 1000L)
        }
    }
}
