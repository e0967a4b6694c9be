/*
 * Hides the floating action button while nested content scrolls down and shows it again on upward
 * scrolls, reacting to the vertical distance consumed by each nested scroll step; a step that
 * consumed no vertical distance changes nothing.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingActionButtonBehavior : CoordinatorLayout.Behavior<FloatingActionButton> {

	constructor() : super()
	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	override fun onStartNestedScroll(
		coordinatorLayout: CoordinatorLayout,
		child: FloatingActionButton,
		directTargetChild: View,
		target: View,
		axes: Int,
		type: Int
	): Boolean {
		// Only vertical nested scrolls are accepted, so horizontal ones never reach
		// onNestedScroll.
		return axes == ViewCompat.SCROLL_AXIS_VERTICAL
	}

	override fun onNestedScroll(
		coordinatorLayout: CoordinatorLayout,
		child: FloatingActionButton,
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		type: Int,
		consumed: IntArray
	) {
		super.onNestedScroll(
			coordinatorLayout,
			child,
			target,
			dxConsumed,
			dyConsumed,
			dxUnconsumed,
			dyUnconsumed,
			type,
			consumed
		)
		// Only the distance the target actually consumed counts, so dragging past either end of
		// the content, which is all unconsumed, leaves the button as it is.
		if (dyConsumed > 0) {
			//scrolling bottom direction
			if (child.visibility == View.VISIBLE) {
				// The listener forces INVISIBLE, so the button keeps its layout space. The branch
				// below treats any non-VISIBLE state the same way and calls show().
				child.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
					override fun onHidden(fab: FloatingActionButton) {
						super.onHidden(fab)
						child.visibility = View.INVISIBLE
					}
				})
			}
		} else if (dyConsumed < 0) {
			//scrolling top direction
			if (child.visibility != View.VISIBLE) {
				child.show()
			}
		}
	}
}
