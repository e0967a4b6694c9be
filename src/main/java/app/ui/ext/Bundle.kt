/*
 * Null-safe readers for Boolean and Int values stored as Serializable in a Bundle. They use the
 * typed getSerializable on API 33 and above and the deprecated untyped call before that. A
 * converter copies WorkManager Data into a Bundle.
 */
package app.ui.ext

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.Data

/**
 * `bundle.getSerializable` が deprecated になったので、代替関数を作成。
 */
internal inline fun Bundle?.getBooleanOrNull(name: String): Boolean? {
    // A null bundle or a missing key returns null before any read, and a stored value of another
    // type also yields null through the safe cast.
    if (this?.containsKey(name) != true) return null
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(name, Boolean::class.javaObjectType)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(name) as? Boolean
    }) as? Boolean
}

internal inline fun Bundle?.getIntegerOrNull(name: String): Int? {
    if (this?.containsKey(name) != true) return null
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(name, Int::class.javaObjectType)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(name) as? Int
    }) as? Int
}

/**
 * Copies every key and its value from keyValueMap into bundleOf, keeping null values as null
 * entries.
 */
internal fun Data.toBundle(): Bundle {
    return bundleOf(
        *keyValueMap
            .keys
            .map { key ->
                key to keyValueMap[key]
            }
            .toTypedArray()
    )
}
