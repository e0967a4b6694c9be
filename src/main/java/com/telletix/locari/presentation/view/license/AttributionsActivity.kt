/*
 * Shows a screen whose toolbar sits above a web view, and the web view loads a licenses HTML page
 * bundled in the app's assets. The toolbar's navigation button records the via value and then
 * finishes the activity. The web view's pause, resume and destroy follow the activity's own
 * lifecycle. createIntent builds the intent that opens this screen.
 */
package com.telletix.locari.presentation.view.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.telletix.locari.R
import com.telletix.locari.presentation.widget.NestedScrollWebView
import app.analytics.EmbeddedElement
import app.base.BaseActivity
import app.tracking.AnalyticsTracker
import app.ui.ext.NavigationUtils

class AttributionsActivity : BaseActivity() {
    override fun initBase() {
        // Every view lookup below depends on this layout, and each !! throws if the layout has not
        // been set by the time the lookup runs.
        setContentView(R.layout.license_activity)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AttributionsActivity::class.java)
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)

        findViewById<MaterialToolbar>(R.id.toolbar)!!.run {
            setSupportActionBar(this)
            setNavigationOnClickListener {
                // The via value is set before finishing, so it is already recorded when the screen
                // closes.
                AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
                NavigationUtils.finishSafely(this@AttributionsActivity)
            }
        }

        findViewById<NestedScrollWebView>(R.id.webView)!!.run {
            settings.loadWithOverviewMode = true // WebView上にコンテンツを全て表示
            settings.useWideViewPort = true // htmlに記述されているviewportを利用
            loadUrl("file:///android_asset/licenses.html")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<NestedScrollWebView>(R.id.webView)!!.destroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<NestedScrollWebView>(R.id.webView)!!.onPause()
    }

    override fun onResume() {
        super.onResume()

        findViewById<NestedScrollWebView>(R.id.webView)!!.onResume()
    }
}
