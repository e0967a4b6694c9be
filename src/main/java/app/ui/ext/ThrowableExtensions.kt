package app.ui.ext

import retrofit2.HttpException
import zf.b_2

/**
 * An HttpException counts only when code() is 401; every b_2 counts; null gives false.
 */
val Throwable?.isUnauthorized: Boolean
    get() {
        if (this is HttpException) {
            return code() == 401
        }
        if (this is b_2) {
            return true
        }
        return false
    }

val Throwable?.isUnprocessable: Boolean
    get() {
        if (this is HttpException) {
            return code() == 422
        }
        return false
    }
