/*
 * Lifts the child above the bottom navigation container found in the hosting activity.
 * layoutDependsOn looks up that container, stores its height and arms a one-shot insets listener
 * that stores the navigation-bar bottom inset. Whenever an AppBarLayout or ViewPager2 sibling
 * changes, onDependentViewChanged moves the child up by the container height, less the container's
 * own translationY, and always at least by the inset.
 */
package com.telletix.locari.presentation.widget

import app.ui.ext.findActivity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.telletix.locari.R
import app.ui.ext.findBottomNavigationContainer
import app.ui.ext.NavigationUtils
import kotlin.math.min

class BottomNavigationAboveBehavior : CoordinatorLayout.Behavior<ViewGroup> {
	private var navigationParent: ViewGroup? = null
	private var navigationHeight: Int = 0
    private var bottomInset: Int = 0

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
		val activity = child.context.findActivity()
		val contentView = NavigationUtils.getFirstContentChild(activity)
		val bottomNavigationView = contentView?.findViewById<NavigationBarView>(R.id.bottomNavigation)?.let { view ->
			runCatching { (view as? BottomNavigationView) as BottomNavigationView }.getOrNull()
		}
		navigationParent = bottomNavigationView.findBottomNavigationContainer()
		// A null container counts as height 0 and translationY 0, so the child is then lifted only
		// by the inset.
		navigationHeight = navigationParent?.height ?: 0

        // 初回のインセット適用時に下端のインセットを記録する
        parent.setOnApplyWindowInsetsListener { v, insets ->
                v.setOnApplyWindowInsetsListener(null)
                bottomInset = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.onApplyWindowInsets(insets)
        }


		return dependency is AppBarLayout || dependency is ViewPager2
	}

	override fun onDependentViewChanged(
		parent: CoordinatorLayout,
		child: ViewGroup,
		dependency: View
	): Boolean {
		if (dependency is AppBarLayout || dependency is ViewPager2) {
			val targetTranslation = (navigationParent?.translationY ?: 0f) - navigationHeight.toFloat()

			// Both values are negative offsets, so min picks the larger lift: a 160px container at
			// translationY 0 with a 48px inset puts the child at -160, and once the container has
			// slid down by 160 the target is 0 and the child stays at -48.
			val maxAllowedUp_PX = -bottomInset.toFloat()

			child.translationY = min(maxAllowedUp_PX, targetTranslation)
		}

		return true
	}
}
