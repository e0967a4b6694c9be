/*
 * Helpers that reach into a ViewPager2 through its first child, which is expected to be the
 * RecyclerView holding its pages, to look up view holders and fragments, tune drag sensitivity and
 * run a timed page scroll. The timed scroll drives fake drags from a ValueAnimator, so the pager
 * reports scroll events as it does during a user drag.
 */
@file:JvmName("AlphaBindingAdapter")

package app.ui.ext

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.findViewHolder(position: Int): RecyclerView.ViewHolder? {
    // Returns null when no holder is bound to that position, for example when the page is off
    // screen or the inner RecyclerView is missing.
    return getRecyclerView()?.findViewHolderForAdapterPosition(position)
}

fun ViewPager2.findFragment(fragmentManager: FragmentManager, position: Int): Fragment? {
    return fragmentManager.findFragmentByTag("f" + position)
}

/**
 * [ViewPager2] の内部実装は [RecyclerView] のため
 */
fun ViewPager2.getRecyclerView(): RecyclerView? {
    return getChildAt(0) as? RecyclerView
}

/**
 * ChildView から ParentView を参照する為の static method
 */
fun getViewPager(recyclerView: RecyclerView): ViewPager2 {
    val parent = recyclerView.parent
    check(parent is ViewPager2) {
        "Expected ViewPager2 instance. Got: $parent"
    }
    return parent
}

/**
 * [ViewPager2] のスクロールアニメーションをカスタマイズ
 */
fun ViewPager2.smoothScrollToPage(
    page: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pageSize: Int = width
) {
    // Example: width 1080, currentItem 1 and page 3 give 2160 px; a target before the current page
    // gives a negative distance.
    val pxToDrag: Int = pageSize * (page - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator: ValueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        // Only the change since the last frame is dragged, and it is negated so that a positive
        // distance moves toward later pages.
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        // Animator also calls onAnimationEnd after a cancel, so the fake drag is ended in both
        // cases.
        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) { /* Ignored */
        }

        override fun onAnimationRepeat(animation: Animator) { /* Ignored */
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * [ViewPager2] のスクロール感度を調整
 */
fun ViewPager2.setScrollFactor(factor: Float) {
    getRecyclerView()?.setTouchSlopScale(factor)
}
