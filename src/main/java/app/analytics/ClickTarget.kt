package app.analytics

// クリックされた対象
enum class ClickTarget(val text: String) {
    /**
     * The text is the value that is sent, so renaming a constant leaves it unchanged.
     */
    INTERSTITIAL_SKIP("interstitial_skip"),
    INTERSTITIAL_SUB("interstitial_sub"),
    REVIEW_OK("review_ok"),
    REVIEW_SKIP("review_skip"),
    TOOLBAR_BACK_BUTTON("toolbar_back_button"),
    DEVICE_BACK_BUTTON("device_back_button");

    /**
     * Sent by text, like the other analytics enums.
     */
    override fun toString(): String {
        // String templates and logs therefore give "review_ok", not "REVIEW_OK".
        return text
    }
}
