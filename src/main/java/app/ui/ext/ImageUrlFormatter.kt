/*
 * Builds text for ad list items; both functions return null for a null item, the tag comes from
 * remote config, and the debug line shows position and ad id.
 */
package app.ui.ext

import ads.data.ListItemState
import app.image.RemoteConfigHelper

fun getLogTag(listItem: ListItemState?): String? {
    if (listItem == null) return null
    return RemoteConfigHelper.getAdText()
}

fun formatAdDebugInfo(listItem: ListItemState?): String? {
    if (listItem == null) return null
    return "\u25a0 RFP" +
            "   position: ${listItem.position}" +
            "   ad_id: ${listItem.adId}" +
            "   "
}
