/*
 * Builds new mutable maps without null keys or without null values, and converts a string-keyed
 * map into WorkManager Data.
 */
package app.ui.ext

import androidx.work.Data

fun <Key, Val> Map<Key?, Val>.filterNonNullKeys(): Map<Key, Val> {
    val filtered = mutableMapOf<Key, Val>()
    for ((key, value) in this) {
        if (key != null) {
            filtered[key] = value
        }
    }
    return filtered
}

fun <Key, Val> Map<Key, Val?>.filterNonNullValues(): Map<Key, Val> {
    val filtered = mutableMapOf<Key, Val>()
    for ((key, value) in this) {
        if (value != null) {
            filtered[key] = value
        }
    }
    return filtered
}

fun Map<String, Any?>.toWorkData(): Data {
    val builder = Data.Builder()
    for ((key, value) in this) {
        // Data.Builder.put accepts only null, primitives, strings and their arrays; any other
        // value type throws.
        builder.put(key, value)
    }
    return builder.build()
}
