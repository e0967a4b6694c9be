/*
 * Watches which post rows of a RecyclerView backed by a GroupAdapter are at least 50 percent
 * visible. It reports an impression the first time a row crosses that line, and an active
 * impression once the row has stayed there for a second. onScrolled keeps the RecyclerView and,
 * unless paused, schedules checkRunnable 100 ms later. That runnable runs checkVisibility and then
 * schedules checkForceRunnable one second later, so a row still gets re-checked after scrolling
 * stops. All timing state lives in visibleSince, and the listener starts paused until resume is
 * called.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import app.base.AdItem
import app.base.AdTrackingHost
import app.base.PostItem
import app.ui.ext.getVisibleItemAlphas
import com.telletix.locari.data.model.PostData
import com.xwray.groupie.GroupAdapter

/**
 * RecyclerView 上の投稿アイテムの表示状況を監視し、
 * 一定以上表示されたアイテムについてイベントを通知するクラス。
 */
class AutoPlayScrollListener(
    private val target: Any,
    private val logContext: Context
) : RecyclerView.OnScrollListener(), AdTrackingHost {
    companion object {
        /**
         * 表示状況を確認するまでの間隔
         */
        private const val TASK_INTERVAL_IN_MS = 100L
        /**
         * アイテムが表示されてから、長く表示されたことを通知するまでの時間
         */
        private const val MILLISECONDS_TO_ENABLE_AUTO_PLAY = 1000
        private const val AUTO_PLAY_PREPARE_VISIBILITY_THRESHOLD = 50f // 50%
        /**
         * Marker stored in visibleSince once the active impression was sent. A stored timestamp
         * means "waiting" and a missing key means "not yet registered".
         */
        private const val NOT_CALLBACK_YET_AFTER_START_AUTO_PLAY: Long = -1
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Keeps scroll events from stacking several checkRunnable posts. It is cleared when the
     * runnable runs, or by reset.
     */
    private var callbackPending = false
    /**
     * Starts true, so onScrolled schedules nothing until resume is called.
     */
    private var paused = true
    /**
     * Keyed by adapter position. Each value is the time the row first reached the threshold, or
     * the -1 marker.
     */
    private val visibleSince = SparseArray<Long>()

    // 表示状況を確認し、一定時間後に再確認を予約する
    private val checkRunnable = Runnable {
        callbackPending = false
        // runCatching swallows any exception from the check or the rescheduling, so a failed round
        // just ends quietly.
        runCatching {
            checkVisibility()
            // Removing before posting leaves at most one forced re-check pending. Each new check
            // pushes that re-check back by a full second.
            handlerOrNull?.removeCallbacks(checkForceRunnable)
            handlerOrNull?.postDelayed(checkForceRunnable, 1000)
        }
    }

    // 表示状況を再確認する
    private val checkForceRunnable = Runnable {
        runCatching {
            checkVisibility()
        }
    }

    // 表示状況を監視し、条件を満たしていれば通知する
    private fun checkVisibility() {
        val currentTimeMillis = System.currentTimeMillis()
        val adapter = recyclerView?.adapter
        // With any other adapter nothing is checked, and visibleSince keeps its entries unchanged.
        if (adapter !is GroupAdapter<*>) return
        recyclerView
            ?.getVisibleItemAlphas()
            ?.filter { adapter.getItem(it.first) is PostItem<*> }
            ?.onEach {
                val index = it.first
                val alpha = it.second
                val visibleTimeMillis = visibleSince.get(index)
                // Rows already at -1 are skipped, so each row gets one active impression per
                // stretch on screen. Its entry is only dropped once the row leaves the visible
                // set.
                if (visibleTimeMillis != NOT_CALLBACK_YET_AFTER_START_AUTO_PLAY) {
                    // 50% 以上見えているが表示時間が未登録ならば追加
                    if (alpha >= AUTO_PLAY_PREPARE_VISIBILITY_THRESHOLD && visibleTimeMillis == null) {
                        visibleSince.put(index, currentTimeMillis)

                        // 初めて表示されたことを通知
                        (recyclerView?.adapter as? GroupAdapter<*>)
                            ?.run { getItem(index) }
                            ?.run {
                                // Ad rows get onVisible and no tracking call. Post rows are
                                // tracked with their post, and a post row whose post is null
                                // produces nothing.
                                if (this is AdItem) {
                                    onVisible()
                                    emptyList<PostData>()
                                } else if (this is PostItem<*>) {
                                    listOfNotNull(post)
                                } else {
                                    emptyList<PostData>()
                                }
                            }
                            ?.forEach {
                                trackImpression(index, it)
                            }
                    } else if (alpha >= AUTO_PLAY_PREPARE_VISIBILITY_THRESHOLD
                        && currentTimeMillis - visibleTimeMillis!! >= MILLISECONDS_TO_ENABLE_AUTO_PLAY
                    ) {
                        // 一定時間以上スクロールエリア内に存在していれば通知する
                        (recyclerView?.adapter as? GroupAdapter<*>)
                            ?.run { getItem(index) }
                            ?.run {
                                // This branch is reached only for a registered row, since a null
                                // timestamp with 50 or more is caught above. Below 50, the &&
                                // stops before the !!. For example, registered at 10000 and
                                // checked at 11050 gives 1050 ≥ 1000, so it fires.
                                if (this is AdItem) {
                                    onVisible()
                                    emptyList<PostData>()
                                } else if (this is PostItem<*>) {
                                    listOfNotNull(post)
                                } else {
                                    emptyList<PostData>()
                                }
                            }
                            ?.forEach {
                                logActiveImpression(index, it)
                            }
                        // 通知を複数回呼ばないようにダミーの値を入れておく
                        visibleSince.put(index, NOT_CALLBACK_YET_AFTER_START_AUTO_PLAY)
                    }
                }
            }
            ?.map { it.first }
            ?.let {
                // Drops entries, including -1 markers, for every post row no longer in the visible
                // list, so a row scrolled away and back is reported again. A post row still on
                // screen but under 50 keeps its entry. Walking backwards keeps removals from
                // shifting the indices not yet visited.
                for (i in visibleSince.size() - 1 downTo 0) {
                    val key = visibleSince.keyAt(i)
                    if (!it.contains(key)) {
                        visibleSince.remove(key)
                    }
                }
            }
    }

    private val handlerOrNull get() = recyclerView?.handler

    /**
     * While the view is detached the handler is null, so nothing is posted and callbackPending
     * stays false.
     */
    private fun scheduleCheck() {
        if (!callbackPending && handlerOrNull != null) {
            callbackPending = true
            handlerOrNull!!.postDelayed(checkRunnable, TASK_INTERVAL_IN_MS)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only the first RecyclerView seen is kept. Another view's scroll events are evaluated
        // against it until detachRecyclerView clears it.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView
        }
        scheduleCheckIfActive()
    }

    fun detachRecyclerView() {
        recyclerView = null
    }

    // 表示状況をリセット
    fun reset() {
        // Pauses, cancels both pending checks and runs one check right away. It then keeps only -1
        // markers, so rows that were still waiting start their one-second timer over.
        paused = true
        handlerOrNull?.removeCallbacks(checkRunnable)
        handlerOrNull?.removeCallbacks(checkForceRunnable)
        callbackPending = false
        checkVisibility()
        removeStaleEntries()
    }

    // 停止中でなければ表示状況の確認を予約する
    fun scheduleCheckIfActive() {
        if (!paused) {
            scheduleCheck()
        }
    }

    fun resume() {
        paused = false
        scheduleCheck()
    }

    private fun removeStaleEntries() {
        for (i in visibleSince.size() - 1 downTo 0) {
            val index = visibleSince.keyAt(i)
            val value = visibleSince.valueAt(i)
            // Any entry that is not the -1 marker is removed.
            if (value == null || value != NOT_CALLBACK_YET_AFTER_START_AUTO_PLAY) {
                visibleSince.remove(index)
            }
        }
    }

    /**
     * Hands the constructor's target and context to the AdTrackingHost tracking calls used above.
     */
    override val trackingSource: Any
        get() = target

    override val context: Context
        get() = logContext
}
