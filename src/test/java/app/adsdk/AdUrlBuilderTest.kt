package app.adsdk

import android.net.Uri
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdUrlBuilderTest {
    @Test
    fun listAdUrlCarriesPositionsAndOnlyValidCustomKeys() {
        // The arguments are the spot, 0, positions [1, 5, 9], 2 and the custom-key bundle.
        val url = Uri.parse(
            AdUrlBuilder.buildListAdUrl(
                RuntimeEnvironment.getApplication(), "spot1", 0, listOf(1, 5, 9), 2,
                bundleOf("tags" to arrayOf("a", "b"), "Age" to "20", "user-id" to "x"),
            ),
        )
        assertEquals("spot1", url.getQueryParameter("adspot_id"))
        assertEquals("1,5,9", url.getQueryParameter("positions"))
        // When positions are sent, no number parameter is sent.
        assertNull(url.getQueryParameter("number"))
        // An array value repeats custom[tags] once per element.
        assertEquals(listOf("a", "b"), url.getQueryParameters("custom[tags]"))
        // The keys with an uppercase letter or a hyphen are left out of the URL.
        assertFalse(url.queryParameterNames.any { it == "custom[Age]" || it == "custom[user-id]" })
        // This pins the SDK version the URL reports.
        assertEquals("3.9.1", url.getQueryParameter("sdk_version"))
    }
}
