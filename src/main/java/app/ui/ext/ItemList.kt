/*
 * Copies the adapter's current items, in position order, into a new list.
 */
package app.ui.ext

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item

fun GroupAdapter<*>.toItemList(): List<Item<*>> = (0 until itemCount).map { getItem(it) }
