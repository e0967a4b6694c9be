package app.feed.cache

/**
 * Wraps a single id value.
 */
internal class EntityId(
    val id: Long
)
