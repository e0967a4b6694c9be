/*
 * Callback contract that passes a single on/off state to its implementer.
 */
package app.dialog

interface ToggleCallback {
    fun onToggle(on: Boolean)
}
