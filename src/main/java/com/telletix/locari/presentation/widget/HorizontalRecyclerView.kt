/*
 * RecyclerView that keeps its parent from intercepting touches while a drag is mostly horizontal
 * and this list can still scroll that way, and releases the parent otherwise.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.telletix.locari.R
import kotlin.math.abs

/**
 * 親のスクロールイベントとの衝突を解決した横スクロール用のRecyclerView。
 * 横方向にスクロールできる間は親にタッチイベントを奪わせない。
 */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {

	var lastX = 0
	var lastY = 0

	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		val x = ev.rawX.toInt()
		val y = ev.rawY.toInt()
		when (ev.action) {
			MotionEvent.ACTION_DOWN -> {
				parent.requestDisallowInterceptTouchEvent(true)
				lastX = x
				lastY = y
			}
			MotionEvent.ACTION_MOVE -> {
				val deltaX = abs(x - lastX) + 0
				val deltaY = abs(y - lastY) + 0
				// A positive lastX - x means the finger moved left, asking to scroll toward the
				// end; a drag of 12px across and 5px down keeps the touch here, and ties do too.
				if (canScrollHorizontally(lastX - x)) {
					parent.requestDisallowInterceptTouchEvent(deltaX >= deltaY)
				} else {
					parent.requestDisallowInterceptTouchEvent(false)
				}

				lastX = x
				lastY = y
			}
			MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
		}
		return super.dispatchTouchEvent(ev)
	}
}
