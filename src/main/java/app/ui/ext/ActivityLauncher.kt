/*
 * Context extensions that unwrap a possibly wrapped Context to its hosting Activity and then act
 * on it: finishing it, posting work to its UI thread and reading its launch intent. Other helpers
 * measure the window minus system bars and cutout, read animation, night-mode and theme settings,
 * and start activities while turning a missing handler into a logged error plus a toast. Most
 * accept a null receiver and return false, null or do nothing instead of throwing.
 */
@file:JvmName("ActivityLauncher")

package app.ui.ext

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.device.SdkInfo
import app.device.SdkInfoImpl
import app.image.ToastHelper
import com.telletix.locari.R
import timber.log.Timber

/**
 * Follows baseContext down the ContextWrapper chain until it reaches an Activity. Returns null for
 * a null receiver, a null base, or a chain that ends at a Context that is not a wrapper.
 */
fun Context?.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            return ctx
        }
        ctx = ctx.baseContext ?: return null
    }
    return null
}

fun Context?.findAppCompatActivity(): AppCompatActivity? =
    findActivity() as? AppCompatActivity

fun Context.createRequester(): SdkInfo {
    return SdkInfoImpl()
}

fun Context?.getActivityIntent(): Intent? {
    return this?.findActivity()?.intent
}

/**
 * Uses the receiver's mainLooper when there is one, so a null receiver still gets a Handler bound
 * to the process main looper.
 */
fun Context?.getMainHandler(): Handler {
    val mainLooper = this?.mainLooper
    return if (mainLooper != null) {
        Handler(mainLooper)
    } else {
        Handler(Looper.getMainLooper())
    }
}

fun Context.getScreenHeight(): Int = getWindowBounds().height()
fun Context.getScreenWidth(): Int = getWindowBounds().width()

/**
 * On API 30 and above it shrinks the current window bounds on each side by the status bar,
 * navigation bar and cutout insets. Hidden bars still count because visibility is ignored. For
 * example, bounds 1080x2400 with a top inset of 80 and a bottom inset of 130 give a height of
 * 2190. Older versions use the deprecated display size.
 */
private fun Context.getWindowBounds(): Rect {
    val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val bounds: Rect
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insets = manager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
        )
        bounds = Rect(manager.currentWindowMetrics.bounds)
        bounds.left += insets.left
        bounds.top += insets.top
        bounds.right -= insets.right
        bounds.bottom -= insets.bottom
    } else {
        val display = manager.defaultDisplay
        bounds = Rect()
        @Suppress("DEPRECATION")
        display.getRectSize(bounds)
    }
    return bounds
}

/**
 * Returns false for a null receiver or below API 30. Otherwise it returns true if any of the three
 * global animation scales is nonzero, and a missing setting reads as 1.0, which counts as enabled.
 */
fun Context?.isAnimationEnabled(): Boolean {
    if (this == null) return false
    val requester = createRequester()
    if (requester.sdkInt < Build.VERSION_CODES.R) return false

    return when {
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f
        ) != 0.0f -> true

        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f
        ) != 0.0f -> true

        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f
        ) != 0.0f -> true

        else -> false
    }
}

fun Context?.isDarkModeEnabled(): Boolean {
    val applicationContext = this?.applicationContext
    return applicationContext?.resources.isNightMode
}

/**
 * The 600dp smallest width is the cut-off, so a 411dp phone gives false and an 800dp device gives
 * true.
 */
fun Context.isTablet(): Boolean =
    resources.configuration.smallestScreenWidthDp >= 600

fun Context.resolveThemeAttribute(resId: Int): Int {
    val theme = theme
    val typedValue = TypedValue()
    // References are followed to the final value. If the attribute is not found, data keeps its
    // default of 0. A colour selector (such as textColorPrimary) resolves to a file name, so its
    // default colour is read from the resource.
    theme.resolveAttribute(resId, typedValue, true)
    return if (typedValue.type == TypedValue.TYPE_STRING) ContextCompat.getColor(this, typedValue.resourceId) else typedValue.data
}

/**
 * The action runs only when an Activity is found that is neither finishing nor destroyed;
 * otherwise it is silently dropped.
 */
fun Context?.runWhenActivityReady(action: (() -> Unit)?) {
    findActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.runOnUiThread { action?.invoke() }
}

/**
 * Returns true once startActivity returns. It returns false for a null receiver or on
 * ActivityNotFoundException, which is logged and shown as an error toast; any other exception
 * propagates.
 */
fun Context?.startActivitySafely(intent: Intent): Boolean {
    return if (this == null) {
        false
    } else {
        try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            ToastHelper.showToastFromResource(this, R.string.notice_message_error)
            false
        }
    }
}

fun Context?.closeActivity() {
    findActivity()?.finish()
}

fun Context.getNotificationManager(): NotificationManager {
    return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
