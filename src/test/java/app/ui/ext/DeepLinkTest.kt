/*
 * Checks parseDeepLink on VIEW intents. App-scheme links take their host, then a numeric id or a
 * text query. Https links take their first path segment as the host, and a survey link keeps its
 * whole URL in the fifth field. Any other action, plain http or a null intent gives null.
 */
package app.ui.ext

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun appSchemeLinksCarryHostAndIdOrQuery() {
        assertEquals(DeepLink("posts", null, 12L, null, null), view("locari-app://posts/12").parseDeepLink())
        assertEquals(DeepLink("search", null, null, "nail", null), view("locari-app://search/nail").parseDeepLink())
        // A non-numeric id is dropped without failing, which leaves only the host.
        assertEquals(DeepLink("posts", null, null, null, null), view("locari-app://posts/abc").parseDeepLink())
    }

    @Test
    fun webLinksTakeTheFirstPathSegmentAsHost() {
        assertEquals(DeepLink("post_tags", null, 5L, null, null), view("https://app.example/post_tags/5").parseDeepLink())
        val survey = "https://app.example/surveys/7?x=1"
        // The survey URL is kept with its query, not split into id and query.
        assertEquals(DeepLink("surveys", null, null, null, survey), view(survey).parseDeepLink())
    }

    @Test
    fun otherActionsAndSchemesAreNotDeepLinks() {
        assertNull(Intent(Intent.ACTION_MAIN, Uri.parse("locari-app://posts/1")).parseDeepLink())
        assertNull(view("http://app.example/posts/1").parseDeepLink())
        // parseDeepLink extends a nullable Intent, so a null receiver is accepted and gives null.
        assertNull((null as Intent?).parseDeepLink())
    }
}
