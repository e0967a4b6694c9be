/*
 * A lifecycle owner whose state follows another owner's create, resume, pause and destroy events.
 * The owner's start and stop events are not observed. When the state jumps from CREATED to
 * RESUMED, the registry itself sends ON_START and then ON_RESUME. When it drops back on pause, it
 * sends ON_PAUSE and then ON_STOP.
 */
package com.telletix.locari.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

class VisibilityLifecycleOwner(owner: LifecycleOwner) : LifecycleOwner {
    /**
     * The registry is built with the wrapped owner, not with this object.
     */
    private val registry = LifecycleRegistry(owner)

    init {
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                registry.currentState = Lifecycle.State.CREATED
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                registry.currentState = Lifecycle.State.RESUMED
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                registry.currentState = Lifecycle.State.CREATED
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                registry.currentState = Lifecycle.State.DESTROYED
            }
        })
    }

    override val lifecycle: Lifecycle
        get() = registry
}
