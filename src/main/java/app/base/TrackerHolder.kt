/*
 * Holds one CallbackRegistryHolder, null until assigned, matching ScreenTrackable's tracker
 * property.
 */
package app.base

class TrackerHolder {
    var tracker: CallbackRegistryHolder? = null
}
