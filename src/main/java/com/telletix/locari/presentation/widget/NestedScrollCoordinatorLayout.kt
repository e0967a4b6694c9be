/*
 * Makes a CoordinatorLayout that is also a nested-scrolling child. Each nested scroll, fling and
 * start or stop from its descendants goes first to the layout's own behaviors and then to its
 * nearest nested-scrolling ancestor through a NestedScrollingChildHelper. The results are merged,
 * by summing consumed distances or OR-ing booleans. Typed callbacks keep their scroll type toward
 * the ancestor, and the untyped ones are treated as touch.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat
import com.telletix.locari.R

open class NestedScrollCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild {

  /**
   * Must be initialized above the init block, whose call to the overridden setter goes through
   * this helper.
   */
  private val nestedScrollHelper = NestedScrollingChildHelper(this)

  init {
    isNestedScrollingEnabled = true
  }

  /**
   * Typed counterpart of dispatchNestedScroll, so non-touch scroll types reach the ancestor
   * unchanged.
   */
  fun dispatchNestedScrollWithOffset(
      dxConsumed: Int,
      dyConsumed: Int,
      dxUnconsumed: Int,
      dyUnconsumed: Int,
      offsetInWindow: IntArray?,
      type: Int
  ): Boolean = nestedScrollHelper.dispatchNestedScroll(
      dxConsumed,
      dyConsumed,
      dxUnconsumed,
      dyUnconsumed,
      offsetInWindow,
      type
  )

  fun startParentNestedScroll(axes: Int, type: Int): Boolean = nestedScrollHelper.startNestedScroll(axes, type)

  fun stopParentNestedScroll(type: Int) = nestedScrollHelper.stopNestedScroll(type)

  override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)

  override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean = nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)

  override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean = nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

  override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean = nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

  override fun hasNestedScrollingParent(): Boolean = nestedScrollHelper.hasNestedScrollingParent()

  override fun isNestedScrollingEnabled(): Boolean = nestedScrollHelper.isNestedScrollingEnabled()

  override fun onStopNestedScroll(target: View, type: Int) {
    super.onStopNestedScroll(target, type)
    stopParentNestedScroll(type)
  }

  /**
   * Behaviors consume first, then the ancestor is offered the full dx and dy, and both amounts are
   * summed. For example, dy 30 with behaviors taking 10 and the ancestor 5 reports 15 consumed.
   */
  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    val selfConsumed = intArrayOf(0, 0)
    super.onNestedPreScroll(target, dx, dy, selfConsumed, type)
    val parentConsumed = intArrayOf(0, 0)
    dispatchNestedPreScroll(dx, dy, parentConsumed, null)
    consumed[0] = selfConsumed[0] + parentConsumed[0]
    consumed[1] = selfConsumed[1] + parentConsumed[1]
  }

  /**
   * The ancestor receives the same consumed and unconsumed distances the target reported, after
   * the behaviors have handled them.
   */
  override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    dispatchNestedScrollWithOffset(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
  }

  /**
   * The ancestor is asked even when a behavior already accepted, and the scroll is accepted if
   * either side does.
   */
  override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
    val result = super.onStartNestedScroll(child, target, axes, type)
    return startParentNestedScroll(axes, type) || result
  }

  /**
   * True if behaviors or the ancestor consumed the fling; both are always asked.
   */
  override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
    val result = super.onNestedFling(target, velocityX, velocityY, consumed)
    return dispatchNestedFling(velocityX, velocityY, consumed) || result
  }

  override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
    val result = super.onNestedPreFling(target, velocityX, velocityY)
    return dispatchNestedPreFling(velocityX, velocityY) || result
  }

  /**
   * Legacy untyped variant. It follows the same summing rule as the typed onNestedPreScroll. The
   * behaviors are run through CoordinatorLayout's typed method for touch, since its untyped one
   * would run the typed override above and offer the parent the distance twice.
   */
  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
    val selfConsumed = intArrayOf(0, 0)
    super.onNestedPreScroll(target, dx, dy, selfConsumed, ViewCompat.TYPE_TOUCH)
    val parentConsumed = intArrayOf(0, 0)
    dispatchNestedPreScroll(dx, dy, parentConsumed, null)
    consumed[0] = selfConsumed[0] + parentConsumed[0]
    consumed[1] = selfConsumed[1] + parentConsumed[1]
  }

  /**
   * Untyped entry points run the behaviors as touch and use the helper's untyped calls toward the
   * ancestor.
   */
  override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH)
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
  }

  override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
    val result = super.onStartNestedScroll(child, target, axes)
    return startNestedScroll(axes) || result
  }

  override fun onStopNestedScroll(target: View) {
    super.onStopNestedScroll(target)
    stopNestedScroll()
  }

  override fun setNestedScrollingEnabled(enabled: Boolean) = nestedScrollHelper.setNestedScrollingEnabled(enabled)

  override fun startNestedScroll(axes: Int): Boolean = nestedScrollHelper.startNestedScroll(axes)

  override fun stopNestedScroll() = nestedScrollHelper.stopNestedScroll()
}
