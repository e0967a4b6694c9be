package app.image

import java.util.concurrent.TimeUnit

/**
 * 経過時間計測機クラス<br>
 * Elapsed timer class
 */
class ElapsedTimer {
    private var startTime: Long = 0
    private var running = false

    /**
     * get elapsed time (seconds)
     *
     * @return elapsed time
     */
    val elapsedSeconds: Double
        get() {
            // Time is truncated to whole seconds before conversion, so the result never has a
            // fraction; before start it counts from epoch zero.
            return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)
                .toDouble()
        }

    /**
     * kick the timer.
     */
    fun start() {
        startTime = System.currentTimeMillis()
        running = true
    }
}
