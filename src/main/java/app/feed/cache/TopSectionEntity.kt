/*
 * Cache row that describes one top section: its view, optional texts and four nullable Color
 * fields. Unless they are given, dataModuleId defaults to empty and visible defaults to false.
 */
package app.feed.cache

import androidx.compose.ui.graphics.Color

class TopSectionEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val dataModuleId: String = "",
    val view: String,
    val label: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val primaryImage: Color? = null,
    val secondaryImage: Color? = null,
    val tertiaryImage: Color? = null,
    val backgroundImage: Color? = null,
    val visible: Boolean = false
)
