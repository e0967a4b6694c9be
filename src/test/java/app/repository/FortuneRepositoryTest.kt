package app.repository

import app.di.provider.AppModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.ApiServer
import java.time.LocalDate

/**
 * The fortune server's replies as FortuneRepositoryImpl reads them, through AppModule's FortuneApi,
 * whose absolute URL follows locari.server to the stand-in.
 */
class FortuneRepositoryTest {
    private lateinit var repository: FortuneRepository

    @Before
    fun start() {
        System.setProperty(AppModule.SERVER_PROPERTY, ApiServer.start())
        val module = AppModule()
        repository = FortuneRepositoryImpl(module.provideFortuneApi(module.provideApiRetrofitPlain(OkHttpClient())))
    }

    @After
    fun stop() {
        ApiServer.stop()
        System.clearProperty(AppModule.SERVER_PROPERTY)
    }

    @Test
    fun anUnsupportedBirthdayIsAnIllegalArgument() = runBlocking {
        val tomorrow = LocalDate.now().plusDays(1).toString().replace("-", "")
        val error = runCatching { repository.getFortune(tomorrow, false) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        assertEquals("This birthday is not supported", error?.message)
    }
}
