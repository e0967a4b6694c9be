/*
 * Value holder for a deep link; every part except action may be null.
 */
package app.ui.ext

data class DeepLink(
    val action: String,
    val hash: String?,
    val id: Long?,
    val query: String?,
    val path:String?
)
