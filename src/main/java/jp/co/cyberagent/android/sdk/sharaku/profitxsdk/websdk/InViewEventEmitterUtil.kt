/*
 * Measures how much of a view lies inside its activity's content area. The activity is found by
 * unwrapping the view's context. The view's rect comes from its window location and size, and the
 * content rect from the global visible rect of android.R.id.content. The rate is the overlap area
 * divided by the view's own area. Any missing piece, or a zero rate, yields an empty result.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

object InViewEventEmitterUtil {

    private fun findActivity(context: Context): Activity? {
        var lContext = context
        // Walks the chain of base contexts until it reaches an Activity. An application context
        // ends the walk at a non-wrapper, so the result is null.
        while (lContext is ContextWrapper) {
            if (lContext is Activity) {
                return lContext
            }
            lContext = lContext.baseContext
        }
        return null
    }

    private fun area(rect: Rect): Float {
        return (rect.width() * rect.height()).toFloat()
    }

    /*
    targetViewRectの面積のうち、appVisibleRectと重なる部分の割合を返す
     */
    private fun calcInViewRate(targetViewRect: Rect, appVisibleRect: Rect): Float {
        val area = area(targetViewRect)
        // A zero-area view returns 0 instead of dividing by zero.
        if (area == 0f) return 0f

        val rate: Float
        // The rect is copied because intersect modifies its receiver, and the original
        // targetViewRect is still needed as the denominator. For example, a target of
        // (0,0,100,100) against visible (0,50,100,200) overlaps 100x50, giving 5000/10000 = 0.5.
        val binding = Rect(targetViewRect)
        rate = if (binding.intersect(appVisibleRect)) {
            area(binding) / area(targetViewRect)
        } else {
            0f
        }
        return rate
    }

    fun calcInViewRateAndRect(targetView: View?): InViewRateAndRect {
        val empty = InViewRateAndRect.empty
        if (targetView == null) return empty
        val context = targetView.context
        val activity = findActivity(context) ?: return empty
        if (activity.window == null) return empty

        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

        val targetViewRect = getTargetViewRect(targetView)
        val appVisibleRect = Rect()

        // When the content view is missing, appVisibleRect stays (0,0,0,0), so the overlap and the
        // rate come out as 0.
        contentView?.getGlobalVisibleRect(appVisibleRect)
        val rate = calcInViewRate(targetViewRect, appVisibleRect)
        // A zero rate returns a fresh empty result, discarding the measured rects, so callers
        // never receive the position of a fully hidden view.
        if (rate == 0f) return empty
        return InViewRateAndRect(rate, targetViewRect, appVisibleRect)
    }

    fun getTargetViewRect(targetView: View): Rect {
        val targetViewRect = Rect()
        val locations = IntArray(2)
        targetView.getLocationInWindow(locations)
        val width = targetView.width.toFloat()
        val height = targetView.height.toFloat()
        // The right and bottom edges are the window location plus the width and height. For
        // example, a location of (20,40) with size 100x50 gives (20,40,120,90).
        targetViewRect.set(
            locations[0], locations[1], (locations[0] + width).toInt(),
            (locations[1] + height).toInt()
        )
        return targetViewRect
    }

    fun isInView(rate: Float, rateThreshold: Float): Boolean {
        return rate > rateThreshold
    }

    fun isOutView(rate: Float, rateThreshold: Float): Boolean {
        // A rate exactly equal to the threshold counts as out of view.
        return rate <= rateThreshold
    }
}
