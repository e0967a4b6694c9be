/*
 * Shows a URL in a WebView screen with a toolbar, pull-to-refresh and a progress bar, and sends
 * links with non-web schemes to the app's router. onCreate wires the binding from initBase to a
 * web client and a chrome client, then either loads the page or routes the URL and finishes. The
 * web client pairs each navigation start with screen-open tracking and each finish with leave
 * tracking, filling the Profile through setTrackingData.
 */
package com.telletix.locari.presentation.view.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.analytics.EmbeddedElement
import app.databinding.WebScreenBinding
import app.ui.ext.NavigationUtils
import app.ui.ext.WebViewUtils
import app.ui.ext.getLongExtraOrDefault
import app.ui.ext.setVisibleAnimated
import app.image.AppNavigator
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.CrashlyticsReportHelper
import app.tracking.Profile
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import javax.inject.Inject

class InAppBrowserActivity : InAppBrowserActivityComponentBase() {

    companion object {
        fun createIntent(context: Context, url: String, redirectUrl: String?, id: Long, postCampaignId: String?): Intent {
            return Intent(context, InAppBrowserActivity::class.java).apply {
                putExtra("BUNDLE_NAME_URL", url)
                putExtra("BUNDLE_NAME_REDIRECT_URL", redirectUrl)
                if (id != -1L) {
                    putExtra("id", id)
                }
                postCampaignId?.let { putExtra("BUNDLE_NAME_POST_CAMPAIGN_ID", it) }
            }
        }
    }

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    /**
     * Set in initBase and cleared in onDestroy; requireBinding throws while it is null, so some
     * callbacks use binding? instead.
     */
    private var binding: WebScreenBinding? = null
    private val requireBinding: WebScreenBinding get() = binding!!

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Reads the extras that createIntent writes. An absent id becomes -1, and a missing or
     * non-numeric campaign id becomes null, which is sent to AnalyticsTracker as -1.
     */
    override fun setTrackingData(trackingData: Profile) {
        val url = intent?.getStringExtra("BUNDLE_NAME_URL")
        val id = intent.getLongExtraOrDefault("id", -1L)
        val postCampaignId = intent?.getStringExtra("BUNDLE_NAME_POST_CAMPAIGN_ID")?.toLongOrNull()

        AnalyticsTracker.setLink(url)
        AnalyticsTracker.setPostId(id)
        AnalyticsTracker.setPostCampaignId(postCampaignId ?: -1L)

        trackingData.message = url
        trackingData.usedCount = id
        trackingData.pendingCount = postCampaignId
    }

