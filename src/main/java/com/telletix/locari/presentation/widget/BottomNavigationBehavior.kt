/*
 * Slides the child out below the CoordinatorLayout on downward nested scrolls and back on upward
 * ones. onNestedPreScroll sums dy while the direction stays the same, acts only once the sum
 * passes 20px, and then starts a 250ms translationY animation unless one toward that direction is
 * running. animatingTo and slideAnimator are shared with the animator's listener, which clears
 * both on end or cancel.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.math.abs

class BottomNavigationBehavior : CoordinatorLayout.Behavior<ViewGroup> {
	companion object

	private var slideAnimator: ViewPropertyAnimatorCompat? = null
	private var animatingTo: ScrollDirection? = null

	private var accumulatedDy = 0
	private var lastDirection: ScrollDirection? = null

	constructor() : super()

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
		return dependency is AppBarLayout || dependency is ViewPager2 || dependency is Snackbar.SnackbarLayout
	}

	override fun onStartNestedScroll(
		coordinatorLayout: CoordinatorLayout,
		child: ViewGroup,
		directTargetChild: View,
		target: View,
		axes: Int,
		type: Int
	): Boolean {
		// Only vertical nested scrolls are followed, and this behavior writes nothing to consumed,
		// so the scrolling view keeps the full distance.
		return axes == ViewCompat.SCROLL_AXIS_VERTICAL
	}

	override fun onNestedPreScroll(
		coordinatorLayout: CoordinatorLayout,
		child: ViewGroup,
		target: View,
		dx: Int,
		dy: Int,
		consumed: IntArray,
		type: Int
	) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
		// A dy of 0 counts as BOTTOM; switching direction restarts the sum from the current dy, so
		// dy of 8, 8, 8 reaches 24 and triggers, while 8, -8, 8 never does.
		val direction = if (dy < 0) ScrollDirection.TOP else ScrollDirection.BOTTOM
		if (lastDirection == direction) {
			accumulatedDy += dy
		} else {
			accumulatedDy = dy
		}
		lastDirection = direction
		// 同じ方向へのスクロール量がしきい値を超えた時だけ切り替える
		if (abs(accumulatedDy) > 20) {
			accumulatedDy = 0
        } else {
            return
        }

		// Further triggers in the direction already being animated are ignored, so the running
		// animation is not restarted.
		if (animatingTo == direction) {
			return
		}

		val targetY = when (direction) {
			ScrollDirection.TOP -> 0f
			// Translating by the full height moves the child just out of view below its laid-out
			// position; TOP restores it to 0.
			ScrollDirection.BOTTOM -> child.height.toFloat()
		}

		// Any earlier animator gets cancel() before it is replaced, so slideAnimator only ever holds
		// one.
		slideAnimator?.cancel()

		// The update listener makes the parent re-run onDependentViewChanged for views that depend
		// on the child on every animation frame, so they follow the slide.
		slideAnimator = ViewCompat.animate(child)
			.setDuration(250L)
			.translationY(targetY)
			.setInterpolator(AccelerateDecelerateInterpolator())
			.setUpdateListener { coordinatorLayout.dispatchDependentViewsChanged(it) }
			.setListener(object : ViewPropertyAnimatorListener {
				override fun onAnimationCancel(view: View) {
					animatingTo = null
					slideAnimator = null
				}
				override fun onAnimationEnd(view: View) {
					animatingTo = null
					slideAnimator = null
					child.scheduleLayoutAnimation()
				}
				override fun onAnimationStart(view: View) {}
			})
		slideAnimator!!.start()

		animatingTo = direction
	}

	enum class ScrollDirection {
		TOP, BOTTOM
	}
}
