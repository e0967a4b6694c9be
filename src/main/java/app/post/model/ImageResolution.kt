/*
 * Image resolution keys; toString returns each constant's lowercase string, such as "w640" for
 * W640, or "fallback".
 */
package app.post.model

enum class ImageResolution(private val version: String) {
    R60("r60"),
    R120("r120"),
    R150("r150"),
    R160("r160"),
    R185("r185"),
    R250("r250"),
    R310("r310"),
    R700("r700"),
    W160("w160"),
    W213("w213"),
    W250("w250"),
    W414("w414"),
    W640("w640"),
    W750("w750"),
    W1026("w1026"),
    W1242("w1242"),
    FALLBACK("fallback");

    override fun toString() = version

    companion object
}
