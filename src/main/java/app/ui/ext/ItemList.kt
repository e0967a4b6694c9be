package app.ui.ext

import adapter.AnalyticsEvent2
import adapter.Item

/**
 * Empty when itemCount is 0.
 */
fun AnalyticsEvent2.toItemList(): List<Item<*>> = (0 until itemCount).map { getItem(it) }
