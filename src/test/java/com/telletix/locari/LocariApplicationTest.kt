/*
 * Checks the Application that Robolectric creates from the manifest: its injected fields, its
 * usage-time records and its ad reporting. ServerRule is a @ClassRule, so the server runs with its
 * address published before the Application and its clients exist, and it stops after the class.
 * Work the app does off the main thread is awaited with waitFor, which runs the main looper and
 * polls until a value appears or it times out.
 */
package com.telletix.locari

import app.repository.ServerRule
import app.repository.waitFor
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.AdTrackingHost
import app.preferences.AppPreferences
import app.repository.DeliveryRepositoryImpl
import app.repository.UserDataRepository
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.PostsResponse
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class LocariApplicationTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * This is the instance Robolectric created for the current test, cast to the app's class.
     */
    private val app = RuntimeEnvironment.getApplication() as LocariApplication


    @Test
    fun applicationFromTheManifestIsInjectedFromTheGraph() {
        // Each field holds the implementation that AppModule binds its type to
        assertTrue(app.userPreferences is AppPreferences)
        assertTrue(app.userRepository is UserDataRepository)
        assertTrue(app.adRepository is DeliveryRepositoryImpl)
        assertTrue(app.workerFactory is HiltWorkerFactory)
        // WorkManager builds the workers with Hilt's factory, through the application's configuration
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
    }

    @Test
    fun eachStartAndStopOfTheAppIsRecordedAsAUsagePeriod() {
        // ON_START is delivered directly, as the process lifecycle would deliver it; the record is
        // written in the background, so waitFor polls until exactly one exists.
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        waitFor { runBlocking { app.usageTimeDao.getUsageTimes() }.singleOrNull() }
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        // After ON_STOP the same single record gets an end time, and waitFor keeps polling while
        // endTime is still null.
        val period = waitFor { runBlocking { app.usageTimeDao.getUsageTimes() }.singleOrNull()?.takeIf { it.endTime != null } }
        // The end may equal the start but must not come before it.
        assertTrue(!period.endTime!!.isBefore(period.startTime))
    }

    @Test
    fun adPostImpressionsClicksAndCallbacksReachTheDeliveryEndpoint() {
        // The app's own in-feed ad posts, as the ads API serves them
        val ads = Json { ignoreUnknownKeys = true; isLenient = true }
            .decodeFromString(PostsResponse.serializer(), URL("${ApiServer.origin()}/v26/posts/ads?frame=infeed").readText())
            .posts.map { PostData(post = it.post) }
        // Seen one after the other, as a list reports them: both go out together, in order
        val list = object : AdTrackingHost {
            // Only context is overridden, so logActiveImpression runs as AdTrackingHost defines
            // it, with the application as context.
            override val context: Context get() = app
        }
        ads.forEachIndexed { position, post -> list.logActiveImpression(position, post) }
        // Waiting for exactly two records means the test times out if more or fewer arrive.
        val sent = waitFor { ApiServer.data.impressions.takeIf { it.size == 2 } }
        // The values are compared with toString of the JSON elements, which matches plain digits
        // only while the server stores the ids as JSON numbers.
        assertEquals(ads.map { it.post.id.toString() }, sent.map { it.getValue("post_id").toString() })
        assertEquals(listOf("0", "1"), sent.map { it.getValue("position").toString() })

        val post = ads.first()
        // The click is reported for the first ad, whose post_id is checked below.
        app.sendInfeedAdClick(post)
        val click = waitFor { ApiServer.data.clicks.firstOrNull() }
        assertEquals(post.post.id.toString(), click.getValue("post_id").toString())

        // The callback URL comes from the ad post itself, and the server records the post id that
        // it carries.
        app.sendPostViewCallback(post.post.callback_url!!)
        assertEquals(post.post.id.toString(), waitFor { ApiServer.data.callbacks.firstOrNull() })
    }
}
