/*
 * Parses dot-separated version numbers with an optional hyphen pre-release part and an optional
 * plus build part, and orders them by semantic versioning precedence. Parsing runs once in init
 * and fills the fields that compareTo, equals and hashCode read. Invalid text throws
 * IllegalArgumentException. Build metadata is kept but plays no part in ordering, equality or
 * toString.
 */
package app.image

import java.util.Arrays

class SemanticVersion(private val text: String) : Comparable<SemanticVersion> {
    /**
     * matchEntire needs the whole text to fit, so a leading "v" or spaces fail.
     */
    private val regex = Regex("""([0-9]+(?:\.[0-9]+)*)(?:-([0-9A-Za-z-]+(?:\.[0-9A-Za-z-]+)*?))?(?:\+([0-9A-Za-z-]+(?:\.[0-9A-Za-z-]+)*?))?""")
    private var core = ""
    private var coreParts = listOf<Int>()
    private var preRelease = ""
    private var preReleaseIds = listOf<String>()
    private var buildMetadata = ""

    init {
        val result = regex.matchEntire(text)
        if (result != null) {
            val _core = result.groups[1]?.value
            if (_core != null) {
                core = _core
                // A part beyond Int range makes toInt throw NumberFormatException, itself an
                // IllegalArgumentException.
                coreParts = core.split(Regex("\\.")).map { it.toInt(10) }
            } else {
                throw IllegalArgumentException("Invalid version format")
            }

            preRelease = result.groups[2]?.value ?: ""
            preReleaseIds =
                preRelease.takeIf { it.isNotEmpty() }?.split(Regex("\\."))?.map { it.toIntOrNull()?.toString() ?: it } ?: listOf()

            buildMetadata = result.groups[3]?.value ?: ""
        } else {
            throw IllegalArgumentException("Invalid version format")
        }
    }

    override fun compareTo(other: SemanticVersion): Int {
        // Compare core and preRelease,
        // and return 0 if both are equal
        val maxCoresLength = maxOf(coreParts.size, other.coreParts.size)
        // Missing core parts count as 0, so 1.2 equals 1.2.0.
        for (index in 0 until maxCoresLength) {
            val a = coreParts.getOrElse(index) { 0 }
            val b = other.coreParts.getOrElse(index) { 0 }

            if (a < b) {
                return -1
            } else if (a > b) {
                return 1
            }
        }

        // A pre-release sorts before the same core without one, e.g. 1.0.0-alpha < 1.0.0.
        if (preRelease.isNotEmpty() && other.preRelease.isEmpty()) {
            return -1
        } else if (preRelease.isEmpty() && other.preRelease.isNotEmpty()) {
            return 1
        }

        val maxPreReleasesLength =
            maxOf(preReleaseIds.size, other.preReleaseIds.size)
        for (index in 0 until maxPreReleasesLength) {
            // Missing identifiers count as "0", a number, so 1.0-alpha equals 1.0-alpha.0 but
            // sorts before 1.0-alpha.beta, since numbers come before text.
            val a = preReleaseIds.getOrElse(index) { "0" }
            val b = other.preReleaseIds.getOrElse(index) { "0" }

            val aAsNumber = a.toIntOrNull()
            val bAsNumber = b.toIntOrNull()

            if (aAsNumber != null && bAsNumber == null) {
                return -1
            } else if (aAsNumber == null && bAsNumber != null) {
                return 1
            } else if (aAsNumber != null && bAsNumber != null) {
                if (aAsNumber < bAsNumber) {
                    return -1
                } else if (aAsNumber > bAsNumber) {
                    return 1
                }
            } else {
                // Text compares by char code, so "Beta" < "alpha".
                if (a < b) {
                    return -1
                } else if (a > b) {
                    return 1
                }
            }
        }

        return 0
    }

    fun getMajor() = if (coreParts.indices.contains(0)) coreParts[0] else 0 // Int
    fun getMinor() = if (coreParts.indices.contains(1)) coreParts[1] else 0 // Int
    fun getPatch() = if (coreParts.indices.contains(2)) coreParts[2] else 0 // Int

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass.name != other.javaClass.name) return false
        return compareTo(other as SemanticVersion) == 0
    }

    override fun hashCode(): Int {
        // Trailing zero parts are ignored, as compareTo treats them as equal, e.g. 1.2 and
        // 1.2.0.
        return Arrays.hashCode(coreParts.dropLastWhile { it == 0 }.toTypedArray())
    }

    /**
     * Prints only the normalised core, e.g. "1.02.0-rc" prints "1.2.0".
     */
    override fun toString(): String = coreParts.joinToString(".")
}
