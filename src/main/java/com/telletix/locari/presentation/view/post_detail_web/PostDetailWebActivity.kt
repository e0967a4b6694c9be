/*
 * Hosts a post's web page in a WebView and wires its navigation, sharing, pull-to-refresh, back
 * handling and analytics around it. onCreate reads the URL, id and campaign from the launching
 * Intent, either loads the page or restores saved WebView state, then attaches ViewClient,
 * ChromeClient and JsBridge. ViewClient decides which URLs stay in the WebView and rewrites the
 * tracked link, id and campaign on every navigation, which setTrackingData then reports. The
 * binding lives from initBase until onDestroy, and every requireBinding access in between depends
 * on that window.
 */
package com.telletix.locari.presentation.view.post_detail_web

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.telletix.locari.LocariApplication
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.presentation.view.browser.BrowserChromeClient
import com.telletix.locari.presentation.view.browser.BrowserWebViewClient
import com.telletix.locari.presentation.widget.NestedScrollListener
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.PostDetailWebBinding
import app.ui.ext.getLongExtraOrNull
import app.ui.ext.observeEvent
import app.ui.ext.isAnimationEnabled
import app.ui.ext.resolveThemeAttribute
import app.ui.ext.NavigationUtils
import app.ui.ext.WebViewUtils
import app.feed.isApiCallOfType
import javax.inject.Inject
import logging.Logger
import app.post.model.FeedCategory
import app.image.AppNavigator
import app.image.getActivityLifecycleOwner
import app.preferences.PreferenceStore
import app.tracking.AdjustTracker
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.CrashlyticsReportHelper
import app.tracking.Profile

class PostDetailWebActivity : PostDetailWebActivityBase() {

    @Inject lateinit var userPreferences: PreferenceStore
    @Inject lateinit var snackbarManager: FeedbackDisplay

    /**
     * Set once in onCreate. Unlike the tracked* fields below, these are not changed by later
     * in-page navigation.
     */
    private var initialUrl: String? = null
    private var postId: Long? = null
    private var postCampaignId: String? = null
    private var postCategoryId: Long? = null
    /**
     * Rewritten by ViewClient.onNavigationStarted on each navigation and read by setTrackingData.
     */
    private var trackedLink: String? = null
    private var trackedPostId: Long? = null
    private var trackedCampaignId: String? = null

    /**
     * Enabled only while the WebView has history, so a back press with no history falls through to
     * the default finish.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    private val viewModel by viewModels<PostDetailWebViewModel>()

    private var binding: PostDetailWebBinding? = null
    /**
     * Throws if read before initBase or after onDestroy has cleared binding.
     */
    private val requireBinding: PostDetailWebBinding
        get() = binding!!

    /**
     * Reports the tracked* values, so it must run after onNavigationStarted updates them. A
     * campaign id that is not numeric becomes null, so AnalyticsTracker gets -1: "42" becomes 42,
     * "abc" becomes -1.
     */
    override fun setTrackingData(trackingData: Profile) {
        val link = trackedLink
        val postId = trackedPostId
        val campaignId = trackedCampaignId?.toLongOrNull()
        AnalyticsTracker.setLink(link)
        AnalyticsTracker.setPostId(postId ?: -1)
        AnalyticsTracker.setPostCampaignId(campaignId ?: -1)

        trackingData.message = link
        trackingData.usedCount = postId
        trackingData.pendingCount = campaignId
        AdjustTracker.trackProductView(postId ?: -1)
    }

