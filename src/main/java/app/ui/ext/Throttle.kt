/*
 * Wraps an action so that it runs at most once per interval, with the latest value from a busy
 * window delivered when that window ends.
 */
package app.ui.ext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> throttle(
    intervalMillis: Long,
    coroutineScope: CoroutineScope,
    coroutineDispatcher: CoroutineDispatcher,
    invokeAction: (T) -> Unit,
): (T) -> Unit {

    var nextTime = 0L
    var job: Job? = null

    return { value ->
        val curTime = System.currentTimeMillis()
        if (nextTime < curTime) {
            nextTime = curTime + intervalMillis
            job?.cancel()
            invokeAction(value)
        } else {
            // With a 1000 ms interval, a call at 0 runs and sets nextTime to 1000; calls at 300
            // and 600 each cancel the pending job, so only the 600 value runs at 1000.
            job?.cancel()
            job = coroutineScope.launch(coroutineDispatcher) {
                delay(nextTime - curTime)
                nextTime = System.currentTimeMillis() + intervalMillis
                invokeAction(value)
            }
        }
    }
}
