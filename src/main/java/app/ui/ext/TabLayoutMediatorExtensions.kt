package app.ui.ext

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

/**
 * Reads the private viewPager field by reflection; any failure returns null and hands the
 * exception to Timber.w.
 */
fun TabLayoutMediator.getViewPager(): ViewPager2? {
    var result: ViewPager2?
    try {
        val fViewPager = TabLayoutMediator::class.java.getDeclaredField("viewPager")
        fViewPager.isAccessible = true
        result = fViewPager.get(this) as? ViewPager2
        fViewPager.isAccessible = false
    } catch (e: Exception) {
        result = null
        Timber.w(e)
    }
    return result
}
