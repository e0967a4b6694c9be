/*
 * Builds the ext JSON object for a bid request from four optional identifiers plus fixed SDK
 * metadata. Each null argument becomes an empty string, so every key is always present, and
 * sdk_env is read from PFXBuildConfigure at call time. For example, parameter(renderOn = "x")
 * yields "render_on":"x", with roomId, adbreakId and adRoll all set to "".
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure

object PFXBidRequestExtCreator {
    fun parameter(renderOn: String? = null,
                  roomId : String? = null,
                  adbreakId : String? = null,
                  adRoll : String? = null) : String {
        val renderOn2 :  String = renderOn ?: ""
        val roomId2 : String = roomId ?: ""
        val adbreakId2 : String = adbreakId ?: ""
        val adRoll2 : String = adRoll ?: ""

        return String.format("{" +
                "\"sdk_ver\":\"%s\"," +
                "\"sdk_env\":\"%s\"," +
                "\"sdk_type\":\"%s\"," +
                "\"render_on\":\"%s\"," +
                "\"roomId\":\"%s\"," +
                "\"adbreakId\":\"%s\"," +
                "\"adRoll\":\"%s\"" +
                "}",
            "4.0.0",
            PFXBuildConfigure.getPFX_NATIVE_AD_ENV().toString(),
            "delivery_sdk",
            renderOn2,
            roomId2,
            adbreakId2,
            adRoll2)
    }
}
