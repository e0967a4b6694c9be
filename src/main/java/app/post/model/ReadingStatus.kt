/*
 * Reading states, each carrying an integer code from 0 to 3.
 */
package app.post.model

enum class ReadingStatus(private val status: Int) {
    NONE(0),
    ON_READING_LIST(1),
    NEW(2),
    UNREAD(3);

    fun getStatus() = status
}
