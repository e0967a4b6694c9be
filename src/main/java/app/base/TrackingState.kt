/*
 * Plain mutable storage for the listeners and base view that a TrackableView implementer must
 * keep. They all start null, and isEnabled is fixed at true.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telletix.locari.presentation.widget.AutoPlayScrollListener
import com.telletix.locari.presentation.widget.NestedScrollListener

class TrackingState {
    var scrollListener: RecyclerView.OnScrollListener? = null
    var nestedScrollListener: NestedScrollListener? = null
    var impressionListener: AutoPlayScrollListener? = null
    var baseView: View? = null
    val isEnabled: Boolean = true

    // No token is ever kept here.
    var trackingToken: TrackableView.TrackingToken?
        get() = null
        set(value) {}
}
