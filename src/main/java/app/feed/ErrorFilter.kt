/*
 * Checks whether an error came from one of the listed API call types.
 */
package app.feed

fun Intention.Error.isApiCallOfType(vararg apiType: String): Boolean {
    // The local copy of the var property lets the smart cast hold.
    val intention = intention
    return intention is Intention.ApiCall && apiType.any { it == intention.type }
}
