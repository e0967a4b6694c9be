package com.telletix.locari.presentation.view.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.telletix.locari.R
import com.telletix.locari.presentation.widget.NestedScrollWebView
import j9.finishActivity
import j9.setupToolbar
import p8.ViewIds
import p9.BaseActivity
import r8.Analytics
import x8.ClickTarget

/**
 * Shows the bundled license page in a WebView whose pause, resume and destroy follow this
 * activity's lifecycle.
 */
class AttributionsActivity : BaseActivity() {
    override val layoutResId = R.layout.license_activity

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AttributionsActivity::class.java)
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)

        findViewById<MaterialToolbar>(ViewIds.toolbar).run {
            setupToolbar(this)
            setNavigationOnClickListener {
                Analytics.logClick(ClickTarget.TOOLBAR_BACK_BUTTON.toString())
                finishActivity(this@AttributionsActivity)
            }
        }

        // The page is a bundled asset, so this screen loads nothing from the network.
        findViewById<NestedScrollWebView>(ViewIds.webView).run {
            settings.loadWithOverviewMode = true // WebView上にコンテンツを全て表示
            settings.useWideViewPort = true // htmlに記述されているviewportを利用
            loadUrl("file:///android_asset/licenses.html")
        }
    }

    /**
     * The WebView is destroyed after the activity's own teardown so it releases its resources with
     * the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<NestedScrollWebView>(ViewIds.webView).destroy()
    }

    /**
     * Pausing the WebView with the activity stops its timers and scripts while the screen is
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        findViewById<NestedScrollWebView>(ViewIds.webView).onPause()
    }

    override fun onResume() {
        super.onResume()

        findViewById<NestedScrollWebView>(ViewIds.webView).onResume()
    }
}
