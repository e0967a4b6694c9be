/*
 * Sets the default locale to Germany and gives a known ad id. It then collects the device JSON
 * that getParameter passes to its callback and parses it. Finally it checks pxratio against the
 * display density and ifa against that ad id. Both statics are restored in finally.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The device object that every ProFit-X bid request carries. */
@RunWith(RobolectricTestRunner::class)
class PFXBidRequestDeviceCreatorTest {
    @Test
    fun theDeviceIsJsonWhereTheLocaleWritesDecimalCommas() {
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma, such as 2,5. This would make the pxratio
        // number unparseable as JSON if the code formatted it with the default locale.
        Locale.setDefault(Locale.GERMANY)
        PFXBidRequestDeviceCreator.pfxAdID = "ad-1"
        try {
            val context = RuntimeEnvironment.getApplication()
            var device: String? = null
            PFXBidRequestDeviceCreator.getParameter(context) { device = it }
            // The !! relies on getParameter having called the callback before it returns.
            val json = JSONObject(device!!)
            // 0.05 of tolerance allows for the density being rounded when it is written.
            assertEquals(context.resources.displayMetrics.density.toDouble(), json.getDouble("pxratio"), 0.05)
            assertEquals("ad-1", json.getString("ifa"))
        } finally {
            PFXBidRequestDeviceCreator.pfxAdID = ""
            Locale.setDefault(locale)
        }
    }
}
