package com.telletix.locari.presentation.view.home.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.telletix.locari.presentation.widget.ViewPagerTabLayout
import j9.fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import p9.BaseFragment

@SuppressLint("ViewConstructor")
class HomeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : ViewPagerTabLayout(context, attrs) {
    override fun onTabSelected(tab: TabLayout.Tab) {
        super.onTabSelected(tab)
        // The adapter may be missing or of another type; either safe cast then yields null and no
        // fragment is marked visible. Reading the fragment may throw, so any failure is swallowed
        // and the selection still completes.
        val fragment = runCatching { (viewPager?.adapter as? FragmentStateAdapter)?.fragment as? BaseFragment }.getOrNull()
        fragment?.setVisibleToUser(true)
    }
}
