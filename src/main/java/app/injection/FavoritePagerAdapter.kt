/*
 * Builds one page per FavoriteTab entry, so the enum's order sets the tab order, the page count
 * and the titles. Each page fragment is created by reflection through its no-argument constructor.
 * The adapter's saved state travels in the host's Bundle under a fixed key, written by
 * saveState(Bundle) and read back by restoreState(Bundle?).
 */
package app.injection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.welvitor.WelviTorFragment
import favorite.photo.ui.FavoritePhotoFragment
import presentation.favorite.post.FavoritePostFragment
import app.favorite.video.FavoriteVideoFragment

class FavoritePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    enum class FavoriteTab(
        val title: String,
        val clazz: Class<out BaseFragment>
    ) {
        POST("記事", FavoritePostFragment::class.java),
        VIDEO("動画", FavoriteVideoFragment::class.java),
        PHOTO("写真", FavoritePhotoFragment::class.java),
        WRITER("ライター", WelviTorFragment::class.java)
    }

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position throws, as does a page class without an accessible no-argument
        // constructor.
        return FavoriteTab.values()[position].clazz.getDeclaredConstructor().newInstance()
    }

    init {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // The key must match the one saveState(Bundle) writes; if it is missing, nothing is
        // restored.
        savedInstanceState?.getBundle("FavoritePagerAdapter.State")
            ?.also { super.restoreState(it) }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable("FavoritePagerAdapter.State", saveState())
    }

    override fun getItemCount(): Int {
        return FavoriteTab.values().size
    }
}
