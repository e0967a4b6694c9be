/*
 * Joins strings with commas and splits them back trimmed, so any comma inside an element splits it
 * apart.
 */
package converters

class StringListConverter {
    fun joinStrings(list: List<String>?): String? {
        return list?.joinToString(",")
    }

    fun splitStrings(string: String?): List<String>? {
        return string?.split(",")?.map { it.trim() }
    }
}
