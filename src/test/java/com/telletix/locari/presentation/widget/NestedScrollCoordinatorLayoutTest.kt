/*
 * Checks that NestedScrollCoordinatorLayout passes nested scrolls that arrive on the untyped
 * callbacks to its own parent exactly once. Parent adds up every pre-scroll and scroll it receives
 * and consumes half of each pre-scroll's dy. The test calls the layout's callbacks directly, in
 * start, pre-scroll, scroll order. It then compares Parent's totals and the consumed array with
 * what one forwarding would give.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens' coordinator layout passing its children's scrolls on to its own parent. */
@RunWith(RobolectricTestRunner::class)
class NestedScrollCoordinatorLayoutTest {

    /** A scrolling parent that takes half of each pre-scroll. */
    private class Parent(context: Context) : FrameLayout(context), NestedScrollingParent2 {
        /**
         * Running totals: if a call reached Parent twice, the totals would double.
         */
        var preScrolled = 0
        var scrolled = 0
        override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int) = true
        override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {}
        override fun onStopNestedScroll(target: View, type: Int) {}
        override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
            scrolled += dyUnconsumed
        }
        override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
            preScrolled += dy
            // Integer division: a dy of 30 consumes 15. An odd dy such as 31 would also consume
            // 15.
            consumed[1] = dy / 2
        }
    }

    @Test
    fun aChildOnTheUntypedCallsReachesTheParentOnce() {
        val context = RuntimeEnvironment.getApplication()
        val parent = Parent(context)
        val layout = NestedScrollCoordinatorLayout(context)
        val child = View(context)
        layout.addView(child)
        parent.addView(layout)

        assertTrue(layout.onStartNestedScroll(child, child, View.SCROLL_AXIS_VERTICAL))
        val consumed = IntArray(2)
        layout.onNestedPreScroll(child, 0, 30, consumed)
        layout.onNestedScroll(child, 0, 0, 0, 20)
        // 30 means the pre-scroll arrived once; a second forwarding would read 60.
        assertEquals(30, parent.preScrolled)
        assertEquals(15, consumed[1])
        // Only dyUnconsumed is added, so the scroll's 20 arrives unchanged.
        assertEquals(20, parent.scrolled)
    }
}
