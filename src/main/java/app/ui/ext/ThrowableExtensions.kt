package app.ui.ext

import exception.MissingTokenException
import retrofit2.HttpException

/**
 * An HttpException counts only when its code is 401; every MissingTokenException counts; null gives false.
 */
val Throwable?.isUnauthorized: Boolean
    get() {
        if (this is HttpException) {
            return code() == 401
        }
        if (this is MissingTokenException) {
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
