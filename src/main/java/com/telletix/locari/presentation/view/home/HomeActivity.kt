/*
 * Builds the main screen from a layout whose root is a navigation bar, with a ViewPager2 whose
 * pages come from the Tab enum. Selecting a menu item jumps the pager to that tab's index without
 * animation. Deep links that arrive at first creation or through onNewIntent are parsed. For the
 * actions this file knows, each link starts a separate activity; other actions start nothing.
 */
package com.telletix.locari.presentation.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.ViewPagerLayoutBindingBase
import app.home.feed.SearchFragment
import app.injection.FavoriteFragment
import app.preferences.PreferenceStore
import app.settings.ui.SettingFragment
import app.ui.ext.parseDeepLink
import com.google.android.material.navigation.NavigationBarView
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.presentation.view.browser.InAppBrowserActivity
import com.telletix.locari.presentation.view.browser.LandingPageActivity
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import com.telletix.locari.presentation.view.fortune_detail.FortuneDetailActivity
import com.telletix.locari.presentation.view.home.home.HomeFragment
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import javax.inject.Inject

/**
 * The launcher: hosts the bottom navigation's tabs (home feed, search, favourites, settings), one
 * page each in a pager that only the navigation moves.
 */
class HomeActivity : HomeActivityBase() {

    @Inject
    lateinit var userPreferences: PreferenceStore

    /**
     * Set in onCreate, since lateinit would throw if it were read before setContentView runs
     * there.
     */
    private lateinit var binding: ViewPagerLayoutBindingBase

    /**
     * The tabs in menu order, each with the fragment that it shows.
     */
    private enum class Tab(val itemId: Int, val createFragment: () -> Fragment) {
        /**
         * Enum order is the pager order, so moving a constant moves its page; menu ids map to
         * pages only through this order.
         */
        HOME(R.id.navigation_home, ::HomeFragment),
        SEARCH(R.id.navigation_search, ::SearchFragment),
        FAVORITE(R.id.navigation_favorite, ::FavoriteFragment),
        SETTING(R.id.navigation_setting, ::SettingFragment),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity)
        binding.lifecycleOwner = this
        // Swiping is off, so the page changes only through the navigation bar, and the selected
        // item and the shown page stay in step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // One page per tab, four in all.
            override fun getItemCount() = Tab.values().size

            // Each call builds a new fragment from the tab's constructor reference;
            // FragmentStateAdapter calls this whenever it needs a page it does not hold.
            override fun createFragment(position: Int): Fragment = Tab.values()[position].createFragment()
        }
        (binding.rootView as NavigationBarView).setOnItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(Tab.values().indexOfFirst { it.itemId == item.itemId }, false)
            // Returning true lets the bar show the tapped item as selected.
            true
        }
        // Only on a fresh start: after a recreation the intent is still the launch one, so
        // checking savedInstanceState keeps the same link from opening twice.
        if (savedInstanceState == null) openDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link that arrives while the activity exists takes the same path as the launch link.
        openDeepLink(intent)
    }

    /**
     * Opens the screen that a deep link names over the tabs (the home tab follows the link in
     * HomeFragment): the fortune, a landing page, a search, a tag, a collection or a survey.
     */
    private fun openDeepLink(intent: Intent?) {
        // Stops here when parseDeepLink gives null.
        val link = intent.parseDeepLink() ?: return
        // Each branch yields an Intent or null, and a link that lacks the part its action needs
        // (path, query or id) yields null. The trailing let starts an activity only for a non-null
        // intent. For example, action "search" with query "cafe" opens a keyword search, and
        // "search" with no query opens nothing.
        when (link.action) {
            "fortune" -> FortuneDetailActivity.createIntent(this)
            "lp" -> link.path?.let { LandingPageActivity.createIntent(this, it) }
            "search" -> link.query?.let { SearchResultActivity.createKeywordIntent(this, it) }
            "post_tags" -> link.id?.let { SearchResultActivity.createTagIntent(this, PostTag.EMPTY.copy(id = it)) }
            "post_collections" -> link.id?.let { PostCollectionDetailActivity.newIntentWithId(this, it) }
            "surveys" -> link.path?.let { InAppBrowserActivity.createIntent(this, it, null, -1L, null) }
            else -> null
        }?.let(::startActivity)
    }

    companion object {
        /**
         * A plain intent with no extras or data.
         */
        fun newIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }
}
