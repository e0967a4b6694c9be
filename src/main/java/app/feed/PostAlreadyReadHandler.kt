package app.feed

import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import app.section.dao.ViewHistoryDao

interface PostAlreadyReadHandler {
    val repository: ViewHistoryDao

    suspend fun getPostAlreadyReadStatus(posts: List<Post>): List<Pair<Post, Boolean>> {
        // Check post already read or not
        val alreadyReadStatus = repository.isExistViewHistoryEntities(posts.map { it.id }.toLongArray())
        // Posts missing from the lookup result count as unread, so the output always has one pair
        // per input post, in input order.
        return posts.map { it to alreadyReadStatus.getOrDefault(it.id, false) }
    }

    suspend fun getPostDataAlreadyReadStatus(postData: List<PostData>): List<PostData> {
        // Check post already read or not
        val alreadyReadStatus = repository.isExistViewHistoryEntities(postData.mapNotNull { it.post.id }.toLongArray())
        // The same list is returned with each item's isAlreadyRead set in place; items with no post
        // id get false.
        return postData.onEach {
            it.isAlreadyRead = alreadyReadStatus.getOrDefault(it.post.id, false)
        }
    }
}