    override fun initBase() {
        binding = DataBindingUtil.setContentView(this, R.layout.post_activity_web)
        requireBinding.lifecycleOwner = this
        requireBinding.setViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this setup runs
        // ahead of super.onCreate.
        val safeRunCallback = isAnimationEnabled()
        if (safeRunCallback) {
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            window.sharedElementEnterTransition = MaterialContainerTransform(this, true).apply {
                isElevationShadowEnabled = false
                addTarget(android.R.id.content)
            }
        }
        super.onCreate(savedInstanceState)
        if (isAnimationEnabled()) {
            // The transition target gets a theme surface background so the container morph does
            // not show through to a transparent window.
            findViewById<View>(android.R.id.content)?.also {
                it.transitionName = "shared_element_container"
                it.background = ColorDrawable(
                    resolveThemeAttribute(R.attr.colorSurface)
                )
            }
        }

        // API 33 added the type-safe getParcelableExtra overload. Older versions need the
        // deprecated untyped call.
        val postExtra = intent?.takeIf { it.hasExtra("post") }?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra("post", Post::class.java)
            } else {
                @Suppress("DEPRECATION") getParcelableExtra("post")
            }
        }
        postCategoryId = postExtra?.post_category?.id

        initialUrl = intent?.getStringExtra(BUNDLE_NAME_URL)
        // An explicit "id" extra wins over the Post's own id, and the campaign extra likewise wins
        // over the Post's campaignId.
        postId = intent.getLongExtraOrNull("id") ?: postExtra?.id
        postCampaignId = intent?.getStringExtra(BUNDLE_NAME_POST_CAMPAIGN_ID) ?: postExtra?.campaignId
        trackedLink = initialUrl
        trackedPostId = postId
        trackedCampaignId = postCampaignId

        // On a fresh start the redirect URL is preferred over the plain URL. If both are missing,
        // the activity finishes and returns before any listener or client is attached.
        if (savedInstanceState == null) {
            val postDetailUrl = intent?.getStringExtra(BUNDLE_NAME_REDIRECT_URL) ?: initialUrl ?: run {
                NavigationUtils.finishSafely(this)
                return
            }
            WebViewUtils.loadUrl(requireBinding.webView, postDetailUrl)
            viewModel.setPostId(postId)
        } else {
            requireBinding.webView.restoreState(savedInstanceState)
        }

        setupBaseView(requireBinding.webView)

        requireBinding.toolbar.run {
            setNavigationOnClickListener {
                val webView = requireBinding.webView
                // Steps back through page history first. Only when there is none does the button
                // record the via value and leave.
                if (!WebViewUtils.goBackIfPossible(webView)) {
                    AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
                    NavigationUtils.finishOrRedirect(this@PostDetailWebActivity)
                }
            }
            setOnMenuItemClickListener {
                val shareText = requireBinding.webView.title + " " + requireBinding.webView.url
                ShareCompat.IntentBuilder(this@PostDetailWebActivity)
                    .setChooserTitle("共有")
                    .setText(shareText)
                    .setType("text/plain")
                    .startChooser()
                true
            }
        }

        requireBinding.refreshLayout.setOnRefreshListener {
            requireBinding.webView.reload()
        }

        requireBinding.webView.run {
            addJavascriptInterface(JsBridge(), "locariApp")
            WebViewUtils.configure(
                webView = this,
                serverCache = true,
                loadImage = true,
            )
            webViewClient = ViewClient()
            webChromeClient = ChromeClient()
            // The toolbar gets the scroll delta plus the absolute offset. Scrolling from 250 to
            // 300 passes 50 and 300, and scrolling back up gives a negative delta.
            addOnScrollChangedListener(
                object : NestedScrollListener {
                    override fun onScrollChange(
                        v: View,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                    ) {
                        requireBinding.toolbar.applyScrollOffset(scrollY - oldScrollY, scrollY)
                    }
                }
            )
        }

        postExtra?.let {
            viewModel.updateFromPost(it)
            viewModel.saveViewHistory(postExtra)
        }

        // Only failed favorite calls surface here, and they show as a snackbar anchored to the
        // FAB. Other results are ignored.
        viewModel.resultLiveData.observeEvent(getActivityLifecycleOwner()) {
            if (it.isApiCallOfType("favorite")) {
                snackbarManager.show(
                    type = SnackbarMessage.FAVORITE_ERROR,
                    view = requireBinding.fab
                )
            }
        }

        // Created enabled. doUpdateVisitedHistory then keeps isEnabled in step with canGoBack.
        onBackPressedCallback = onBackPressedDispatcher.addCallback(this) {
            binding?.webView?.let(WebViewUtils::goBackIfPossible)
        }

        viewModel.onRestoreState(savedInstanceState)
    }

    /**
     * Listeners are detached and the WebView destroyed before binding is nulled. Any
     * requireBinding use after this throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireBinding.refreshLayout.setOnRefreshListener(null)
        requireBinding.webView.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        requireBinding.webView.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        requireBinding.webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireBinding.webView.onResume()
        // Rechecked on every resume, so the favorite state follows changes made while the screen
        // was hidden.
        viewModel.checkPostFavorited()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // WebView history goes into the same bundle that onCreate and onRestoreInstanceState later
        // pass to restoreState.
        requireBinding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    private inner class ViewClient : BrowserWebViewClient() {
        override fun onLoadError(view: WebView, failingUrl: String) {
            // The failed page is cleared, and the retry action reads binding nullably so it cannot
            // crash once the activity is destroyed.
            WebViewUtils.clearContent(requireBinding.webView)
            snackbarManager.show(
                type = SnackbarMessage.ERROR_ACCESS_RETRY,
                view = requireBinding.fab,
                onAction = { binding?.webView?.reload() }
            )
        }

        /**
         * Returning false keeps the URL in this WebView, and returning true cancels it. Only hosts
         * containing the static host substring stay, and subdomains match too. Any other URL,
         * including one with no host, is handed to AppNavigator.
         */
        override fun handleUrlLoading(view: WebView, url: String, isRedirect: Boolean): Boolean {
            Logger.debug("handleUrlLoading: $url")
            val host = Uri.parse(url).host
            val hasStaticHost = host?.contains("static.example") == true
            return if (hasStaticHost) {
                false
            } else {
                AppNavigator.routeUrl(this@PostDetailWebActivity, url)
                requireBinding.webView.stopLoading()
                true
            }
        }

        override fun onNavigationStarted(url: String) {
            super.onNavigationStarted(url)
            // Post id and campaign are only tracked while the page is still under the initial URL
            initialUrl.takeIf { url.startsWith(it.orEmpty()) }.let {
                trackedLink = url
                trackedPostId = if (it != null) postId else null
                trackedCampaignId = if (it != null) postCampaignId else null
            }
            // The view model follows the tracked id, so the favorite state applies only while the
            // post's own page is shown.
            viewModel.setPostId(trackedPostId)

            AnalyticsTracker2.getInstance(this@PostDetailWebActivity)
                .apply {
                    // Uses the tracked fields updated just above, so this has to come after them.
                    setTrackingData(trackScreen(trackingType, this@PostDetailWebActivity))
                    trackOpen(this@PostDetailWebActivity)
                }
            AnalyticsTracker.trackScreenOpen(this@PostDetailWebActivity, trackingType, false)
            CrashlyticsReportHelper.reportLastVisitScreen(trackingType)
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            onBackPressedCallback?.isEnabled = view.canGoBack()
        }

        override fun onNavigationFinished(url: String) {
            super.onNavigationFinished(url)
            // Depth is recorded only when a position is available, and then it is also offset
            // before being passed to trackLeave.
            val depth = adapterPosition
            depth?.also { position ->
                AnalyticsTracker.setDepth(position.toDouble())
            }

            AnalyticsTracker.trackScreenLeave(this@PostDetailWebActivity, trackingType, false)

            AnalyticsTracker2.getInstance(this@PostDetailWebActivity)
                .apply {
                    trackLeave(
                        this@PostDetailWebActivity,
                        depth?.plus(indexOffset), cachedPosition
                    )
                    trackViewEnd(this@PostDetailWebActivity)
                }
            // Runs last, after both leave reports have read the current tracking state.
            resetTracking()
        }

        override fun notifyPageLoaded(url: String) {
            super.notifyPageLoaded(url)
            // Stops the pull-to-refresh spinner started by reload().
            requireBinding.refreshLayout.isRefreshing = false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The progress counter restarts at 0 for each page, and any leftover error snackbar
            // from the previous page is dismissed.
            viewModel.setCounter(0)
            snackbarManager.dismiss()
        }
    }

    private inner class ChromeClient : BrowserChromeClient() {
        /**
         * Requests to open a new window are routed in-app like external links, and returning true
         * keeps the WebView from handling them.
         */
        override fun shouldOverrideWindowUrl(url: String): Boolean {
            AppNavigator.routeUrl(this@PostDetailWebActivity, url)
            requireBinding.webView.stopLoading()

            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Forwards the WebView's 0 to 100 load progress.
            viewModel.setCounter(newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            viewModel.setTitle(title)
        }
    }

    /**
     * Exposed to page JavaScript as "locariApp". Its methods are called on a WebView background
     * thread, not the main thread.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun onFinishedReading(param: String) {
            Logger.i("onFinishedReading")
            userPreferences.increaseFinishReadingCount(FeedCategory.fromCategoryId(postCategoryId))

            AdjustTracker.trackReadingCount(postCategoryId, userPreferences)

            LocariApplication.getInstance(this@PostDetailWebActivity).incrementStartCount()
            userPreferences.reviewDialogFinishReadingPostCount = userPreferences.reviewDialogFinishReadingPostCount + 1
        }
    }

    companion object {
        private const val BUNDLE_NAME_URL = "BUNDLE_NAME_URL"
        private const val BUNDLE_NAME_REDIRECT_URL = "BUNDLE_NAME_REDIRECT_URL"
        private const val BUNDLE_NAME_POST_CAMPAIGN_ID = "BUNDLE_NAME_POST_CAMPAIGN_ID"

        /**
         * Builds a launch Intent from a bare id with no Post. An id of -1 means none: the extra is
         * omitted, so onCreate reads null.
         */
        fun createIntentWithId(
            context: Context,
            url: String,
            redirectUrl: String?,
            id: Long,
            postCampaignId: String?,
        ): Intent = Intent(context, PostDetailWebActivity::class.java).apply {
            putExtra(BUNDLE_NAME_URL, url)
            putExtra(BUNDLE_NAME_REDIRECT_URL, redirectUrl)
            if (id != -1L) {
                putExtra("id", id)
            }
            postCampaignId?.let { putExtra(BUNDLE_NAME_POST_CAMPAIGN_ID, it) }
        }

        /**
         * Builds a launch Intent that carries the whole Post parcelable. onCreate takes the
         * category, the id and the campaign from it, and feeds it to updateFromPost and
         * saveViewHistory.
         */
        fun createIntent(
            context: Context,
            url: String,
            redirectUrl: String? = null,
            post: Post? = null
        ): Intent = Intent(context, PostDetailWebActivity::class.java).apply {
            putExtra(BUNDLE_NAME_URL, url)
            putExtra(BUNDLE_NAME_REDIRECT_URL, redirectUrl)
            if (post != null) {
                putExtra("post", post)
            }
        }
    }
}
