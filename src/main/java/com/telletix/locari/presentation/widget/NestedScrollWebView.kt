/*
 * Turns the WebView's own touch scrolling into nested-scroll calls. Each move is offered to the
 * parent first, the page scrolls what remains, and whatever the page could not scroll is passed
 * back to the parent. Every NestedScrollingChild3 method goes through one
 * NestedScrollingChildHelper, and scroll changes are also sent to registered
 * NestedScrollListeners. Touch events are copied and shifted by how far the view itself has moved
 * in the window, so the WebView sees steady coordinates while the parent moves it.
 */
package com.telletix.locari.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling, so an enclosing CoordinatorLayout's app bar
 * collapses and expands with the page.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs), NestedScrollingChild3 {

    /**
     * Holds the nested-scroll parent and the enabled flag; every interface method below delegates
     * to it.
     */
    private val helper = NestedScrollingChildHelper(this)
    /**
     * Listeners are called in the order they were added. A listener added twice hears each change
     * twice, and each remove takes out one copy.
     */
    private val scrollListeners = mutableListOf<NestedScrollListener>()
    /**
     * consumed[1] is how much of the last pre-scroll the parent took; the array is reused for
     * every move.
     */
    private val consumed = IntArray(2)
    /**
     * offset[1] is how far the view moved in the window during the last dispatch.
     */
    private val offset = IntArray(2)
    /**
     * The last touch y in view coordinates, corrected for the view's own movement, so dy follows
     * the finger rather than the view.
     */
    private var lastY = 0
    /**
     * Total shift in the window since ACTION_DOWN; it is added to each copied event so the WebView
     * sees one steady gesture.
     */
    private var nestedOffsetY = 0

    init {
        // Goes through the override below, so the helper's flag is set; helper is declared above,
        // so it exists by now. With the flag off, the dispatch calls return false and nothing
        // nests.
        isNestedScrollingEnabled = true
    }

    /**
     * These expose the protected compute methods to callers. For example, offset 900 plus extent
     * 600 reaching range 1500 means the page is at its bottom.
     */
    fun verticalScrollExtent(): Int = computeVerticalScrollExtent()

    fun verticalScrollOffset(): Int = computeVerticalScrollOffset()

    fun verticalScrollRange(): Int = computeVerticalScrollRange()

    fun addOnScrollChangedListener(listener: NestedScrollListener) {
        scrollListeners.add(listener)
    }

    fun removeOnScrollChangedListener(listener: NestedScrollListener) {
        scrollListeners.remove(listener)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Listeners hear every scroll change that the WebView reports here, after it has applied
        // it.
        scrollListeners.forEach { it.onScrollChange(this, l, t, oldl, oldt) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy is shifted and passed on, so the original event stays as the framework delivered
        // it; the copy is recycled before returning.
        val motion = MotionEvent.obtain(event)
        // A new gesture starts with no shift.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        motion.offsetLocation(0f, nestedOffsetY.toFloat())
        // y is read from the unshifted original, so lastY and dy stay in view coordinates.
        val y = event.y.toInt()
        val handled = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                super.onTouchEvent(motion)
            }
            MotionEvent.ACTION_MOVE -> {
                // A positive dy means the finger moved up. For example, lastY 500 and y 460 give
                // dy 40.
                var dy = lastY - y
                val oldScrollY = scrollY
                // The parent gets the whole move first. If it takes 30 of 40, dy becomes 10, and
                // the copy is shifted down by 30 so the WebView scrolls only 10.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    // The app bar took part of the move first; the page scrolls the rest.
                    dy -= consumed[1]
                    motion.offsetLocation(0f, consumed[1].toFloat())
                    // The shift is kept for the rest of the gesture, because the view has moved in
                    // the window.
                    nestedOffsetY += offset[1]
                }
                // Subtracting the offset keeps lastY in the same frame as the next event once the
                // view has moved.
                lastY = y - offset[1]
                val result = super.onTouchEvent(motion)
                // What the page actually scrolled, taken from scrollY rather than assumed from dy.
                val scrolled = scrollY - oldScrollY
                // The scrolled part is reported as consumed and the rest as unconsumed. For
                // example, dy 10 with only 4 scrolled at the page end leaves 6 for the parent.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    motion.offsetLocation(0f, offset[1].toFloat())
                    nestedOffsetY += offset[1]
                    lastY -= offset[1]
                }
                result
            }
            else -> {
                // Up, cancel and every other action end the nested scroll, including a second
                // pointer going down.
                stopNestedScroll()
                super.onTouchEvent(motion)
            }
        }
        // The copy is freed only after super has handled it and the result is kept.
        motion.recycle()
        return handled
    }

    /**
     * The nested-scroll state lives in the helper; these overrides share it, so the flag set in
     * init and the parent found by startNestedScroll are what the dispatch calls use.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        helper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = helper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = helper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = helper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = helper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = helper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = helper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = helper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) =
        helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        helper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        helper.dispatchNestedPreFling(velocityX, velocityY)
}
