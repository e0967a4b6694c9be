/*
 * Wraps a single slug string as its only field.
 */
package app.feed.cache

class Slug(
    val slug: String,
)
