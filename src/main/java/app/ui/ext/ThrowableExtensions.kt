package app.ui.ext

import pm.j_2
import zf.b_2

/**
 * A j_2 counts only when b() is 401; every b_2 counts; null gives false.
 */
val Throwable?.isUnauthorized: Boolean
    get() {
        if (this is j_2) {
            return b() == 401
        }
        if (this is b_2) {
            return true
        }
        return false
    }

val Throwable?.isUnprocessable: Boolean
    get() {
        if (this is j_2) {
            return b() == 422
        }
        return false
    }
