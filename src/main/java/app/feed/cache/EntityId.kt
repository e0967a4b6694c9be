/*
 * Wraps a single Long id as its only field.
 */
package app.feed.cache

class EntityId(
    val id: Long
)
