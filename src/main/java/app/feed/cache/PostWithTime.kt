/*
 * Pairs a Post with an id and a time that defaults to the clock reading when the object is built.
 */
package app.feed.cache

import com.telletix.locari.data.model.Post
import java.time.LocalDateTime

class PostWithTime(
    val id: Long,
    val post: Post,
    val time: LocalDateTime = LocalDateTime.now(),
)
