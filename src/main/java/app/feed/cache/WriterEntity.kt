/*
 * Links a Writer to a moduleId, with an id that defaults to 0 when omitted.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.Writer

class WriterEntity(
    val id: Long = 0L,
    val moduleId: String,
    val writer: Writer
)
