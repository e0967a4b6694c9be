package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.ext.getViewPager
import app.ui.ext.smoothScrollToPage

/**
 * タブ選択時にViewPager2をスムーズスクロールさせるタブレイアウト。
 */
open class CustomScrollTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * 選択されたタブのページが現在のページと異なる場合はViewPager2をスクロールさせ、
     * 同じ場合は通常の選択処理を行う。
     */
    override fun selectTab(tab: TabLayout.Tab?, updateIndicator: Boolean) {

        val viewPager = tabLayoutMediator?.getViewPager()

        // While isFakeDragging is true, the selection is dropped and super.selectTab is not called.
        if (viewPager?.isFakeDragging == true) return

        val destinationPosition = tab?.position
        val currentItem = viewPager?.currentItem

        // With no mediator attached, or the tab already on the current page, the normal selection
        // in super runs.
        if (destinationPosition != null && currentItem != null && destinationPosition != currentItem) {
            // super.selectTab is skipped here, so this call does not select the tab directly.
            viewPager.smoothScrollToPage(destinationPosition, duration = 200L)
        } else {
            super.selectTab(tab, updateIndicator)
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
        tabLayoutMediator?.attach()
    }

    open fun detachViewPager(viewPager: ViewPager2) {
        tabLayoutMediator?.detach()
        // From here on, selectTab falls back to super for every tab.
        tabLayoutMediator = null
    }
}
