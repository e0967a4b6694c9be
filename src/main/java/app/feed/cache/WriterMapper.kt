/*
 * Wraps Writer objects into WriterEntity rows tagged with a moduleId and unwraps them. No field
 * conversion happens in either direction.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.Writer

fun List<Writer>.toEntities(moduleId: String): List<WriterEntity> = map {
    it.toEntity(moduleId)
}

fun Writer.toEntity(moduleId: String): WriterEntity = WriterEntity(
    moduleId = moduleId,
    writer = this
)

fun WriterEntity.toWriter(): Writer = writer

fun List<WriterEntity>.toWriters(): List<Writer> = map {
    it.toWriter()
}
