package app.ui.ext

import android.app.Application
import timber.log.Timber

/**
 * Every call passes a new CrashlyticsTree to Timber.plant.
 */
fun Application.initLogging() {
    Timber.plant(CrashlyticsTree())
}
