package com.telletix.locari.presentation.widget

import android.view.View

/**
 * Hears the vertical scroll of a nested-scrolling view (NestedScrollView, NestedScrollWebView).
 */
fun interface NestedScrollListener : View.OnScrollChangeListener
