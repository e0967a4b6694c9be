/*
 * Extends the AndroidX NestedScrollView to notify registered listeners after every scroll change
 * and keep the latest vertical offset in depth.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet

class NestedScrollView(
    context: Context,
    attrs: AttributeSet?
) : androidx.core.widget.NestedScrollView(context, attrs) {
  private var scrollListeners: MutableList<NestedScrollListener>? = null

  var depth = 0

  private fun resetScroll(currentView: NestedScrollView) {
    currentView.smoothScrollTo(0, 0)
  }

  fun addOnScrollChangedListener(listener: NestedScrollListener) {
    if (scrollListeners == null) scrollListeners = mutableListOf()
    scrollListeners?.add(listener)
  }

  fun removeOnScrollChangedListener(listener: NestedScrollListener) {
    scrollListeners?.remove(listener)
  }

  /**
   * Smooth mode first jumps to 100px when further down, so the smooth scroll posted for the next
   * frame animates at most 100px.
   */
  fun scrollToTop(isSmooth: Boolean) {
    if (isSmooth) {
      // スクロール位置を予め調整する
      if (computeVerticalScrollOffset() > 100) scrollTo(0, 100)
      // 次のフレームでスクロール位置を0に戻す
      val currentView = this
      post { resetScroll(currentView) }
    } else {
      // 即座にスクロール位置を0に戻す。そのスクロール過程を見せない。
      scrollTo(0, 0)
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    depth = t
    // Listeners run in registration order, after the superclass has handled the change.
    scrollListeners?.forEach { listener ->
      listener.onScrollChange(this, l, t, oldl, oldt)
    }
  }
}
