// Stand-in for ProFitX SDK's PFXPolyfill (absent from the tree): the display size as read before API 30.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object PFXPolyfill {
    @Suppress("DEPRECATION")
    fun getDisplayMetricsOld(context: Context, displayMetrics: DisplayMetrics) {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
    }
}
