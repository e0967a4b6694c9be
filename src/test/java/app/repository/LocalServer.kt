package app.repository

import androidx.lifecycle.MutableLiveData
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import app.di.provider.AppModule
import app.di.provider.ClientBuilderModule
import app.preferences.AppPreferences
import java.time.LocalDateTime
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/**
 * The app's data wiring as AppModule provides it (clients, interceptors, Retrofit instances,
 * services, preferences, cache.db), with locari.server pointing it at the server stand-in.
 * Needs Robolectric (preferences and Room); [stop] after each test.
 */
class LocalServer {
    val origin = ApiServer.start().also { System.setProperty(AppModule.SERVER_PROPERTY, it) }
    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    val preferences = module.providePreferences(AppPreferences(context))
    private val api = module.provideApiRetrofit(module.provideAuthenticatedClient(context, preferences, builder()))
    private val cacheApi = module.provideApiRetrofitCache(module.provideClient(context, preferences, builder()))
    private val cache = module.provideCacheDatabase(context)

    private val postSummaryDao = module.providePostSummaryDao(cache)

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

    fun stop() {
        cache.close()
        ApiServer.stop()
        System.clearProperty(AppModule.SERVER_PROPERTY)
    }
}

/** Runs the main looper until [get] gives a value; the requests run on OkHttp's threads. */
fun <T : Any> waitFor(get: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
