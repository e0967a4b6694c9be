/*
 * Reads the adapter's private FragmentManager field by reflection, logging any failure and
 * returning null then or when the value is not a FragmentManager.
 */
package app.ui.ext

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import logging.Logger

internal fun FragmentStateAdapter.getFragmentManager(): FragmentManager? {
	return try {
		var field = FragmentStateAdapter::class.java.getDeclaredField("mFragmentManager")
		field.isAccessible = true
		var value = field.get(this)
		field.isAccessible = false
		value as? FragmentManager
	} catch (e: Exception) {
		Logger.error(e)
		null
	}
}
