package app.feed

import java.io.Serializable

/**
 * 単一イベント
 * @property content The data which will be emitted as the result of an event.
 */
open class Event<out T>(private val content: T) : Serializable {
    /**
     * The handled flag takes part in equals and hashCode, so an event changes identity once it has
     * been consumed.
     */
    private var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? = if (handled) {
        null
    } else {
        // The content is delivered once only. Later calls get null, even when the content itself
        // is non-null.
        handled = true
        content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event<*>

        if (content != other.content) return false
        if (handled != other.handled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + handled.hashCode()
        return result
    }
}
