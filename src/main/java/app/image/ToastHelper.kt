/*
 * Shows toasts one at a time: each call cancels the last toast shown from here, then builds and
 * shows the new one with the application context in a task posted through getMainHandler. The last
 * toast is held only weakly, so it may already be gone when cancel is tried.
 */
package app.image

import android.content.Context
import android.widget.Toast
import app.ui.ext.getMainHandler
import java.lang.ref.WeakReference

object ToastHelper {
    private var lastToast: WeakReference<Toast>? = null

    fun showToastFromResource(context: Context, stringResId: Int, isLongDuration: Boolean = false) {
        val text = context.getString(stringResId)
        showToast(context, text, isLongDuration)
    }

    /**
     * 直前のToastを取り消し、Handler経由で新しいToastを表示する
     */
    fun showToast(context: Context, text: CharSequence, isLongDuration: Boolean = false) {
        val applicationContext = context.applicationContext
        lastToast?.get()?.cancel()
        applicationContext.getMainHandler()
            .post {
                val toast = Toast.makeText(
                    applicationContext,
                    text,
                    if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                )
                // Set inside the posted task, so it only refers to a toast once that toast has
                // been created.
                lastToast = WeakReference(toast)
                toast.show()
            }
    }
}
