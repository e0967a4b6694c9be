/*
 * Gives a lifecycle that follows part of another owner's events. onCreate and onPause set the
 * state to CREATED, onResume sets RESUMED, and onDestroy sets DESTROYED. The registry fills in the
 * steps in between, so its observers still see ON_START before ON_RESUME, and ON_PAUSE and ON_STOP
 * together when the owner pauses.
 */
package app.image

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewLifecycleOwner(owner: LifecycleOwner) : LifecycleOwner {

    /**
     * The outer owner is the registry's provider, so this lifecycle's observers receive that
     * owner, not this object, as their argument.
     */
    private val registry = LifecycleRegistry(owner)

    override val lifecycle: Lifecycle
        get() = registry

    /**
     * If the owner is already past CREATED when this is built, the observer receives catch-up
     * callbacks, and the registry reaches the owner's current state at once.
     */
    init {
        // Mirror the owner's lifecycle events into this registry.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                registry.currentState = Lifecycle.State.CREATED
            }

            override fun onPause(owner: LifecycleOwner) {
                registry.currentState = Lifecycle.State.CREATED
            }

            override fun onResume(owner: LifecycleOwner) {
                registry.currentState = Lifecycle.State.RESUMED
            }

            override fun onDestroy(owner: LifecycleOwner) {
                registry.currentState = Lifecycle.State.DESTROYED
            }
        })
    }
}
