/*
 * Extensions over RecyclerView: visible position bounds from linear or staggered layout managers,
 * which the visibility scans walk between; saving and restoring layout manager state under one
 * Bundle key; and reflective changes to private touch slop and pool fields. A position of -1 means
 * nothing known is visible.
 */
package app.ui.ext

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import logging.Logger
import timber.log.Timber

val RecyclerView.firstVisiblePosition: Int
	get(){
		// Unknown layout managers give -1; for a staggered grid the smallest first position across
		// spans is used, e.g. spans reporting [4, 3] give 3.
		return when(val lm = layoutManager){
			is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
			is StaggeredGridLayoutManager -> lm.findFirstVisibleItemPositions(null).minOfOrNull {
				it
			} ?: -1
			else -> -1
		}
	}
val RecyclerView.lastVisiblePosition: Int
	get() {
		// Mirrors firstVisiblePosition, taking the largest last position across spans.
		return when (val lm = layoutManager) {
			is LinearLayoutManager -> lm.findLastVisibleItemPosition()
			is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOfOrNull { it } ?: -1
			else -> -1
		}
	}

fun RecyclerView.getChildViewHolders(): List<RecyclerView.ViewHolder> {
	return getChildViews()
		.mapNotNull { getChildViewHolder(it) }
}

fun RecyclerView.getChildViews(): List<View> {
	val result = mutableListOf<View>()
	for (i in 0 until childCount) {
		val view = getChildAt(i)
		if (view != null) {
			result.add(view)
		}
	}
	return result
}

fun RecyclerView.filterVisiblePositions(alpha: Int): List<Int> {
	val result = mutableListOf<Int>()
	val first = this.firstVisiblePosition
	val last = this.lastVisiblePosition
	// A negative first position leaves nothing to scan, so the list stays empty; an error while
	// checking a position counts as not visible.
	if (first < 0) {
		return result
	}
	for (i in first..last) {
		val isVisible = runCatching {
			findViewHolderForAdapterPosition(i)?.itemView?.isVisiblePercentAtLeast(alpha)
		}.getOrNull()
		if (isVisible == true) {
			result.add(i)
		}
	}
	return result
}

fun RecyclerView.getVisibleItemAlphas(): List<Pair<Int, Float>> {
	val first = firstVisiblePosition
	val last = lastVisiblePosition
	if (first < 0) {
		return emptyList()
	}
	// Each position is paired with its visiblePercent value; positions with no holder, a failure,
	// or a value of zero or less are dropped.
	return (first..last).mapNotNull { position ->
		runCatching {
			findViewHolderForAdapterPosition(position)
				?.itemView
				.visiblePercent
		}.getOrNull()
			?.takeIf { it > 0F }
			?.let { alpha -> position to alpha }
	}
}


fun RecyclerView.restoreState(savedInstanceState: Bundle?) {
	var savedState: Parcelable? = null
	if (savedInstanceState != null) {
		if (savedInstanceState.containsKey(BUNDLE_KEY_RECYCLER_VIEW_STATE)) {
			// API 33 and up use the typed getParcelable; without the key, null is passed on to the
			// layout manager.
			savedState = if (Build.VERSION.SDK_INT >= 33) {
				savedInstanceState.getParcelable(
					BUNDLE_KEY_RECYCLER_VIEW_STATE,
					Parcelable::class.java
				)
			} else {
				savedInstanceState.getParcelable(BUNDLE_KEY_RECYCLER_VIEW_STATE)
			}
		}
	}
	layoutManager?.onRestoreInstanceState(savedState)
}

fun RecyclerView.saveState(outState: Bundle) {
	// Stores null when there is no layout manager.
	outState.putParcelable(
		BUNDLE_KEY_RECYCLER_VIEW_STATE,
		layoutManager?.onSaveInstanceState()
	)
}

private const val BUNDLE_KEY_RECYCLER_VIEW_STATE: String = "BUNDLE_KEY_RECYCLER_VIEW_STATE"

fun RecyclerView.setTouchSlopScale(scale: Float) {
	try {
		val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
		field.isAccessible = true
		val touchSlop = field.get(this) as Int
		// Divides the current slop by scale, e.g. 16 px with scale 2 becomes 8, so drags start
		// sooner; repeated calls compound.
		field.set(this, (touchSlop * (1 / scale)).toInt())
		field.isAccessible = false
	} catch (e: Exception) {
		Logger.error(e)
	}
}

fun RecyclerView.scrollToTop(animate: Boolean) {
	if (animate) {
		// Far from the top, it first jumps to position 5 so the smooth scroll covers only a few
		// items; the smooth scroll is posted so it starts after that jump.
		if (firstVisiblePosition > 5) {
			scrollToPosition(5)
		}
		context.getMainHandler().post {
			smoothScrollToPosition(0)
		}
	} else {
		scrollToPosition(0)
	}

}

// NOTE: サポート外の private フィールドに reflection でアクセスする操作はバージョンアップ時に避けが難くなる可能性があります

fun RecyclerView.RecycledViewPool.getAttachCountForClearing(): Int {
    var result = 0
    try {
        val clazz = RecyclerView.RecycledViewPool::class.java
        // Reads a private field by reflection; any failure is passed to Timber.w and 0 is returned.
        val field = clazz.getDeclaredField("mAttachCountForClearing")
        field.isAccessible = true
        // A value that is not an Int also yields 0.
        result = field.get(this) as? Int ?: 0
        field.isAccessible = false
    } catch (ex: Exception) {
        Timber.w(ex)
    }
    return result
}
