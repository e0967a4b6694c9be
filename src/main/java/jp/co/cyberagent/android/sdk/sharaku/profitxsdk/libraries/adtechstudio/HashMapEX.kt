/*
 * Keeps string pairs in insertion order and joins them into a URL query string.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio

import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashMap

class HashMapEX : LinkedHashMap<String, String>() {

    fun getQuery(encode: Boolean): String? {
        val array = ArrayList<String>(size)
        for ((key, value) in this) {
            if (encode) {
                // Only values are encoded, in UTF-8, and keys go in as given; {"a": "x y", "b":
                // "1"} gives "a=x+y&b=1".
                array.add("$key=${URLEncoder.encode(value, "UTF-8")}")
            } else {
                array.add("$key=$value")
            }
        }
        // An empty map yields no query at all
        return if (array.isEmpty()) null else array.joinToString("&")
    }
}