    override fun initBase() {
        binding = DataBindingUtil.setContentView<WebScreenBinding>(this, R.layout.inappbrowser_activity).also {
            it.lifecycleOwner = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("BUNDLE_NAME_URL") ?: ""
        // The scheme of url decides between loading and routing below, but the page actually
        // loaded is redirectUrl.
        val redirectUrl = intent.getStringExtra("BUNDLE_NAME_REDIRECT_URL") ?: url

        // Setup WebView
        setupBaseView(requireBinding.webView)

        // Setup views
        requireBinding.toolbar.setNavigationOnClickListener {
            // Steps back through WebView history first; only when there is none does it record the
            // toolbar as the exit path and leave the screen.
            if (!WebViewUtils.goBackIfPossible(requireBinding.webView)) {
                AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
                NavigationUtils.finishOrRedirect(this)
            }
        }
        requireBinding.refreshLayout.setOnRefreshListener {
            requireBinding.webView.reload()
        }
        WebViewUtils.configure(requireBinding.webView)

        requireBinding.webView.webViewClient = object : BrowserWebViewClient() {
            override fun onLoadError(view: WebView, failingUrl: String) {
                // Blanks the failed page before the retry snackbar appears; the retry reloads the
                // same WebView.
                WebViewUtils.clearContent(requireBinding.webView)

                snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY,
                        onAction = { binding?.webView?.reload() }
                )
            }

            override fun handleUrlLoading(view: WebView, url: String, isMainFrame: Boolean): Boolean {
                // Schemes other than file, http and https go to the app's router
                if (url.startsWith("file:")) {
                    return false
                }

                // Links such as tel: or mailto: go to AppNavigator and the WebView stops loading;
                // returning true keeps the WebView from handling them, while file and web URLs
                // return false and load normally.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    AppNavigator.routeUrl(this@InAppBrowserActivity, url)

                    binding!!.webView.stopLoading()
                    return true
                }

                return false
            }

            override fun onNavigationStarted(url: String) {
                super.onNavigationStarted(url)
                AnalyticsTracker2.getInstance(this@InAppBrowserActivity).apply {
                    // Each navigation opens a new screen record, filled from the intent by
                    // setTrackingData, and logs the screen to both trackers and Crashlytics.
                    setTrackingData(trackScreen(trackingType, this@InAppBrowserActivity))
                    trackOpen(this@InAppBrowserActivity)
                }
                AnalyticsTracker.trackScreenOpen(this@InAppBrowserActivity, trackingType, false)
                CrashlyticsReportHelper.reportLastVisitScreen(trackingType)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                // Enabled only while the WebView has history to go back to; when disabled, back
                // falls through to the dispatcher's default and leaves the activity.
                backCallback?.isEnabled = view.canGoBack()
            }

            override fun onNavigationFinished(url: String) {
                super.onNavigationFinished(url)

                adapterPosition?.let { AnalyticsTracker.setDepth(it.toDouble()) }
                AnalyticsTracker.trackScreenLeave(this@InAppBrowserActivity, trackingType, false)
                AnalyticsTracker2.getInstance(this@InAppBrowserActivity).apply {
                    // A null adapterPosition stays null and is passed to trackLeave as is;
                    // otherwise indexOffset is added.
                    adapterPosition?.plus(indexOffset).let { indexPosition ->
                        trackLeave(this@InAppBrowserActivity, indexPosition, cachedPosition)
                    }
                    trackViewEnd(this@InAppBrowserActivity)
                }
                resetTracking()
            }

            override fun notifyPageLoaded(url: String) {
                super.notifyPageLoaded(url)
                // Stops the pull-to-refresh spinner started by reload.
                requireBinding.refreshLayout.isRefreshing = false
            }

            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
                // Each new page resets the bar and hides any error snackbar from the previous
                // load.
                requireBinding.progressBar.progress = 0
                snackbarManager.dismiss()
            }
        }

        requireBinding.webView.webChromeClient = object : BrowserChromeClient() {
            override fun shouldOverrideWindowUrl(url: String): Boolean {
                // New-window requests are routed inside the app instead of creating a WebView
                // window.
                AppNavigator.routeUrl(this@InAppBrowserActivity, url)

                binding!!.webView.stopLoading()
                return true
            }

            override fun onProgressChanged(view: WebView, progress: Int) {
                requireBinding.progressBar.progress = progress
                // Hidden once loading reaches 100.
                requireBinding.progressBar.setVisibleAnimated(progress < 100)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // Uses the WebView's current title rather than the title argument.
                requireBinding.toolbar.title = view.title
            }
        }

        if (!url.startsWith("file:") && !url.startsWith("http:") && !url.startsWith("https:")) {
            // Coerce to local route
            AppNavigator.routeUrl(this, url)

            NavigationUtils.finishSafely(this)
        } else {
            WebViewUtils.loadUrl(requireBinding.webView, redirectUrl)
        }

        // Created enabled; doUpdateVisitedHistory later toggles it to match the WebView's history.
        backCallback = onBackPressedDispatcher.addCallback(this) {
            binding?.webView?.let(WebViewUtils::goBackIfPossible)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView and drops the refresh listener before the binding is released,
        // because requireBinding cannot be used after that.
        requireBinding.webView.destroy()
        requireBinding.refreshLayout.setOnRefreshListener(null)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the WebView pauses and resumes with the activity.
        requireBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireBinding.webView.onResume()
    }
}
