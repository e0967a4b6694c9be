/*
 * A linear layout manager that lays out an extra full screen height of items beyond the visible
 * area, so they are bound before they scroll into view. For example, on a 1920 px tall display it
 * adds 1920 px.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreLoadLayoutManager : LinearLayoutManager {
    private var extraLayoutSpace: Int = 0

    constructor(context: Context) : super(context) { initExtraLayoutSpace(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) { initExtraLayoutSpace(context) }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int = extraLayoutSpace

    /**
     * Each call reads the current display height again.
     */
    fun initExtraLayoutSpace(context: Context) {
        extraLayoutSpace = context.resources.displayMetrics.heightPixels
    }
}
