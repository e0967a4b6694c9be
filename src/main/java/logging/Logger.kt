package logging

import timber.log.Timber

/**
 * The app's log calls, written to Timber.
 */
object Logger {
    /** Callers that reach the logger through an instance. */
    val instance: Logger get() = this

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    /**
     * The same as debug, at debug level.
     */
    fun log(message: String) = Timber.d(message)

    fun log(t: Throwable) = Timber.d(t)

    /** Messages that tell what the user saw, such as the ads counted as impressions. */
    fun user(message: String) = Timber.tag("user").i(message)

    fun w(t: Throwable) = Timber.w(t)

    fun warn(message: String) = Timber.w(message)

    fun warn(t: Throwable) = Timber.w(t)

    /**
     * With a null message, only the throwable is logged.
     */
    @JvmStatic
    fun e(t: Throwable, message: String? = null) = Timber.e(t, message)

    fun error(t: Throwable, message: String? = null) = Timber.e(t, message)

    fun error(message: String) = Timber.e(message)

    fun tag(tag: String): Tagged = Tagged(tag)

    /**
     * Timber's tag applies to the next call only, so each method sets it again.
     */
    class Tagged(private val tag: String) {
        fun debug(message: String) = Timber.tag(tag).d(message)

        fun verbose(message: String) = Timber.tag(tag).v(message)

        fun log(message: String) = Timber.tag(tag).d(message)
    }
}
