/*
 * Models what a screen is trying to do (nothing, first load, refresh, load more, or a named API
 * call) as Parcelable values that can be written into a Parcel. toProgress and toError wrap the
 * receiving intention in a Progress or Error record, so observers can tell which action is running
 * or which one failed.
 */
package com.telletix.locari.presentation.view.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Intention : Parcelable {

    @Parcelize
    object None : Intention()

    @Parcelize
    object FirstLoad : Intention()

    @Parcelize
    object Refresh : Intention()

    @Parcelize
    object LoadMore : Intention()

    @Parcelize
    data class ApiCall(val type: String) : Intention()

    /**
     * Implements Parcelable only, not Intention, so a Progress cannot itself be used as an
     * intention.
     */
    @Parcelize
    data class Progress(
            val intention: Intention = None,
            val inProgress: Boolean,
            val progress: Int? = null
    ) : Parcelable {

        /**
         * Delegates to Any.equals, so two Progress values are equal only when they are the same
         * instance, even if every field matches.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }

    @Parcelize
    data class Error(
            var intention: Intention = None,
            val exception: Throwable? = null
    ) : Parcelable {

        // Exceptions are compared by their string form, not by identity
        override fun equals(other: Any?): Boolean {
            if (other is Error) {
                // Two Errors with null exceptions compare equal, since both sides render as
                // "null".
                if (intention == other.intention && exception.toString() == other.exception.toString()) {
                    return true
                }
            }
            return false
        }

        companion object
    }

    /**
     * Pairs the receiver with the failure, for example FirstLoad.toError(e) gives Error(FirstLoad,
     * e).
     */
    fun toError(e: Throwable): Error {
        return Error(this, e)
    }

    fun toProgress(inProgress: Boolean): Progress {
        return Progress(this, inProgress)
    }
}
