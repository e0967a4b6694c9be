package app.di.provider

import adapter.CallAdapterFactory
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.migrate.Migrator
import app.migration.LocalDatabaseMigrations
import app.network.AuthInterceptor
import app.network.DefaultInterceptor
import app.network.NoAuthInterceptor
import app.preferences.AppPreferences
import app.preferences.PreferenceStore
import app.repository.DeliveryRepository
import app.repository.DeliveryRepositoryImpl
import app.repository.FortuneRepository
import app.repository.FortuneRepositoryImpl
import app.repository.InfeedAdsRepository
import app.repository.InfeedAdsRepositoryImpl
import app.repository.PhotoDataRepository
import app.repository.PhotoRepository
import app.repository.PostCollectionRepository
import app.repository.PostDataRepository
import app.repository.PostRepository
import app.repository.UserDataRepository
import app.repository.UserDataSource
import app.repository.UserRepository
import app.repository.UserRepositoryImpl
import app.repository.WriterDataRepository
import api.ActiveImpApi
import api.FortuneApi
import api.PhotoService
import api.PostService
import api.UsersService
import api.WriterService
import app.section.dao.FavoritePostDaoBase
import app.section.dao.WelviTorDao
import app.section.dao.FinishReadingCollectionDao
import app.section.dao.IdEntityDao
import app.section.dao.PhotoWithPostDao
import app.section.dao.PostCategoryDao
import app.section.dao.PostCollectionDao
import app.section.dao.PostSummaryDao
import app.section.dao.SearchHistoryDao
import app.section.dao.TopSectionDao
import app.section.dao.TrendingTagDao
import app.section.dao.UsageTimeDao
import app.section.dao.ViewHistoryDao
import app.section.dao.WriterDao
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.telletix.locari.data.room.CacheDatabase
import com.telletix.locari.data.room.LocalDatabase
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * Provider methods for repositories, DAOs, Room databases, OkHttp clients, Retrofit instances and
 * API services.
 */
class AppModule {

    /**
     * The bind methods only widen an implementation to its interface type and create nothing.
     */
    fun bindUserRepository(repository: UserRepositoryImpl): UserRepository = repository

    fun bindDeliveryRepository(repository: DeliveryRepositoryImpl): DeliveryRepository = repository

    fun bindFortuneRepository(repository: FortuneRepositoryImpl): FortuneRepository = repository

    fun bindInfeedAdsRepository(repository: InfeedAdsRepositoryImpl): InfeedAdsRepository = repository

    fun bindPhotoRepository(repository: PhotoDataRepository): PhotoRepository = repository

    fun bindPostRepository(repository: PostDataRepository): PostRepository = repository

    fun bindUserDataSource(repository: UserDataRepository): UserDataSource = repository

    fun bindPostCollectionRepository(repository: WriterDataRepository): PostCollectionRepository = repository

    fun providePreferences(userPreferences: AppPreferences): PreferenceStore = userPreferences

    fun provideMigrator(
        context: Context,
        userPreferences: PreferenceStore
    ): Migrator = Migrator(
        context,
        userPreferences
    )

    /**
     * Same shape as provideClient but with 60 s timeouts and true passed to AuthInterceptor.
     * build() fixes the timeouts and newBuilder() copies them before the interceptor is added.
     */
    fun provideAuthenticatedClient(
        context: Context,
        userPreferences: PreferenceStore,
        builder: OkHttpClient.Builder
    ): OkHttpClient =
        builder
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
            .newBuilder()
            .addInterceptor(AuthInterceptor(context, userPreferences, true))
            .build()

    /**
     * On any schema version change without a migration, every table is dropped and recreated, so
     * all cached rows are lost.
     */
    fun provideCacheDatabase(context: Context): CacheDatabase =
        Room.databaseBuilder(
            context,
            CacheDatabase::class.java,
            "cache.db"
        )
            .fallbackToDestructiveMigration()
            .build()

    fun provideFavoritePostDao(cacheDatabase: CacheDatabase): FavoritePostDaoBase = cacheDatabase.favoritePostDao()

    /**
     * Each call returns a new LiveData whose value stays null until first set. Sharing one
     * instance depends on how the caller scopes it.
     */
    fun provideCacheUpdateTime() = MutableLiveData<LocalDateTime>()

    fun provideWelviTorDao(cacheDatabase: CacheDatabase): WelviTorDao = cacheDatabase.welviTorDao()

    fun provideFavoritePostUpdateTime() = MutableLiveData<LocalDateTime>()

    fun provideFinishReadingCollectionDao(cacheDatabase: CacheDatabase): FinishReadingCollectionDao =
        cacheDatabase.finishReadingCollectionDao()

    fun provideWelviTorUpdateTime() = MutableLiveData<LocalDateTime>()

    fun providePhotoWithPostDao(cacheDatabase: CacheDatabase): PhotoWithPostDao = cacheDatabase.photoWithPostDao()

    fun provideFeedUpdateTime() = MutableLiveData<LocalDateTime>()

    fun providePostCategoryDao(cacheDatabase: CacheDatabase): PostCategoryDao = cacheDatabase.postCategoryDao()

    fun providePostCollectionDao(cacheDatabase: CacheDatabase): PostCollectionDao = cacheDatabase.postCollectionDao()

    fun providePostSummaryDao(cacheDatabase: CacheDatabase): PostSummaryDao = cacheDatabase.postSummaryDao()

    fun provideTopSectionDao(cacheDatabase: CacheDatabase): TopSectionDao = cacheDatabase.topSectionDao()

