/*
 * Media kinds keyed by string; fromType matches exactly and falls back to IMAGE for unknown
 * strings.
 */
package app.post.model

enum class MediaType(private val mediaType: String) {
    IMAGE("image"),
    VIDEO("video"),
    EMBED("embed");

    override fun toString() = mediaType

    companion object {
        fun fromType(type: String): MediaType {
            return MediaType.values().filter { it.mediaType == type }.singleOrNull() ?: IMAGE
        }
    }
}
