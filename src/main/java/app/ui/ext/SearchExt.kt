package app.ui.ext

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the value only when it differs from the current one, so observers see no repeats.
 */
internal fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    // Uses equals, so a new data-class instance equal by value is skipped as well.
    if (this.value != value) setValueThreadSafe(value)
}

/**
 * The lists' common look: no over-scroll glow at either end.
 */
fun RecyclerView.configureList() {
    // Only the look changes; scrolling itself behaves the same.
    overScrollMode = View.OVER_SCROLL_NEVER
}
