/*
 * Opens a URL from its intent extras in a Custom Tab and acts as an invisible bridge that records
 * analytics for the visit. onCreate picks a browser package that supports Custom Tabs and launches
 * it through an activity-result launcher. It tracks the screen opening only if the launch did not
 * throw. When the tab returns, onCustomTabResult tracks the leave and finishes.
 */
package com.telletix.locari.presentation.view.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.analytics.Screen
import com.telletix.locari.R
import app.config.BrowserConfig
import app.ui.ext.getLongExtraOrNull
import app.image.ToastHelper
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.CrashlyticsReportHelper

class ChromeCustomTabLauncherActivity : AppCompatActivity() {

    companion object {
        private val trackingEvent = Screen.VIEW_WEB

        fun createIntent(context: Context, url: String, redirectUrl: String?, id: Long, postCampaignId: String?): Intent {
            return Intent(context, ChromeCustomTabLauncherActivity::class.java).apply {
                putExtra("BUNDLE_NAME_URL", url)
                putExtra("BUNDLE_NAME_REDIRECT_URL", redirectUrl)
                // An id of -1 writes no extra at all.
                if (id != -1L) {
                    putExtra("id", id)
                }
                // The campaign id travels as a string and is parsed back to a Long, so a
                // non-numeric value ends up as null.
                postCampaignId?.let { putExtra("BUNDLE_NAME_POST_CAMPAIGN_ID", it) }
            }
        }
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the result API
     * requires; the result itself is ignored.
     */
    private val browserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCustomTabResult(it)
    }

    private fun onCustomTabResult(result: ActivityResult) {
        AnalyticsTracker.trackScreenLeave(this, trackingEvent, false)
        AnalyticsTracker.trackStop()
        AnalyticsTracker2.getInstance(this).apply {
            trackLeave(this@ChromeCustomTabLauncherActivity)
            trackViewEnd(this@ChromeCustomTabLauncherActivity)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the tab is already open, so nothing is relaunched or re-tracked; the
        // registered launcher still delivers the result to this instance.
        if (savedInstanceState != null) {
            return
        }

        val url = intent.getStringExtra("BUNDLE_NAME_URL")
        // Falls back to url when no redirect was given; only when both are missing does the
        // activity finish without doing anything.
        val redirectUrl = intent.getStringExtra("BUNDLE_NAME_REDIRECT_URL") ?: url
        val id = intent.getLongExtraOrNull("id")
        val postCampaignId = intent.getStringExtra("BUNDLE_NAME_POST_CAMPAIGN_ID")?.toLongOrNull()

        // Launch Chrome
        if (redirectUrl == null) {
            finish()
            return
        }

        CrashlyticsReportHelper.reportLastVisitScreen(trackingEvent)

        // Null when none of the configured packages handles Custom Tabs, which leads to the toast
        // path below.
        val customTabsPackage = CustomTabsClient.getPackageName(this, BrowserConfig.chromePackages)
        var launchSucceeded = false
        if (customTabsPackage != null) {
            val intent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            intent.intent.data = Uri.parse(redirectUrl)
            intent.intent.setPackage(customTabsPackage)

            // A throwing launch, such as no activity matching the intent, counts as a failure
            // instead of crashing.
            launchSucceeded = runCatching {
                browserLauncher.launch(intent.intent)
            }.isSuccess
        }

        if (launchSucceeded) {
            AnalyticsTracker.setLink(url)
            // Missing ids are sent as -1.
            AnalyticsTracker.setPostId(id ?: -1L)
            AnalyticsTracker.setPostCampaignId(postCampaignId ?: -1L)
            AnalyticsTracker.trackStart()
            AnalyticsTracker.trackScreenOpen(this, trackingEvent, false)
            AnalyticsTracker2.getInstance(this).apply {
                val profile = trackScreen(trackingEvent, this@ChromeCustomTabLauncherActivity)
                profile.message = url
                profile.usedCount = id
                profile.pendingCount = postCampaignId
                trackOpen(this@ChromeCustomTabLauncherActivity)
            }
        } else {
            ToastHelper.showToastFromResource(this, R.string.notice_message_browser_not_found)
            finish()
        }
    }
}
