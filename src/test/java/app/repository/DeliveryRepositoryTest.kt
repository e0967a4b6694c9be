/*
 * Builds the delivery repository as the app's module wires it, over a new test server for each
 * test, then checks what the server recorded after one batch of impressions, one click report and
 * one callback. The server is started before the module is asked for a client or Retrofit, and it
 * is stopped after each test.
 */
package app.repository

import app.di.provider.AppModule
import app.di.provider.ClientBuilderModule
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import server.ApiServer

/**
 * Active impressions, clicks and callbacks reach the delivery server (the stand-in) through
 * DeliveryRepositoryImpl and ActiveImpApi, as AppModule builds them.
 */
class DeliveryRepositoryTest {
    /**
     * The running server's origin, used below to build the callback URL given to deleteActiveImp.
     */
    private lateinit var origin: String
    private lateinit var repository: DeliveryRepository

    @Before
    fun start() {
        // This must come first: ServerRule.start publishes the origin under
        // AppModule.SERVER_PROPERTY before any client or Retrofit exists.
        origin = ServerRule.start()
        val module = AppModule()
        val retrofit = module.provideDeliveryRetrofit(module.provideDefaultClient(ClientBuilderModule().provideClientBuilder()))
        repository = module.bindDeliveryRepository(DeliveryRepositoryImpl(module.provideActiveImpApi(retrofit)))
    }

    @After
    fun stop() {
        ServerRule.stop()
    }

    @Test
    fun impressionsClicksAndCallbacksArrive() = runBlocking {
        // Two impressions go in one request, one built from numeric ids and one from network
        // fields; the server is expected to keep them in send order.
        repository.sendActiveImp(ActiveImpSendRequest(listOf(ActiveImp(701L, 1901L, 3, "infeed"), ActiveImp("infeed", "rfp", "ad-9", 5, 12))))
        repository.reportActiveImp(ActiveImp("infeed", "admob", "0", 2, 20))
        repository.deleteActiveImp("$origin/v2/callback?post_id=1901")

        // Destructuring takes the first two stored impressions, so fewer than two throws and extra
        // ones go unchecked.
        val (locari, rfp) = ApiServer.data.impressions
        // Each field is read as its JSON string content, so the number 701 is compared as "701".
        assertEquals(listOf("701", "1901", "3", "infeed"), listOf("post_campaign_id", "post_id", "position", "frame").map { locari.getValue(it).jsonPrimitive.content })
        assertEquals(listOf("rfp", "ad-9", "12"), listOf("network", "ad_id", "rpc").map { rfp.getValue(it).jsonPrimitive.content })
        assertEquals("admob", ApiServer.data.clicks.single().getValue("network").jsonPrimitive.content)
        // The server records a callback by the post_id in its query, here 1901 from the URL passed
        // above.
        assertEquals(listOf("1901"), ApiServer.data.callbacks)
    }
}
