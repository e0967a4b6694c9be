/*
 * Wraps data in a fresh, unhandled Event so it is delivered only once.
 */
package app.feed

fun <T> create(data: T): Event<T> {
    return Event<T>(data)
}
