/*
 * Pairs a Long id with a read-only enabled flag.
 */
package app.feed.cache

class FlaggedId(
    val id: Long,
    val enabled: Boolean,
)
