package app.ui.ext

import android.app.Application
import sm.a_2

/**
 * Every call passes a new CrashlyticsTree to a_2.a.u.
 */
fun Application.initLogging() {
    a_2.a.u(CrashlyticsTree())
}
