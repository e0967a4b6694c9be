/*
 * Keeps a scrollable tab row that wraps around when tabs repeat titles. computeScrollLimits
 * records each tab's edges and picks a scroll window bounded by two tabs with the same title.
 * computeScroll jumps the offset across that window whenever it passes an edge. The limits are
 * rebuilt after each measure, selection, reselection and fit check. updateTabMode, run after
 * changes to an attached ViewPager2 adapter, decides whether the tabs fit as fixed tabs or must
 * scroll.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.ext.setSidePadding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telletix.locari.R
import kotlin.math.max

open class LoopingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = com.google.android.material.R.attr.tabStyle
) : CustomScrollTabLayout(context, attrs, defStyle), TabLayout.OnTabSelectedListener {
  /**
   * Snapshot of one tab's title and horizontal edges in the strip's coordinates, taken at the last
   * limit computation.
   */
  private class TabBounds(val title: CharSequence?, val left: Int, val right: Int, private val width: Int)

  private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

  /**
   * Sum of the tabs' measured widths; looping only runs while this exceeds the view's own width.
   */
  private var contentWidth: Int = 0
  private val slidingTabStrip: ViewGroup by lazy { getChildAt(0) as ViewGroup }
  private val tabBounds = mutableListOf<TabBounds>()
  /**
   * -1 means unset; computeScroll loops only when both limits are non-negative and the left one is
   * below the right one.
   */
  private var scrollLeftLimit = -1
  private var scrollRightLimit = -1
  /**
   * Reference size that every tab's text width is scaled to in updateTabMode, so tabs with
   * different text sizes compare fairly.
   */
  private val tabTextMultiLineSize: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.design_tab_text_size_2line)
  }

  private var startPadding = 0f
  private var endPadding = 0f

  /**
   * The start and end paddings read here are applied only when updateTabMode switches to fixed
   * mode.
   */
  init {
    tabMode = MODE_SCROLLABLE

    val a = context.obtainStyledAttributes(attrs, R.styleable.LoopingTabLayout)
    try {
      startPadding = a.getDimension(R.styleable.LoopingTabLayout_tabPaddingStart, 0f)
      endPadding = a.getDimension(R.styleable.LoopingTabLayout_tabPaddingEnd, 0f)
    } finally {
      a.recycle()
    }
  }

  /**
   * Pairs each strip child with the tab at the same index, skipping indices where either is
   * missing, then derives both limits from the selected position.
   */
  private fun computeScrollLimits() {
    tabBounds.clear()
    contentWidth = 0
    for (i in 0 until slidingTabStrip.childCount) {
      val tabView: View? = slidingTabStrip.getChildAt(i)
      val tabTitle: TabLayout.Tab? = getTabAt(i)

      if (tabView != null && tabTitle != null) {
        val tabViewLeft = tabView.left
        val tabViewRight = tabView.right
        contentWidth += tabView.measuredWidth
        tabBounds.add(TabBounds(title = tabTitle.text, left = tabViewLeft, right = tabViewRight, width = tabViewRight - tabViewLeft))
      }
    }

    val tabCount = tabBounds.size
    val width = width
    // With no tabs or a row narrower than the view, the limits keep their previous values;
    // computeScroll rechecks the width itself.
    if (tabCount == 0 || contentWidth < width) {
      return
    }

    val tabPosition = selectedTabPosition
    scrollLeftLimit = -1
    scrollRightLimit = -1

    // Example with 8 tabs: selecting index 2 gives start max(0, 2 - 4 / 2) = 0, so the left limit
    // is tab 0's right edge. The right limit is the right edge of the next tab titled like tab 0,
    // searched up to index 6. Selecting index 6 takes the else branch with start min(7, 6 + 2) =
    // 7.
    if (tabPosition < (tabCount shr 1)) {
      // 位置が真ん中より左側にある場合、左のタブをベースにする
      val start = (((tabPosition - (tabCount shr 1) / 2)).takeIf { it >= 0 } ?: 0)
      val baseTab = tabBounds[start]
      val title = baseTab.title
      scrollLeftLimit = baseTab.right
      // The last index is not searched; if no other tab shares the base title, scrollRightLimit
      // stays -1 and nothing loops.
      for (i in start + 1 until tabCount - 1) {
        val compareTabPosition = tabBounds[i]
        if (title != null && title == compareTabPosition.title) {
          scrollRightLimit = compareTabPosition.right
          break
        }
      }
    } else {
      // 位置が真ん中より右側にある場合、右のタブをベースにする
      val start = ((tabPosition + (tabCount shr 1) / 2).takeIf { it <= tabCount - 1 } ?: (tabCount - 1))
      val baseTab = tabBounds[start]
      val title = baseTab.title
      // Subtracting the view width turns a tab's left edge into the scroll offset that puts that
      // edge at the view's right border.
      scrollRightLimit = baseTab.left - width
      for (i in start - 1 downTo 0) {
        val compareTabPosition = tabBounds[i]
        if (title != null && title == compareTabPosition.title) {
          scrollLeftLimit = compareTabPosition.left - width
          break
        }
      }
    }
  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    computeScrollLimits()
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {
  }

  override fun onTabReselected(tab: TabLayout.Tab) {
    computeScrollLimits()
  }

  override fun attachViewPager(viewPager: ViewPager2, tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy) {
    super.attachViewPager(viewPager, tabConfigurationStrategy)

    // Any change to the pager adapter's data reruns the fit check; each attach replaces the stored
    // observer.
    adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() = updateTabMode()

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateTabMode()

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = updateTabMode()

      override fun onItemRangeInserted(fromPosition: Int, toPosition: Int) = updateTabMode()

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = updateTabMode()

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateTabMode()
    }
    viewPager.adapter?.registerAdapterDataObserver(adapterDataObserver!!)
  }

  override fun detachViewPager(viewPager: ViewPager2) {
    adapterDataObserver?.let { viewPager.adapter?.unregisterAdapterDataObserver(it) }
    super.detachViewPager(viewPager)
  }

  /**
   * Runs on each draw pass, so the wrap is checked during flings as well as drags.
   */
  override fun computeScroll() {
    super.computeScroll()
    if (tabBounds.size != 0 && scrollLeftLimit >= 0 && scrollRightLimit >= 0 && scrollLeftLimit < scrollRightLimit && contentWidth > width) {
      // 範囲外に出たら同じタイトルのタブの位置へ移動してループさせる
      val scrollX = computeHorizontalScrollOffset()
      when {
        // The jump equals the distance between the two same-titled tabs, so repeated tabs land
        // where their twins were. fling(-1) then starts a leftward fling.
        scrollX < scrollLeftLimit -> {
          scrollTo(scrollRightLimit, 0)
          fling(-1)
        }

        scrollRightLimit < scrollX -> {
          scrollTo(scrollLeftLimit, 0)
          fling(1)
        }

        else -> {}
      }
    }
  }

  override fun getTabCount(): Int {
    return slidingTabStrip.childCount
  }

  /**
   * Defers the fit check to the next global layout, when the tab views and their text layouts have
   * sizes.
   */
  fun updateTabMode() {
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // One-shot: the listener removes itself first, so later layouts, including those caused by
        // the mode change below, don't rerun it.
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        val tabCount = slidingTabStrip.childCount
        val isFit = if (tabCount > 2) {
          var maxTabTextWidth = 0f
          for (i in 0 until tabCount) {
            val tabView = slidingTabStrip.getChildAt(i)
            if (tabView is ViewGroup) {
              val textView = tabView.getChildAt(1) as? TextView
              val textLayout = textView?.layout
              if (textLayout != null) {
                // Texts may be different sizes. Compare by width(width per text size)
                val textWidthPerTextSize = textLayout.getLineWidth(0) * (tabTextMultiLineSize / textLayout.paint.textSize)
                maxTabTextWidth = max(textWidthPerTextSize + (tabView.paddingLeft + tabView.paddingRight), maxTabTextWidth)
              }
            }
          }

          if (maxTabTextWidth > 0) {
            // Fits when the strip is no wider than this view and the widest tab times the tab
            // count also fits. For example, widest 110px with 4 tabs needs at least 440px.
            slidingTabStrip.measuredWidth <= measuredWidth && (maxTabTextWidth * tabCount) <= measuredWidth
          } else {
            true
          }
        } else {
          true
        }

        if (isFit) {
          tabMode = MODE_FIXED
          tabGravity = GRAVITY_FILL
          setSidePadding(left = startPadding.toInt(), right = endPadding.toInt())
        } else {
          tabMode = MODE_SCROLLABLE
          setSidePadding(left = 0, right = 0)
        }

        computeScrollLimits()
      }
    })
  }

  /**
   * Selection callbacks drive limit recomputation; this registration happens only for instances
   * inflated from layout XML.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    addOnTabSelectedListener(this)
  }

  /**
   * Recomputed after each measure, using the child edges from the latest layout.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    computeScrollLimits()
  }
}
