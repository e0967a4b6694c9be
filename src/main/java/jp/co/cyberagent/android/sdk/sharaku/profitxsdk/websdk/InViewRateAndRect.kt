/*
 * Holds one sample: the overlap rate and the two rects it was computed from. Each read of empty
 * builds a new zero instance, so changing one never affects another.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.graphics.Rect

class InViewRateAndRect(
    var currentInViewRate: Float,
    var targetViewRect: Rect,
    var appVisibleRect: Rect
) {

    companion object {
        val empty: InViewRateAndRect
            get() = InViewRateAndRect(0f, Rect(), Rect())
    }
}
