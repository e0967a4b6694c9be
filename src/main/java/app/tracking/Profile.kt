/*
 * Holds one mutable record of mostly nullable tracking fields; only uuid and label must be passed,
 * and timestamp is set to the creation time in milliseconds. Being a data class, it gets equality,
 * hashing and copy over all constructor fields, while toString is replaced by a short summary.
 */
package app.tracking

/**
 * Most fields are var, so editing a Profile held as a map key or set element changes its hash.
 */
data class Profile(
        var ownerId: Int? = null,

        var parentId: Int? = null,

        var active: Boolean = false,

        var alive: Boolean = true,

        val timestamp: Long = System.currentTimeMillis(),

        var expiresAt: Long? = null,

        var rank: Int? = null,
        var score: Int? = null,

        var name: String? = null,
        val uuid: String,
        var label: String?,
        var path: String? = null,

        var note: String? = null,
        var category: String? = null,
        var minValue: Long? = null,
        var maxValue: Long? = null,

        var totalCount: Long? = null,
        var usedCount: Long? = null,
        var pendingCount: Long? = null,

        var description: String? = null,
        var footer: String? = null,
        var lastUpdated: Long? = null,
        var offset: Long? = null,

        var token: String? = null,
        var message: String? = null,
        var endpoint: String? = null,
        var subtitle: String? = null,
        var region: String? = null,

        var key: String? = null,
        var count: Int? = null,

        var scaleX: Double? = null,
        var scaleY: Double? = null,

        var minLevel: Int? = null,
        var maxLevel: Int? = null,
        var priority: Int? = null
) {
        override fun toString(): String {
                // Only alive picks the state word, so alive false prints Died whatever active
                // holds, and a null name prints as [null].
                val state = if (alive) "Alive" else "Died"
                return "[$name] $ownerId $state"
        }
}
