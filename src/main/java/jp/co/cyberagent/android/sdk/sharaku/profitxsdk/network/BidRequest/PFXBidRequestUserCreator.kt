/*
 * Builds the user JSON object: a null ext yields "{}", and any other value is nested as
 * {"ext":{"extId1":"<value>"}} through ExtCreator.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

object PFXBidRequestUserCreator {
    fun parameter(ext: String? = null) : String {
        return ext?.let {
            String.format("{\"ext\":%s}", ExtCreator.parameter(ext))
        } ?: "{}"
    }

    object ExtCreator {
        fun parameter(extId1: String? = null) : String {
            val extId1Value : String = extId1 ?: ""
            return String.format("{\"extId1\":\"%s\"}", extId1Value)
        }
    }
}