    fun provideTrendingTagDao(cacheDatabase: CacheDatabase): TrendingTagDao = cacheDatabase.trendingTagDao()

    fun provideWriterDao(cacheDatabase: CacheDatabase): WriterDao = cacheDatabase.writerDao()

    /**
     * The three migrations are tried first. Only version steps they do not cover fall back to the
     * destructive path, which wipes all local data.
     */
    fun provideLocalDatabase(context: Context): LocalDatabase =
        Room.databaseBuilder(
            context,
            LocalDatabase::class.java,
            "local.db"
        )
            .addMigrations(LocalDatabaseMigrations.firstMigration())
            .addMigrations(LocalDatabaseMigrations.secondMigration())
            .addMigrations(LocalDatabaseMigrations.thirdMigration())
            .fallbackToDestructiveMigration()
            .build()

    fun provideIdEntityDao(localDatabase: LocalDatabase): IdEntityDao = localDatabase.idEntityDao()

    fun provideSearchHistoryDao(localDatabase: LocalDatabase): SearchHistoryDao = localDatabase.searchHistoryDao()

    fun provideUsageTimeDao(localDatabase: LocalDatabase): UsageTimeDao = localDatabase.usageTimeDao()

    fun provideViewHistoryDao(localDatabase: LocalDatabase): ViewHistoryDao = localDatabase.viewHistoryDao()

    /**
     * 10 s timeouts, one sixth of the 60 s used by the other clients, with false passed to
     * AuthInterceptor.
     */
    fun provideClient(
        context: Context,
        userPreferences: PreferenceStore,
        builder: OkHttpClient.Builder
    ): OkHttpClient =
        builder
            .connectTimeout(10, TimeUnit.SECONDS) // seconds
            .readTimeout(10, TimeUnit.SECONDS) // seconds
            .writeTimeout(10, TimeUnit.SECONDS) // seconds
            .build()
            .newBuilder()
            .addInterceptor(AuthInterceptor(context, userPreferences, false))
            .build()

    /**
     * 60 s timeouts with DefaultInterceptor and no AuthInterceptor.
     */
    fun provideDefaultClient(builder: OkHttpClient.Builder): OkHttpClient =
        builder
            .connectTimeout(60, TimeUnit.SECONDS) // seconds
            .readTimeout(60, TimeUnit.SECONDS) // seconds
            .writeTimeout(60, TimeUnit.SECONDS) // seconds
            .build()
            .newBuilder()
            .addInterceptor(DefaultInterceptor())
            .build()

    /**
     * Same timeouts as provideDefaultClient, differing only in using NoAuthInterceptor.
     */
    fun provideNoAuthClient(builder: OkHttpClient.Builder): OkHttpClient =
        builder
            .connectTimeout(60, TimeUnit.SECONDS) // seconds
            .readTimeout(60, TimeUnit.SECONDS) // seconds
            .writeTimeout(60, TimeUnit.SECONDS) // seconds
            .build()
            .newBuilder()
            .addInterceptor(NoAuthInterceptor())
            .build()

    /**
     * Retrofit requires the base URL to end with '/', otherwise build() throws. Relative endpoint
     * paths resolve under v2/.
     */
    fun provideDeliveryRetrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://delivery.service.example/v2/"))
            .addConverterFactory(
                Json {
                    // Unknown JSON keys are skipped instead of failing decoding, and isLenient
                    // accepts relaxed syntax such as unquoted strings.
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(CallAdapterFactory.create())
            .build()

    /**
     * Built identically to provideApiRetrofitCache, so only the injected client tells the two
     * apart.
     */
    fun provideApiRetrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://api.service.example/v26/"))
            .addConverterFactory(
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(CallAdapterFactory.create())
            .build()

    fun provideApiRetrofitCache(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://api.service.example/v26/"))
            .addConverterFactory(
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(CallAdapterFactory.create())
            .build()

    /**
     * No call adapter factory is added, so these services can only use Retrofit's built-in return
     * types, such as Call or suspend functions.
     */
    fun provideApiRetrofitPlain(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://api.service.example/v26/"))
            .addConverterFactory(
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .build()

    /**
     * Each create call returns a new proxy. The injected Retrofit decides base URL, client and
     * converters.
     */
    fun provideActiveImpApi(retrofit: Retrofit): ActiveImpApi = retrofit.create(ActiveImpApi::class.java)

    fun provideFortuneApi(retrofit: Retrofit): FortuneApi = retrofit.create(FortuneApi::class.java)

    fun providePostService(retrofit: Retrofit): PostService = retrofit.create(PostService::class.java)

    fun provideUsersService(retrofit: Retrofit): UsersService = retrofit.create(UsersService::class.java)

    /**
     * Built exactly like provideUsersService, so behaviour differs only through the Retrofit that
     * is injected.
     */
    fun provideCachedUsersService(retrofit: Retrofit): UsersService = retrofit.create(UsersService::class.java)

    fun provideWriterService(retrofit: Retrofit): WriterService = retrofit.create(WriterService::class.java)

    fun providePhotoService(retrofit: Retrofit): PhotoService = retrofit.create(PhotoService::class.java)

    companion object {
        /** The system property that points every server base URL at another origin. */
        const val SERVER_PROPERTY = "locari.server"

        /**
         * url with its scheme, host and port replaced by the origin that the system property
         * locari.server holds (e.g. -Dlocari.server=http://127.0.0.1:8080), path kept; url itself
         * when the property is unset.
         */
        fun serverUrl(url: String): String {
            val origin = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return url
            return origin + java.net.URI(url).rawPath
        }
    }
}
