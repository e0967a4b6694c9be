/*
 * Receives a view with its new left, top, right and bottom bounds.
 */
package com.telletix.locari.presentation.widget

import android.view.View

interface ViewLayoutChangeListener {
    fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int)
}
