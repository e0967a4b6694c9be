/*
 * Receives each new URL, and the Boolean it returns is passed back to the caller.
 */
package com.telletix.locari.presentation.widget

interface UrlChangeListener {
    fun onUrlChange(url: String): Boolean
}
