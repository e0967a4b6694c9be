/*
 * Makes a ViewPager2 look endless by repeating the item list. When paging settles in a repeated
 * outer region, it jumps without animation to the matching page nearer the middle. setItems builds
 * the repeated list and the prefixEnd and suffixStart bounds, and toRealPosition maps outer pages
 * onto their twins. A page-change callback registered on attach records positions, and when
 * scrolling goes idle on a new page it posts the jump and calls onPositionChanged. Subclasses
 * supply one fragment per item.
 */
package com.telletix.locari.presentation.widget

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.ext.getViewPager
import app.ui.ext.haveSameElements

/**
 * 見掛け上無限にスクロールできる ViewPager の Adapter
 */
abstract class LoopingFragmentAdapter<T>(fragment: Fragment) : FragmentStateAdapter(fragment) {
    protected var viewPager: ViewPager2? = null
        private set
    /**
     * Holds the expanded, repeated list rather than the list passed to setItems.
     */
    protected var items: List<T> = mutableListOf()
        private set

    // ViewPager 関係
    private var currentPosition = 0 // 現在のページ
    /**
     * Starts at -1, so the first idle after any selection counts as a change.
     */
    private var previousPosition = -1 // 前回のページ
    private var scrollState = 0 // スクロールの状態

    // この位置以下は後方の同じアイテムの位置に対応させる
    private var prefixEnd = 0
    // この位置以上は前方の同じアイテムの位置に対応させる
    private var suffixStart = 0

    init {
        // Holds back fragment state restoration until the adapter has items.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            this@LoopingFragmentAdapter.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            this@LoopingFragmentAdapter.onPageSelected(position)
        }
    }

    // 実際の位置と異なる場合は実際の位置へ移動する
    private fun scrollToPosition(position: Int) {
        // Does nothing for pages in the middle region, whose mapped position equals their own.
        val realPosition = toRealPosition(position)
        if (realPosition != position) {
            viewPager?.setCurrentItem(realPosition, false)
        }
    }

    // 位置を補正し、onPositionChanged を呼ぶ
    private fun scrollAndNotify(position: Int) {
        scrollToPosition(position)
        // Passes on the positions recorded by onPageSelected.
        onPositionChanged(currentPosition, previousPosition)
    }

    open fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Uses the same class-name key that saveInstanceState writes, and feeds the bundle to
        // FragmentStateAdapter.restoreState.
        savedInstanceState?.getBundle(this::class.java.simpleName + ".State")?.let { state: Bundle ->
            restoreState(state)
        }
    }

    fun saveInstanceState(
        outState: Bundle
    ) {
        outState.putParcelable(this::class.java.simpleName + ".State", saveState())
    }

    fun setItems(
        dataList: List<T>
    ) {
        // Resets only the recorded position and does not move the pager itself.
        currentPosition = 0
        val itemCount = dataList.size
        val newItems: MutableList<T> = mutableListOf()
        when {
            itemCount < 5 -> {
                // 5未満の場合はそのまま配置
                newItems.addAll(dataList)
                // With under 5 items, prefixEnd -1 and suffixStart equal to the count put every
                // page outside both outer regions, so there is no looping. For example, 3 items
                // give 3 plain pages.
                prefixEnd = -1
                suffixStart = itemCount
            }
            itemCount < 9 -> {
                // 9未満5以上の場合は4倍して配置
                for (i in 0 until 4) {
                    newItems.addAll(dataList)
                }
                // Integer half of the count. For 6 items, 24 pages with a center of 3 give
                // prefixEnd 9 and suffixStart 16, so pages 10 to 15 form the resting window.
                val centerPositionToWholeScrollCount = (itemCount.toFloat() / 2.0f).toInt()
                prefixEnd = itemCount + centerPositionToWholeScrollCount
                suffixStart = itemCount + itemCount + 1 + centerPositionToWholeScrollCount
            }
            else -> {
                // 9以上の場合は2倍して中央から開始
                for (i in 0 until 2) {
                    newItems.addAll(dataList)
                }
                // For 10 items, 20 pages with a center of 5 give prefixEnd 5 and suffixStart 16,
                // so pages 6 to 15 form the resting window.
                val centerPositionToWholeScrollCount = (itemCount.toFloat() / 2.0f).toInt()
                prefixEnd = centerPositionToWholeScrollCount
                suffixStart = itemCount + prefixEnd + 1
            }
        }
        // No notification is sent when haveSameElements reports the new list matches the current
        // one.
        if (newItems.haveSameElements(other = items)) {
            // 変更なし
        } else {
            items = newItems
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The page-change callback is what drives the loop correction. Without an attached
        // ViewPager2, pages never jump.
        viewPager = getViewPager(recyclerView)
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewPager = getViewPager(recyclerView)
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager = null
    }

    override fun createFragment(position: Int): Fragment {
        val realPosition = toRealPosition(position)
        // Falls back to an empty Fragment when the subclass returns null.
        return createFragmentForItem(item = items[realPosition]) ?: Fragment()
    }

    /**
     * Moves a page by one item count into the window. With 6 items, page 16 maps to 10 and page 9
     * to 15, which hold the same items since both differ by a multiple of 6. With 10 items, page
     * 16 maps to 6 and page 5 to 15.
     */
    protected fun toRealPosition(position: Int): Int {
        return when {
            // Suffixにいるとき
            suffixStart <= position -> {
                // 前方の対応する位置に変換する
                val currentIndexFromSuffix = position - suffixStart
                prefixEnd + 1 + currentIndexFromSuffix
            }
            // Prefixにいるとき。
            position <= prefixEnd -> {
                // 後方の対応する位置に変換する
                val currentIndexFromLastPrefix = prefixEnd - position
                suffixStart - 1 - currentIndexFromLastPrefix
            }
            // 普通のとき
            else -> {
                position
            }
        }
    }

    fun getItemAt(position: Int): T? {
        val realPosition = toRealPosition(position)
        return items.getOrNull(realPosition)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Twin pages return the same id, so FragmentStateAdapter treats a page and its twin as one
     * fragment.
     */
    override fun getItemId(position: Int): Long = toRealPosition(position).toLong()

    open fun onPageScrollStateChanged(state: Int) {
        // Corrects only when paging has come to rest on a new page. Posting moves the jump out of
        // this callback.
        if (state == ViewPager2.SCROLL_STATE_IDLE && currentPosition != previousPosition) {
            val position = currentPosition
            if (position != previousPosition) {
                viewPager?.post {
                    scrollAndNotify(position)
                }
            }
        }
        scrollState = state
    }

    open fun onPageSelected(position: Int) {
        // Each selection shifts the current page into previousPosition before recording the new
        // one.
        previousPosition = currentPosition
        currentPosition = position
    }

    open fun onPositionChanged(newPosition: Int, prevPosition: Int) {
        // OverrideTarget
    }

    abstract fun createFragmentForItem(item: T): Fragment?

    fun refreshPosition() {
        // Re-applies the jump to the recorded page, for example after the items changed.
        scrollToPosition(currentPosition)
    }
}
