/*
 * Maps layout key strings to view types, and toString gives the key back.
 */
package app.post.model

enum class ArticleViewType(private val viewType: String) {
    LIST("list"),
    LIST_WITH_RANK("list_with_rank"),
    LIST_WITH_NUMBER_SIGN("list_with_number_sign"),
    RECTANGLE("rectangle"),
    WIDE("wide"),
    CARD("card"),
    LARGE_CARD("large_card"),
    LARGE_CARD_WITH_COMMENT("large_card_with_comment");

    override fun toString() = viewType

    companion object {
        /**
         * Exact, case-sensitive match on the key; an unknown key such as "grid" falls back to
         * LIST.
         */
        fun fromViewType(type: String): ArticleViewType {
            return ArticleViewType.values().filter { it.viewType == type }.singleOrNull() ?: LIST
        }
    }
}
