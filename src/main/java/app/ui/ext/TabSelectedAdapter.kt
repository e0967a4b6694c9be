/*
 * Base tab listener that ignores selection and reselection, so subclasses have to implement
 * onTabUnselected.
 */
package app.ui.ext

import com.google.android.material.tabs.TabLayout

abstract class TabSelectedAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) { /* IGNORED */
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { /* IGNORED */
    }
}
