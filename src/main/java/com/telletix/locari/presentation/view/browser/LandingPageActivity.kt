/*
 * Shows a landing page, built from a path extra, in a WebView and sends later link taps out of the
 * WebView. The first page loads in place. Once BrowserWebViewClient reports a finished page, every
 * main-frame navigation is stopped and routed instead: sign-up links go to account creation or a
 * toast, and all other links go to AppNavigator. Load errors hide the WebView behind a retry view.
 * The back button walks the WebView's history while it has one, and the WebView is destroyed
 * together with the activity.
 */
package com.telletix.locari.presentation.view.browser

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.telletix.locari.R
import com.telletix.locari.presentation.view.account.CreateActivity
import app.databinding.CommonOneButtonBinding
import app.databinding.WebPageBaseBinding
import app.ui.ext.NavigationUtils
import app.ui.ext.WebViewUtils
import app.ui.ext.removeViewWithTag
import app.ui.ext.setProgressWithMax
import app.ui.ext.setVisibleAnimated
import app.image.AppNavigator
import app.image.ToastHelper
import logging.Logger
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.Profile
import javax.inject.Inject

private typealias ThisActivity = LandingPageActivity
private typealias BaseActivity = LandingPageActivityComponentBase

class LandingPageActivity : LandingPageActivityComponentBase() {
    companion object {
        private const val BUNDLE_NAME_PATH = "BUNDLE_NAME_PATH"

        /**
         * The path is the only input; onCreate turns it into the page URL, and finishes the
         * activity when it is missing.
         */
        fun createIntent(context: Context, path: String): Intent {
            return Intent(context, ThisActivity::class.java)
                .putExtra(BUNDLE_NAME_PATH, path)
        }
    }

    /**
     * Shared layout for the error view, centred in the frame.
     */
    private val centeredParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.CENTER }

    private var binding: WebPageBaseBinding? = null
    /**
     * Throws if used before initBase has set binding.
     */
    private val requireBinding get() = binding!!

    /**
     * Enabled only while the WebView can go back; doUpdateVisitedHistory keeps it in sync, so
     * otherwise back presses fall through to the default behaviour.
     */
    private var backCallback: OnBackPressedCallback? = null

    private var path: String? = null
    private var url: String? = null

    @Inject
    lateinit var userPreferences: PreferenceStore

    override val adapterPosition: Int?
        get() {
            // Reading this property also sets the tracker's link label: the ended event's message
            // if there is one, otherwise the page URL.
            val ongoingProfile = AnalyticsTracker2.getInstance(this)
                .findEndedEvent(this)
            val linkLabel = ongoingProfile?.message ?: url
            AnalyticsTracker.setLink(linkLabel)

            return super.adapterPosition
        }

    override fun setTrackingData(trackingData: Profile) {
        val linkLabel = url
        AnalyticsTracker.setLink(linkLabel)
        trackingData.message = linkLabel
    }

    override fun initBase() {
        binding = DataBindingUtil.setContentView(this, R.layout.landing_activity)
        requireBinding.lifecycleOwner = this
    }

    private fun onNavigationClick(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get parameters
        path = intent.getStringExtra(BUNDLE_NAME_PATH)
        url = path?.let { "https://static.shopsite.example/lp/${it}" }

        // Setup views
        requireBinding.webView.run { setupBaseView(this) }
        requireBinding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // Setup WebView
        requireBinding.webView.run {
            WebViewUtils.configure(this, allowFiles = true)
            webViewClient = LandingWebViewClient()
            webChromeClient = ProgressChromeClient()
        }
        // Load url
        url?.let { WebViewUtils.loadUrl(requireBinding.webView, it) }
            ?: NavigationUtils.finishSafely(this)

        // Back handling
        backCallback = onBackPressedDispatcher.addCallback(this) {
            // Runs only while enabled, that is, while the WebView has history to go back to.
            binding?.webView?.let(WebViewUtils::goBack)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after super.onDestroy.
        requireBinding.webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        requireBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireBinding.webView.onResume()
    }

    private inner class ProgressChromeClient : BrowserChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Passes each progress value from 0 to 100 to setProgressWithMax with 10 as the second
            // argument.
            requireBinding.progressIndicator.setProgressWithMax(newProgress, 10)
            // The bar stays visible until progress reaches 100.
            requireBinding.progressIndicator.setVisibleAnimated(newProgress < 100)
        }
    }

    private inner class LandingWebViewClient : BrowserWebViewClient() {
        /**
         * Called for main-frame failures; the WebView becomes invisible but keeps its space, and a
         * single retry view is placed over it.
         */
        override fun onLoadError(view: WebView, failingUrl: String) {
            // Hide web view
            requireBinding.webView.isInvisible = true

            val errorBinding = DataBindingUtil.inflate<CommonOneButtonBinding>(
                LayoutInflater.from(this@LandingPageActivity),
                R.layout.common_view_one_button,
                requireBinding.frameLayout,
                false
            )
            errorBinding.root.tag = "VIEW_TAG_ERROR"
            errorBinding.setEnabled(true)
            errorBinding.setSubtitle("エラーが発生しました。")
            errorBinding.setTitle("再度読み込む")
            errorBinding.setClickListener(View.OnClickListener { clicked -> onRetryClick(clicked) })

            // Remove error view (if exists)
            requireBinding.frameLayout.removeViewWithTag("VIEW_TAG_ERROR")
            // The old error view is removed first, so repeated failures never stack views; the tag
            // links this to onRetryClick.
            requireBinding.frameLayout.addView(errorBinding.root, centeredParams)
        }

        override fun handleUrlLoading(view: WebView, url: String, redirect: Boolean): Boolean {
            Logger.debug("handleUrlLoading: $url")
            // Until the first page has loaded, this returns false so the WebView follows the
            // initial redirects itself; after that, every main-frame URL is handled by the app and
            // WebView loading is cancelled.
            return if (isNavigationActive()) {
                if (url.startsWith("https://shopsite.example/users/sign_up")
                ) {
                    // Without a stored token the user is sent to account creation; with a token, a
                    // toast is shown instead. In both cases this activity finishes.
                    if (userPreferences.token == null) {
                        startActivity(CreateActivity.createIntent(this@LandingPageActivity))
                    } else {
                        ToastHelper.showToastFromResource(this@LandingPageActivity, com.telletix.locari.R.string.notice_message_login_error_already)
                    }
                    NavigationUtils.finishSafely(this@LandingPageActivity)
                } else {
                    AppNavigator.routeUrl(this@LandingPageActivity, url)
                }
                // Stops any load already in progress so the landing page stays as it was.
                requireBinding.webView.stopLoading()

                // Tracking
                AnalyticsTracker.trackLinkClick(this@LandingPageActivity, url)
                AnalyticsTracker2.getInstance(this@LandingPageActivity)
                    .trackLinkClick(this@LandingPageActivity, url)
                true
            } else false
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            // super keeps the navigation tracking that isNavigationActive depends on.
            super.onPageStarted(view, url, bitmap)
            requireBinding.progressIndicator.progress = 0
            // Makes the WebView visible again after a previous error hid it.
            requireBinding.webView.isVisible = true
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            // Updated after every history change, so the back callback takes over back presses
            // only when there is history.
            backCallback?.isEnabled = view.canGoBack()
        }

        private fun onRetryClick(view: View) {
            // Reloads first and then removes the error view; a new failure adds a fresh error view
            // through onLoadError.
            requireBinding.webView.reload()
            requireBinding.frameLayout.removeViewWithTag("VIEW_TAG_ERROR")
        }
    }
}
