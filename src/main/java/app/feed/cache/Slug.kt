package app.feed.cache

/**
 * Wraps a single slug string.
 */
internal class Slug(
    val slug: String,
)
