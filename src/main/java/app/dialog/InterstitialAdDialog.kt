/*
 * Shows a non-cancellable ad image with a five-second progress bar that closes the dialog when the
 * bar fills. The constructor inflates the layout, wires the skip button and the image click, and
 * builds the ProgressBarAnimation. onStart starts that animation, sets the image and logs a view;
 * onStop releases the image request and logs the view end. Every exit path dismisses only while
 * the hosting activity is still alive. Back presses are swallowed on both the old and the API 33+
 * back paths.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import app.analytics.ClickTarget
import app.analytics.Screen
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.NavigationUtils
import app.ui.ext.findActivity
import com.telletix.locari.R
import java.util.concurrent.TimeUnit

class InterstitialAdDialog(context: Context,
                           private val adId: Long,
                           private val linkUrl: String?,
                           advertiserText: String?,
                           private val mResource: Drawable,
                           onFinished: (() -> Unit)?,
                           listener: View.OnClickListener?) : ContainerDialog(context) {

    /**
     * These lazy lookups work only after setContentView in init, and !! throws if the layout lacks
     * the id.
     */
    private val mainImage: ImageView by lazy { findViewById(R.id.mainImage)!! }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress)!! }
    private val progressButton: Button by lazy { findViewById(R.id.progressButton)!! }
    private val advertiserName: TextView by lazy { findViewById(R.id.advertiserName)!! }

    private var progressAnimation: ProgressBarAnimation

    init {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_interstitial, null)

        setContentView(dialogView)
        // Back and outside taps cannot close it, so it closes only through the timer, skip or an
        // image click.
        setCancelable(false)

        advertiserName.text = advertiserText

        // The five seconds are split per step by the bar's max inside ProgressBarAnimation, so the
        // real run time depends on the remaining progress.
        progressAnimation = ProgressBarAnimation(progressBar, TimeUnit.SECONDS.toMillis(5)).apply {
            setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationFinished() {
                    // When the activity is gone, nothing is tracked and onFinished is not called.
                    if (NavigationUtils.isActivityAlive(this@InterstitialAdDialog.context.findActivity())) {
                        // With progress at 100, this gives 500 / 100 = 5, using integer division.
                        val viewTime: Int = 500 / progressBar.progress
                        AnalyticsTracker.trackInterstitialClose(context, adId, viewTime.toDouble())
                        AnalyticsTracker2.getInstance(this@InterstitialAdDialog.context).trackClose(this, adId)
                        // onFinished runs only on the timer path, never on skip or an image click.
                        onFinished?.invoke()
                        dismiss()
                    }
                }
            })
        }

        progressButton.setOnClickListener {
            AnalyticsTracker.trackInterstitialClick(context, adId, ClickTarget.INTERSTITIAL_SKIP.toString())
            AnalyticsTracker2.getInstance(this.context).trackClick(this, adId, ClickTarget.INTERSTITIAL_SKIP)
            // Skip is tracked even when the activity is gone; only the dismiss is guarded.
            progressAnimation.cancel()
            if (NavigationUtils.isActivityAlive(this.context.findActivity())) {
                dismiss()
            }
        }

        mainImage.setOnClickListener {
            // The link click is tracked only when the ad has a URL; the caller's listener still
            // runs without one.
            linkUrl?.let { url ->
                AnalyticsTracker.trackLinkClick(this.context, url)
                AnalyticsTracker2.getInstance(this.context).trackClickLink(this.context, adId, url)
            }
            progressAnimation.cancel()
            if (NavigationUtils.isActivityAlive(this.context.findActivity())) {
                // The caller's listener receives the image view and runs before the dialog is
                // dismissed.
                listener?.onClick(it)
                dismiss()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An empty callback consumes back gestures on API 33+, alongside the empty
            // onBackPressed below.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {}
        }
    }

    /**
     * Runs each time the dialog is shown; animateToMax starts from the current progress, so a
     * re-shown dialog animates only the remaining part.
     */
    override fun onStart() {
        super.onStart()

        // 計測開始
        progressAnimation.animateToMax()

        // 画像のセット
        with(ImageBindingAdapter) { mainImage.setDrawable(mResource) }

        // トラッキング
        AnalyticsTracker.trackSeeInterstitial(context, adId)
        AnalyticsTracker2.getInstance(context).trackScreen(Screen.INTERSTITIAL, this)
        AnalyticsTracker2.getInstance(context).trackSeeTarget(this, adId, null)
    }

    /**
     * Pairs with onStart: the image is released and the view end is logged, while the close event
     * comes only from the timer path.
     */
    override fun onStop() {
        super.onStop()

        // Viewvをnullに
        ImageBindingAdapter.disposeRequest(mainImage)

        // トラッキング
        AnalyticsTracker2.getInstance(context).trackViewEnd(this)
    }

    override fun onBackPressed() {
        // バックボタンでの終了を回避
    }
}
