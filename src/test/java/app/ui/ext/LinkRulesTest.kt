/*
 * Runs single-call checks of the link, Uri, error and date extensions, under Robolectric because
 * android.net.Uri needs a real implementation on the JVM. Each assertion pairs an accepted input
 * with a near miss that must be rejected.
 */
package app.ui.ext

import android.net.Uri
import exception.MissingTokenException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.time.LocalDate

/** The rules AppNavigator routes links by, and the checks that screens read errors and dates with. */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {
    @Test
    fun linksAreSortedByWhoOpensThem() {
        assertEquals(42L, "https://app.example/posts/42".parsePostId())
        assertEquals(7L, "https://app.example/post_tags/7".parsePostTagId())
        // A non-numeric tag segment gives null rather than throwing.
        assertNull("https://app.example/post_tags/x".parsePostTagId())
        assertTrue("https://app.example/surveys/3".isInternalLink())
        assertFalse("https://news.example/a".isInternalLink())
        assertTrue("https://www.app-domain.example/help".isBrowserLink())
        assertTrue("https://app-domain.example/help".isBrowserLink())
        // The browser rule matches the domain itself or its www form, not a host that merely ends
        // with the same letters.
        assertFalse("https://myapp-domain.example/help".isBrowserLink())
        // A link to one of the app's own posts is not sent to the browser.
        assertFalse("https://app.example/posts/42".isBrowserLink())
    }

    @Test
    fun openBrowserFlagIsDroppedAndOtherParametersKept() {
        // Only the open-browser parameter is removed; the rest of the query stays in place.
        val uri = Uri.parse("https://news.example/a?id=1&_locari_open_browser=true").removeOpenBrowserFlag()
        assertEquals("https://news.example/a?id=1", uri.toString())
    }

    @Test
    fun onlyA401OrAMissingTokenCountsAsUnauthorized() {
        // Builds a Retrofit HttpException for any status, with an empty body.
        fun http(code: Int) = HttpException(Response.error<Unit>(code, "".toResponseBody(null)))
        assertTrue(http(401).isUnauthorized)
        assertFalse(http(500).isUnauthorized)
        assertTrue(MissingTokenException("authToken is null").isUnauthorized)
        // isUnauthorized is defined on a nullable Throwable and reads false for null.
        assertFalse((null as Throwable?).isUnauthorized)
    }

    @Test
    fun birthdaysMustBeRealPastDatesWithinAHundredYears() {
        val today = LocalDate.now()
        assertTrue(isValidDate(1990, 2, 28))
        // February 31 is rejected as not a real date, not rolled over into March.
        assertFalse(isValidDate(1990, 2, 31))
        assertFalse(isPlausibleBirthDate(today.plusDays(1)))
        // A date 101 years back is past the hundred-year limit; the line before rejects the
        // future.
        assertFalse(isPlausibleBirthDate(today.minusYears(101)))
    }
}
