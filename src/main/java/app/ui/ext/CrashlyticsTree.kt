/*
 * A Timber tree that forwards only ERROR-priority logs to Crashlytics. It attaches priority, tag
 * (when present) and message as custom keys, then records an exception.
 */
package app.ui.ext

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // ERROR ログのみ Crashlytics に送る
        if (priority != Log.ERROR) return

        // If the Crashlytics instance cannot be obtained, the log is dropped instead of throwing
        // from inside logging.
        val crashlytics = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull() ?: return

        // レポート時に参照できる様にカスタムキーを追加
        crashlytics.setCustomKey("priority", priority)
        tag?.let {
            crashlytics.setCustomKey("tag", it)
        }
        crashlytics.setCustomKey("message", message)

        // Without a throwable, a new Exception carrying the message is recorded so the error still
        // appears in reports.
        if (throwable == null) {
            crashlytics.recordException(Exception(message))
        } else {
            crashlytics.recordException(throwable)
        }
    }
}
