/*
 * Search kinds; toString returns the lowercase string, such as "tag".
 */
package app.post.model

enum class SearchType(private val searchType: String) {
    CATEGORY("category"),
    KEYWORD("keyword"),
    TAG("tag");

    override fun toString() = searchType
}
