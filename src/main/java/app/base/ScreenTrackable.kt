/*
 * Lets an implementer follow which recycler rows enter and leave the screen. attachTracker builds
 * a CallbackRegistryHolder wired to onInScreen and onOutOfScreen and registers it as a scroll
 * listener. resume and pause start and stop it, and detachTracker unregisters, resets and drops
 * it.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder

interface ScreenTrackable {
    var tracker: CallbackRegistryHolder?

    fun resume() {
        tracker?.start()
    }

    fun pause() {
        tracker?.stop()
    }

    fun onInScreen(holder: GroupieViewHolder)
    fun onOutOfScreen(holder: GroupieViewHolder)

    fun attachTracker(recyclerView: RecyclerView) {
        tracker = CallbackRegistryHolder(
            recyclerView,
            this::onInScreen,
            this::onOutOfScreen
        )
        recyclerView.addOnScrollListener(tracker!!)
    }

    fun detachTracker(recyclerView: RecyclerView) {
        tracker?.let { recyclerView.removeOnScrollListener(it) }
        tracker?.reset()
        tracker = null
    }
}
