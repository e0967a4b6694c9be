/*
 * Collects a flow only while the owner is at least STARTED, cancelling collection when the owner
 * drops below that state and starting a fresh collection each time it returns.
 */
package app.ui.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectInStarted(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit
) {
    lifecycleOwner
        .lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@collectInStarted.collect {
                    observer(it)
                }
            }
        }
}
