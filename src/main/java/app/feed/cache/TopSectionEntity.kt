package app.feed.cache

import e1.k1_2

/**
 * dataModuleId defaults to an empty string and visible to false, so an entity built without them
 * is hidden.
 */
class TopSectionEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val dataModuleId: String = "",
    val view: String,
    val label: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val primaryImage: k1_2? = null,
    val secondaryImage: k1_2? = null,
    val tertiaryImage: k1_2? = null,
    val backgroundImage: k1_2? = null,
    val visible: Boolean = false
)
