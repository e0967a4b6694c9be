/*
 * Exposes one fixed string value through a singleton object.
 */
package app.config

object StringConstants {
    val value = "22"
}
