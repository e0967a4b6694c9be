/*
 * Holds two independent startup helpers. installCrashHandler wraps whatever default
 * uncaught-exception handler already exists, so that it drops a single matching error and passes
 * all others on. setWebViewDataDirectorySuffix gives WebView its own data directory in any process
 * whose name differs from the app's package name.
 */
package app.image

import android.app.Application
import android.os.Build
import android.webkit.WebView
import app.tracking.CrashlyticsReportHelper

object CrashGuard {

    fun installCrashHandler() {
        // The current handler is captured before it is replaced, so errors the filter lets through
        // still reach it.
        val default = Thread.getDefaultUncaughtExceptionHandler()
        // Errors on the thread that installs the handler always go to the previous handler,
        // whatever their content.
        val threadId = Thread.currentThread().id
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            try {
                // Swallow a known Play services error raised off the installing thread.
                if (thread.id != threadId) {
                    val first = error.stackTrace?.firstOrNull()?.toString()
                    // Both tests must hold: the top stack frame names the gms package, and the
                    // message contains the given text. Either value may be null, and a null value
                    // counts as no match.
                    if (first?.contains("com.google.android.gms") == true && error.message?.contains("Results have already been set") == true) return@setDefaultUncaughtExceptionHandler
                }
            } catch (_: Throwable) {}
            // If the filtering code itself throws, that throwable is ignored here and the original
            // error still reaches the previous handler.
            default?.uncaughtException(thread, error)
        }
    }

    fun setWebViewDataDirectorySuffix() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String = Application.getProcessName()
                // The main process keeps the default WebView data directory. Every other process
                // uses its own process name as the suffix, because processes cannot share one
                // directory.
                if ("com.telletix.locari" != processName) { //The default app process name is "package_name"
                    CrashlyticsReportHelper.logMessage("WebView DataDirectorySuffix: $processName")
                    // This call must come before the process first uses WebView, otherwise it
                    // throws, and the catch below absorbs that.
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (ignore: Exception) {
            // ignore
        }
    }

}
