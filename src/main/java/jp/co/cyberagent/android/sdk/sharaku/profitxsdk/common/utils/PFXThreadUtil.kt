/*
 * Gives one shared object for sending Runnables to the main thread, a general background thread or
 * a thread kept for advertising-ID work. Each background thread and its Handler live in the
 * companion object and are started and created lazily, on the first call that posts to them. Work
 * posted to the same background thread runs one task at a time, in posting order. The methods are
 * @Synchronized on the single instance, so the check-then-start steps cannot interleave.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class PFXThreadUtil private constructor() {

    /**
     * Holder object: the instance is built only when instance is first read.
     */
    private object InstanceHolder {
        val INSTANCE = PFXThreadUtil()
    }

    @Synchronized fun runAdvertisingIdClientThread(runnable: Runnable) {
        // A HandlerThread may be started only once, so the isAlive check keeps later calls from
        // starting it again.
        if (!advertisingIdClientThread.isAlive) {
            advertisingIdClientThread.start()
        }
        if (advertisingIdClientHandler == null) {
            // getLooper waits until the started thread has prepared its Looper, so the Handler is
            // bound to a live queue.
            advertisingIdClientHandler = Handler(advertisingIdClientThread.getLooper())
        }
        advertisingIdClientHandler?.post(runnable)
    }

    @Synchronized fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @Synchronized fun runOnMainThreadIfNeeded(runnable: Runnable) {
        // On the main thread the task runs at once and synchronously; from any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    @Synchronized fun runOnSubThread(runnable: Runnable) {
        if (!subThread.isAlive) {
            subThread.start()
        }
        if (subThreadHandler == null) {
            subThreadHandler = Handler(subThread.looper)
        }
        subThreadHandler?.post(runnable)
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        val instance: PFXThreadUtil
            get() = InstanceHolder.INSTANCE

        private var subThreadHandler: Handler? = null
        private val subThread = HandlerThread("PFXSubThread")

        private var advertisingIdClientHandler: Handler? = null
        private val advertisingIdClientThread = HandlerThread("PFXAdvertisingIdClientThread")
    }
}
