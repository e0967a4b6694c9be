/*
 * Builds the fortune repository over a plain OkHttpClient with no app interceptors, and uses
 * ServerRule as a @Rule so the server runs around each test. A birthday after today must come back
 * as an IllegalArgumentException with a fixed message, not as a raw HTTP error.
 */
package app.repository

import app.di.provider.AppModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import java.time.LocalDate

/**
 * The fortune server's replies as FortuneRepositoryImpl reads them, through AppModule's FortuneApi,
 * whose absolute URL follows locari.server to the stand-in.
 */
class FortuneRepositoryTest {
    @get:Rule
    val server = ServerRule

    private lateinit var repository: FortuneRepository

    @Before
    fun start() {
        val module = AppModule()
        repository = FortuneRepositoryImpl(module.provideFortuneApi(module.provideApiRetrofitPlain(OkHttpClient())))
    }

    @Test
    fun anUnsupportedBirthdayIsAnIllegalArgument() = runBlocking {
        // The date LocalDate prints with dashes becomes eight digits once the dashes are removed.
        val tomorrow = LocalDate.now().plusDays(1).toString().replace("-", "")
        val error = runCatching { repository.getFortune(tomorrow, false) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        // The message must match exactly, because callers may show it as it is.
        assertEquals("This birthday is not supported", error?.message)
    }
}
