package app.repository

import androidx.lifecycle.MutableLiveData
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import app.di.provider.AppModule
import app.di.provider.ClientBuilderModule
import app.preferences.AppPreferences
import java.time.Duration
import java.time.LocalDateTime
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/**
 * The app's data wiring as AppModule provides it (clients, interceptors, Retrofit instances,
 * services, preferences, cache.db), with locari.server pointing it at the server stand-in.
 * Needs Robolectric (preferences and Room); [stop] after each test.
 */
class LocalServer {
    /**
     * Must stay first: the property that start sets is what points the clients built below at the
     * server.
     */
    val origin = ServerRule.start()
    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    val preferences = module.providePreferences(AppPreferences(context))
    /**
     * Each client gets its own new builder, so one client's setup never reaches the other.
     */
    private val api = module.provideApiRetrofit(module.provideAuthenticatedClient(context, preferences, builder()))
    private val cacheApi = module.provideApiRetrofitCache(module.provideClient(context, preferences, builder()))
    private val cache = module.provideCacheDatabase(context)

    /**
     * One DAO shared by every repository below, so they all read and write the same post
     * summaries.
     */
    private val postSummaryDao = module.providePostSummaryDao(cache)

    /**
     * Each time argument is a new, empty MutableLiveData, never shared between repositories.
     */
    val posts: PostRepository = module.bindPostRepository(PostDataRepository(
        module.providePostService(api), postSummaryDao, module.providePostCollectionDao(cache), module.provideTrendingTagDao(cache),
        module.providePostCategoryDao(cache), module.provideTopSectionDao(cache), time(), time(),
    ))
    val users: UserRepository2 = module.bindUserDataSource(UserDataRepository(
        module.provideCachedUsersService(cacheApi), postSummaryDao, module.provideWriterDao(cache), module.providePhotoWithPostDao(cache),
    ))
    val devices: UserRepository = module.bindUserRepository(UserRepositoryImpl(module.provideUsersService(api)))
    val writers: PostCollectionRepository = module.bindPostCollectionRepository(WriterDataRepository(module.provideWriterService(api), postSummaryDao, time()))
    val photos: PhotoRepository = module.bindPhotoRepository(PhotoDataRepository(module.providePhotoService(cacheApi), postSummaryDao, time()))

    private fun builder() = ClientBuilderModule().provideClientBuilder()

    private fun time() = MutableLiveData<LocalDateTime>()

    /** Signs a new user up through the app and returns the auth token. */
    suspend fun signUp(email: String, password: String = "password1") = users.createUser(email, password, true, null, null).auth_token

    /**
     * Run after every test: the database is closed, the server's data is dropped and the property
     * is cleared before the next test builds its own.
     */
    fun stop() {
        cache.close()
        ServerRule.stop()
    }
}

/**
 * The server stand-in with locari.server pointing the app at it. As a screen test's @ClassRule it
 * starts before Robolectric creates each test's Application (Robolectric runs class rules in the
 * test's sandbox, around @BeforeClass) and stops after the class; as a @Rule, around each test.
 */
object ServerRule : ExternalResource() {
    /** Starts the stand-in with a fresh data set; returns its origin. */
    fun start(): String = ApiServer.start().also { System.setProperty(AppModule.SERVER_PROPERTY, it) }

    fun stop() {
        ApiServer.stop()
        // Cleared so nothing built later follows an origin that no longer answers.
        System.clearProperty(AppModule.SERVER_PROPERTY)
    }

    override fun before() {
        start()
    }

    override fun after() = stop()
}

/**
 * Runs the main looper, its clock 20 ms on each step (Compose frames need it), until [get] gives a
 * value, for up to [seconds]; the requests run on OkHttp's and the app's IO threads.
 */
fun <T : Any> waitFor(seconds: Long = 10, get: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        // Moves the shadow clock 20 ms and runs what is due; the real sleep below gives the IO
        // threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        get()?.let { return it }
        // Checked after get, so a value that arrives right at the deadline is still returned.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
