/*
 * Tracks whether the app is in the foreground by counting activity resumes against pauses.
 * Listeners are notified through an observable property. All state lives in the companion, so it
 * is shared process-wide. ProFitXSDK.init registers the instance, and the counts only change once
 * that has happened. Other lifecycle callbacks are ignored.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.JvmStatic
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PFXLifecycleHandler : Application.ActivityLifecycleCallbacks {

    /**
     * フォアグラウンドの状態を更新する
     */
    override fun onActivityResumed(activity: Activity) {
        // Each resume and pause recomputes the foreground flag.
        resumedCount++
        updateForegroundState()
    }

    override fun onActivityPaused(activity: Activity) {
        pausedCount++
        updateForegroundState()
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    companion object {

        @JvmField
        val instance = PFXLifecycleHandler()

        /**
         * バックグラウンド・フォアグラウンドの状態を取得する
         *
         * @return 現在がTrueの場合、フォアグラウンドが表示されている
         */
        @JvmStatic
        val isApplicationInForeground
            get() = mIsApplicationInForeground

        /**
         * afterChange runs on every assignment, not only on a change, so callbacks hear each
         * resume and pause even when the value stays the same.
         */
        private val foregroundDelegate: ReadWriteProperty<Any?, Boolean> = object : ObservableProperty<Boolean>(false) {
            override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
                foregroundCallbacks.forEach { it(newValue) }
            }
        }

        /**
         * A set ignores duplicate registrations. Lambdas match by instance, so removal needs the
         * same object that was added.
         */
        private var foregroundCallbacks = mutableSetOf<(Boolean) -> Unit>()
        private var mIsApplicationInForeground by foregroundDelegate
        private var resumedCount = 0
        private var pausedCount = 0

        @JvmStatic
        fun addApplicationInForegroundCallback(callback: (Boolean) -> Unit) {
            foregroundCallbacks.add(callback)
        }

        @JvmStatic
        fun removeApplicationInForegroundCallback(callback: (Boolean) -> Unit) {
            foregroundCallbacks.remove(callback)
        }

        /**
         * フォアグラウンドの状態を更新する
         */
        private fun updateForegroundState() {
            // Counts only ever grow. Resume gives 1 > 0, true, and pause gives 1 > 1, false.
            // Switching activities, pause A then resume B, fires false and then true.
            mIsApplicationInForeground = resumedCount > pausedCount
        }
    }
}
