/*
 * Asks the user to rate the app, offering rate, skip and an inquiry link, plus a checkbox to stop
 * future prompts. Rating opens the store listing and checks the box before dismissing, and onStop
 * turns a checked box into the stored closed flag. onStart marks the show time through the
 * preferences; when that call returns false the closed flag is set at once and the checkbox is
 * hidden. The closed flag is what ReviewAlertDialogFragment.shouldShowReview checks first.
 */
package app.dialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.window.OnBackInvokedCallback
import app.analytics.ClickTarget
import app.image.AppNavigator
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker2
import app.ui.ext.startActivitySafely
import com.telletix.locari.R

class ReviewDialog constructor(
    context: Context,
    private val userPreferences: PreferenceStore
) :
    ContainerDialog(context) {

    companion object {

        // open google play store to review.
        private fun openStore(context: Context) {
            // startActivity throws ActivityNotFoundException when nothing handles the market
            // scheme, which sends control to the web fallback; other exceptions are not caught
            // here.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.telletix.locari")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // if google play is not installed, open the google play website to review.
                context.startActivitySafely(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.telletix.locari")
                    )
                )
            }
        }
    }

    /**
     * Found lazily in init after setContentView has placed the review layout inside the container;
     * the !! throws if an id is missing.
     */
    private val positiveButton: Button by lazy {
        findViewById<Button>(R.id.positiveButton)!!
    }

    private val negativeButton: Button by lazy {
        findViewById<Button>(R.id.negativeButton)!!
    }

    private val inquiryText: TextView by lazy {
        findViewById<TextView>(R.id.inquiry)!!
    }

    private val checkbox: CheckBox by lazy {
        findViewById<CheckBox>(R.id.checkbox)!!
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_review_layout, null)
        setContentView(contentView)
        setCanceledOnTouchOutside(true)
        positiveButton.setOnClickListener { rateApp() }
        negativeButton.setOnClickListener { skipReview() }
        inquiryText.setOnClickListener { showInquiryDialog() }

        // From API 33 back is delivered through this callback at priority 0; older versions reach
        // the onBackPressed override, and both only dismiss.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                0,
                OnBackInvokedCallback { dismiss() })
        }
    }

    private fun showInquiryDialog() {
        MaterialAlertDialogBuilder(context, R.style.Theme_Locari_Dialog).apply {
            setTitle(R.string.dialog_inquiry_title)
            setMessage(R.string.dialog_inquiry_text)
            setPositiveButton(R.string.dialog_inquiry_yes) { dialog, _ ->
                val context = this.context
                // The second argument says whether a token is stored.
                AppNavigator.openInquiry(context, userPreferences.token != null)
                dialog.dismiss()
            }
            setNegativeButton(R.string.common_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    private fun skipReview() {
        AnalyticsTracker2.getInstance(context)
            .trackClick(this, target = ClickTarget.REVIEW_SKIP)
        dismiss()
    }

    private fun rateApp() {
        AnalyticsTracker2.getInstance(context).trackClick(this, target = ClickTarget.REVIEW_OK)
        openStore(context)
        // Checked before dismiss so that the onStop triggered by dismissing sees it and stores the
        // closed flag, meaning a user who rated is not asked again.
        checkbox.isChecked = true
        dismiss()
    }

    override fun onBackPressed() {
        return dismiss()
    }

    override fun onStart() {
        super.onStart()
        if (!userPreferences.markReviewDialogTimeIfAbsent()) {
            // Setting the flag here makes shouldShowReview refuse every later show, and the
            // checkbox is hidden since the choice it offers is already made.
            userPreferences.reviewDialogClosed = true
            checkbox.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // if users who do not want to show again dialog, do not show review dialog after next review dialog.
        if (checkbox.isChecked) {
            // An unchecked box leaves the stored flag as it is; nothing here sets it back to
            // false.
            userPreferences.reviewDialogClosed = true
        }
    }
}
