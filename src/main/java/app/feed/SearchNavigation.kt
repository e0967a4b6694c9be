package app.feed

import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.response.PostCollection

/**
 * A tap on the Search tab: the screen it leads to and what that screen shows.
 */
sealed class SearchNavigation {
    /**
     * Carries nothing; the data classes compare equal by value.
     */
    object CollectionList : SearchNavigation()
    data class CollectionDetail(val collection: PostCollection) : SearchNavigation()
    data class Tag(val tag: PostTag) : SearchNavigation()
    data class Category(val category: PostCategory) : SearchNavigation()
    /**
     * The keyword as typed or as picked from the search history.
     */
    data class Keyword(val text: String) : SearchNavigation()
}
