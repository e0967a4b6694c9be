/*
 * Makes a LinearLayoutManager lay out extra items beyond both visible ends so they are ready
 * before they scroll into view.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCacheLayoutManager : LinearLayoutManager {
  private var preCacheDistance = 0

  constructor(context: Context) : super(context) {
    updatePreCacheDistance(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    updatePreCacheDistance(context)
  }

  fun updatePreCacheDistance(context: Context) {
    preCacheDistance = context.resources.displayMetrics.heightPixels / 2
  }

  /**
   * Example: on a 1920px-tall display, 960px is laid out beyond each end.
   */
  override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
    extraLayoutSpace[0] = preCacheDistance
    extraLayoutSpace[1] = preCacheDistance
  }
}
