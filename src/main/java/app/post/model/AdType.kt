/*
 * Ad kinds; toString returns each constant's string, such as "rfp-video".
 */
package app.post.model

enum class AdType(private val adType: String) {
    LOCARI("locari"),
    RFP("rfp"),
    RFP_VIDEO("rfp-video"),
    ADMOB("admob");

    override fun toString() = adType

    companion object
}
