/*
 * Names the view-display measurements, such as duration, depth and position, sent with analytics
 * events; toString yields each wire string.
 */
package app.analytics

enum class ViewProperty(val text: String) {
    // ビューの表示期間
    DURATION("duration"),

    // viewの表示深度
    DEPTH("depth"),

    // ビューの表示順
    POST_ELEMENT_INDEX("post_element_index"),

    // ビューの表示数カウント
    POST_ELEMENT_SIZE("post_element_size"),

    // ビュー位置
    POSITION("position"),

    // None
    NONE("none");

    companion object {
    }

    override fun toString(): String {
        return text
    }
}
