/*
 * Post list sections with a title, a display name that toString returns, and a page section key.
 */
package app.post.model

enum class PostListSection(val title: String,
                           val screenName: String,
                           val pageSection: String) {
    RELATED("Related", "関連記事", "related"),
    BACKNUMBER("Backnumber", "バックナンバー", "backnumber"),
    RANKING("Ranking", "ランキング", "ranking"),
    NORMAL("", "", "default");

    override fun toString() = screenName

    companion object {
        /**
         * Matches the title exactly; null or an unknown title gives NORMAL.
         */
        fun fromTitle(s: String?): PostListSection {
            return PostListSection.values()
                .filter { it.title == s }
                .singleOrNull() ?: NORMAL
        }
    }
}
