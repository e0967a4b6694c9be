package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import extensions.getViewPager
import extensions.smoothScrollToPage

/**
 * タブ選択時にViewPager2をスムーズスクロールさせるタブレイアウト。
 */
open class CustomScrollTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * 選択されたタブのページが現在のページと異なる場合はViewPager2をスクロールさせ、
     * 同じ場合は通常の選択処理を行う。
     */
    override fun P(tab: TabLayout.Tab?, updateIndicator: Boolean) {

        val viewPager = tabLayoutMediator?.getViewPager()

        // While f() is true, the selection is dropped and super.P is not called.
        if (viewPager?.f() == true) return

        val destinationPosition = tab?.g()
        val currentItem = viewPager?.currentItem

        // With no mediator attached, or the tab already on the current page, the normal selection
        // in super runs.
        if (destinationPosition != null && currentItem != null && destinationPosition != currentItem) {
            // super.P is skipped here, so this call does not select the tab directly.
            smoothScrollToPage(viewPager, destinationPosition, duration = 200L)
        } else {
            super.P(tab, updateIndicator)
        }
    }

    open fun attachViewPager(
        viewPager: ViewPager2,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
    ) {
        tabLayoutMediator = TabLayoutMediator(
            this,
            viewPager,
            tabConfigurationStrategy,
        )
        tabLayoutMediator?.a()
    }

    open fun detachViewPager(viewPager: ViewPager2) {
        tabLayoutMediator?.b()
        // From here on, P falls back to super for every tab.
        tabLayoutMediator = null
    }
}
