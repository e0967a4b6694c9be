/*
 * Narrows post categories to six feed categories by matching against PostCategory2 ids.
 */
package app.post.model

enum class FeedCategory {
    FASHION, RECIPE, HUNDRED_YEN, HAIR, LIFE_STYLE, BEAUTY, NONE;

    companion object {
        fun fromCategoryId(l: Long?): FeedCategory {
            // Matches by id, so 56 gives RECIPE; null or any other id, such as 27, gives NONE.
            return when (l) {
                PostCategory2.FASHION.categoryId -> FASHION
                PostCategory2.RECIPE.categoryId -> RECIPE
                PostCategory2.HUNDRED_YEN.categoryId -> HUNDRED_YEN
                PostCategory2.HAIR.categoryId -> HAIR
                PostCategory2.LIFE_STYLE.categoryId -> LIFE_STYLE
                PostCategory2.BEAUTY.categoryId -> BEAUTY
                else -> NONE
            }
        }
    }
}
