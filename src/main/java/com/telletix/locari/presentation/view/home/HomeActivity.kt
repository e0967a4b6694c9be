package com.telletix.locari.presentation.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.ViewPagerLayoutBindingBase
import app.preferences.PreferenceStore
import com.google.android.material.navigation.NavigationBarView
import com.telletix.locari.R
import javax.inject.Inject

/**
 * The launcher: hosts the bottom navigation's tabs (home feed, search, favourites, settings), one
 * page each in a pager that only the navigation moves.
 */
class HomeActivity : HomeActivityBase() {

    @Inject
    lateinit var userPreferences: PreferenceStore

    private lateinit var binding: ViewPagerLayoutBindingBase

    /**
     * The tabs in menu order, each with the fragment that it shows.
     */
    private enum class Tab(val itemId: Int, val fragmentClassName: String) {
        HOME(R.id.navigation_home, "com.telletix.locari.presentation.view.home.home.HomeFragment"),
        SEARCH(R.id.navigation_search, "app.home.feed.SearchFragment"),
        FAVORITE(R.id.navigation_favorite, "app.injection.FavoriteFragment"),
        SETTING(R.id.navigation_setting, "app.settings.ui.SettingFragment"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity)
        binding.lifecycleOwner = this
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = Tab.values().size

            // A tab whose fragment class is not in this build shows an empty page.
            override fun createFragment(position: Int): Fragment = runCatching {
                supportFragmentManager.fragmentFactory.instantiate(classLoader, Tab.values()[position].fragmentClassName)
            }.getOrElse { Fragment() }
        }
        (binding.rootView as NavigationBarView).setOnItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(Tab.values().indexOfFirst { it.itemId == item.itemId }, false)
            true
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }
}
