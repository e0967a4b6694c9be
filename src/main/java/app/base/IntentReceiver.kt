/*
 * Declares one callback through which an implementer is handed an Intent.
 */
package app.base

import android.content.Intent

interface IntentReceiver {
    fun onIntent(intent: Intent)
}
