/*
 * Tracks reading progress in a RecyclerView by throttling scroll callbacks. Each burst of
 * scrolling schedules one check 100 ms later. That check reports the furthest last-visible
 * position seen so far, and it detects when a WriterFooter item comes into view. Subclasses must
 * implement onReadingFinished and may override onReadingPositionChanged.
 */
package com.telletix.locari.presentation.view.post_detail

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.getFirstVisiblePosition
import app.ui.ext.getLastVisiblePosition
import app.post.footer.WriterFooter
import com.xwray.groupie.GroupAdapter as ItemAdapter
import logging.Logger
import kotlin.math.max

abstract class ReadingScrollListener : RecyclerView.OnScrollListener() {

    private var recyclerView: RecyclerView? = null
    private var isScheduled = false
    /**
     * Only grows. With 5 reported and a last visible position of 8, it becomes 8 and the callback
     * fires; scrolling back up reports nothing.
     */
    private var maxReportedPosition: Int = 0
    private var finishedReading: Boolean = false

    private fun checkReadingProgress() {
        val recyclerView = recyclerView ?: return

        val firstItem = recyclerView.getFirstVisiblePosition()
        val lastItem = recyclerView.getLastVisiblePosition()
        if (firstItem < 0) return

        // Items are inspected only through a GroupAdapter; any other adapter ends the check
        // silently.
        val itemSource = recyclerView.adapter as? ItemAdapter<*> ?: return

        if (maxReportedPosition < lastItem) {
            maxReportedPosition = max(maxReportedPosition, lastItem)
            Logger.log("scroll update: $maxReportedPosition")
            onReadingPositionChanged(recyclerView, maxReportedPosition)
        }

        for (i in firstItem..lastItem) {
            val item = itemSource.getItem(i)
            if (item is WriterFooter) {
                finishedReading = true
                Logger.log("finish reading")
                onReadingFinished(recyclerView)
                return
            }
        }
    }

    private val scrollCheck = Runnable {
        Logger.log("scrolled")
        isScheduled = false
        checkReadingProgress()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Keeps the first RecyclerView it sees; views passed in later calls are not used by the
        // delayed check.
        if (this.recyclerView == null) this.recyclerView = recyclerView

        // Once finished, no further checks are scheduled, so onReadingFinished fires at most once
        // per listener.
        if (finishedReading) return

        // 同じViewが何回もpostDelayedを呼ばないように
        if (!isScheduled) {
            this.recyclerView?.let {
                isScheduled = true
                it.postDelayed(scrollCheck, 100)
            }
        }
    }

    open fun onReadingPositionChanged(recyclerView: RecyclerView, maxPosition: Int) {
    }

    abstract fun onReadingFinished(recyclerView: RecyclerView)

    companion object
}
