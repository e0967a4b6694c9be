/*
 * Names the embedded page elements that analytics tracks; toString yields text, and NONE's text is
 * empty.
 */
package app.analytics

// 追跡対象の埋め込み要素
enum class EmbeddedElement(val text: String) {
    TWITTER_EMBEDDED("twitter"),
    INSTAGRAM_EMBEDDED("instagram"),
    TOOLBAR_BACK_BUTTON("toolbar_back_button"),

    // None
    NONE("");

    companion object {
    }

    override fun toString(): String {
        return text
    }
}
