/*
 * Sort orders tied to menu item ids; RELATED and UNKNOWN have no sort key.
 */
package app.post.model

import com.telletix.locari.R

enum class SortOrder(val screenName: String, val locariSortKey: String?, val menuId: Int) {
    LATEST("新着順", "latest", R.id.menu_latest),
    RELATED("関連度順", null, R.id.menu_related),
    UNKNOWN("", null, 0);

    override fun toString() = screenName

    companion object {
        /**
         * A null or unmatched id gives UNKNOWN, as does 0.
         */
        fun fromMenuId(integer: Int?): SortOrder {
            return SortOrder.values().filter { it.menuId == integer }.singleOrNull() ?: UNKNOWN
        }
    }
}
