/*
 * Wires the app's singleton Hilt graph: repository interfaces to their implementations, the
 * preference store, two Room databases and their DAOs, shared update-time LiveData, four
 * OkHttpClients, four singleton Retrofit instances and the API services built from them. A request
 * flows from a service through its Retrofit and OkHttpClient to an interceptor, and qualifiers
 * pick the chain: the unqualified Retrofit uses @AuthenticatedClient, @CacheRetrofit the
 * unqualified 10-second client, @PlainRetrofit @NoAuthClient and @DeliveryRetrofit @DefaultClient.
 * Every base URL passes through serverUrl, which is read only when each singleton Retrofit is
 * first created, so the locari.server property must be set before then.
 */
package app.di.provider

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.migrate.Migrator
import app.migration.LocalDatabaseMigrations
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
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
import app.repository.InfeedAdsDataRepository
import app.repository.PhotoDataRepository
import app.repository.PhotoRepository
import app.repository.PostCollectionRepository
import app.repository.PostDataRepository
import app.repository.PostRepository
import app.repository.UserDataRepository
import app.repository.UserRepository
import app.repository.UserRepository2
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
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Each bind provider returns the injected implementation typed as its interface; none is
     * scoped, so the implementation's own scope decides whether callers share one instance.
     */
    @Provides
    fun bindUserRepository(repository: UserRepositoryImpl): UserRepository = repository

    @Provides
    fun bindDeliveryRepository(repository: DeliveryRepositoryImpl): DeliveryRepository = repository

    @Provides
    fun bindFortuneRepository(repository: FortuneRepositoryImpl): FortuneRepository = repository

    @Provides
    fun bindInfeedAdsRepository(repository: InfeedAdsDataRepository): InfeedAdsRepository = repository

    @Provides
    fun bindPhotoRepository(repository: PhotoDataRepository): PhotoRepository = repository

    @Provides
    fun bindPostRepository(repository: PostDataRepository): PostRepository = repository

    @Provides
    fun bindUserDataSource(repository: UserDataRepository): UserRepository2 = repository

    /**
     * PostCollectionRepository requests are served by WriterDataRepository.
     */
    @Provides
    fun bindPostCollectionRepository(repository: WriterDataRepository): PostCollectionRepository = repository

    /**
     * Singleton, so every PreferenceStore consumer, including Migrator and the AuthInterceptor
     * instances, receives the same AppPreferences instance.
     */
    @Singleton
    @Provides
    fun providePreferences(userPreferences: AppPreferences): PreferenceStore = userPreferences

    /**
     * Unscoped: each injection constructs a new Migrator over the application context and the
     * shared preference store.
     */
    @Provides
    fun provideMigrator(
        @ApplicationContext context: Context,
        userPreferences: PreferenceStore
    ): Migrator = Migrator(
        context,
        userPreferences
    )

    /**
     * Timeouts of 60 seconds are set on a fresh builder from ClientBuilderModule, then the built
     * client is re-derived through newBuilder so that AuthInterceptor, created with true as its
     * third argument, is appended; this client backs the unqualified Retrofit.
     */
    @Singleton
    @AuthenticatedClient
    @Provides
    fun provideAuthenticatedClient(
        @ApplicationContext context: Context,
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
     * With fallbackToDestructiveMigration and no migrations registered, any schema version change
     * makes Room drop and recreate all cache tables, losing their rows.
     */
    @Singleton
    @Provides
    fun provideCacheDatabase(@ApplicationContext context: Context): CacheDatabase =
        Room.databaseBuilder(
            context,
            CacheDatabase::class.java,
            "cache.db"
        )
            .fallbackToDestructiveMigration()
            .build()

    /**
     * DAO providers are unscoped, but each calls into a singleton database, so all DAOs of one
     * database come from the same RoomDatabase instance.
     */
    @Provides
    fun provideFavoritePostDao(cacheDatabase: CacheDatabase): FavoritePostDaoBase = cacheDatabase.favoritePostDao()

    /**
     * Each update-time LiveData is a distinct singleton keyed by its qualifier and shared across
     * the app; it holds null until a first value is set or posted.
     */
    @Singleton
    @FavoritePhotoTime
    @Provides
    fun provideCacheUpdateTime() = MutableLiveData<LocalDateTime>()

    @Provides
    fun provideWelviTorDao(cacheDatabase: CacheDatabase): WelviTorDao = cacheDatabase.welviTorDao()

    @Singleton
    @FavoritePostTime
    @Provides
    fun provideFavoritePostUpdateTime() = MutableLiveData<LocalDateTime>()

    @Provides
    fun provideFinishReadingCollectionDao(localDatabase: LocalDatabase): FinishReadingCollectionDao =
        localDatabase.finishReadingCollectionDao()

    @Singleton
    @WelviTorTime
    @Provides
    fun provideWelviTorUpdateTime() = MutableLiveData<LocalDateTime>()

    @Provides
    fun providePhotoWithPostDao(cacheDatabase: CacheDatabase): PhotoWithPostDao = cacheDatabase.photoWithPostDao()

    @Singleton
    @FavoriteVideoTime
    @Provides
    fun provideFeedUpdateTime() = MutableLiveData<LocalDateTime>()

    @Provides
    fun providePostCategoryDao(cacheDatabase: CacheDatabase): PostCategoryDao = cacheDatabase.postCategoryDao()

    @Provides
    fun providePostCollectionDao(cacheDatabase: CacheDatabase): PostCollectionDao = cacheDatabase.postCollectionDao()

    @Provides
    fun providePostSummaryDao(cacheDatabase: CacheDatabase): PostSummaryDao = cacheDatabase.postSummaryDao()

    @Provides
    fun provideTopSectionDao(cacheDatabase: CacheDatabase): TopSectionDao = cacheDatabase.topSectionDao()

    @Provides
    fun provideTrendingTagDao(cacheDatabase: CacheDatabase): TrendingTagDao = cacheDatabase.trendingTagDao()

    @Provides
    fun provideWriterDao(cacheDatabase: CacheDatabase): WriterDao = cacheDatabase.writerDao()

    /**
     * Room chains the three registered migrations for version upgrades; tables are dropped and
     * recreated only when no registered path connects the old and new versions.
     */
    @Singleton
    @Provides
    fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase =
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

    /**
     * IdEntityDao comes from the cache database, unlike the search, usage and view history DAOs
     * beside it, which come from the local database.
     */
    @Provides
    fun provideIdEntityDao(cacheDatabase: CacheDatabase): IdEntityDao = cacheDatabase.idEntityDao()

    @Provides
    fun provideSearchHistoryDao(localDatabase: LocalDatabase): SearchHistoryDao = localDatabase.searchHistoryDao()

    @Provides
    fun provideUsageTimeDao(localDatabase: LocalDatabase): UsageTimeDao = localDatabase.usageTimeDao()

    @Provides
    fun provideViewHistoryDao(localDatabase: LocalDatabase): ViewHistoryDao = localDatabase.viewHistoryDao()

    @Singleton
    @Provides
    fun provideClient(
        @ApplicationContext context: Context,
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

    @Singleton
    @DefaultClient
    @Provides
    fun provideDefaultClient(builder: OkHttpClient.Builder): OkHttpClient =
        builder
            .connectTimeout(60, TimeUnit.SECONDS) // seconds
            .readTimeout(60, TimeUnit.SECONDS) // seconds
            .writeTimeout(60, TimeUnit.SECONDS) // seconds
            .build()
            .newBuilder()
            .addInterceptor(DefaultInterceptor())
            .build()

    @Singleton
    @NoAuthClient
    @Provides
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
     * The RxJava2 call adapter lets service methods return RxJava 2 types such as Single or
     * Observable, and the kotlinx converter reads and writes bodies as application/json.
     */
    @Singleton
    @DeliveryRetrofit
    @Provides
    fun provideDeliveryRetrofit(@DefaultClient client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://delivery.service.example/v2/"))
            .addConverterFactory(
                Json {
                    // Unknown JSON keys are skipped instead of failing decoding, and lenient mode
                    // accepts loosely formatted JSON such as unquoted strings; the other Retrofit
                    // providers use the same settings.
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Unqualified, so every unqualified Retrofit injection (PostService, UsersService,
     * WriterService) goes through the 60-second authenticated client.
     */
    @Singleton
    @Provides
    fun provideApiRetrofit(@AuthenticatedClient client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(serverUrl("https://api.service.example/v26/"))
            .addConverterFactory(
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Same base URL and converter as the unqualified Retrofit, but over the unqualified 10-second
     * client.
     */
    @Singleton
    @CacheRetrofit
    @Provides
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
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * No call adapter factory is added, so services built from this Retrofit can only declare
     * return types Retrofit supports by default, such as Call.
     */
    @Singleton
    @PlainRetrofit
    @Provides
    fun provideApiRetrofitPlain(@NoAuthClient client: OkHttpClient): Retrofit =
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
     * ActiveImpApi uses the delivery base URL and the DefaultInterceptor chain.
     */
    @Provides
    fun provideActiveImpApi(@DeliveryRetrofit retrofit: Retrofit): ActiveImpApi = retrofit.create(ActiveImpApi::class.java)

    /**
     * FortuneApi names its server by an absolute URL, so its requests take the locari.server origin
     * here, as the base URLs do.
     */
    @Provides
    fun provideFortuneApi(@PlainRetrofit retrofit: Retrofit): FortuneApi = retrofit.newBuilder()
        .client((retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url.toString())).build())
        }.build())
        .build().create(FortuneApi::class.java)

    @Provides
    fun providePostService(retrofit: Retrofit): PostService = retrofit.create(PostService::class.java)

    @Provides
    fun provideUsersService(retrofit: Retrofit): UsersService = retrofit.create(UsersService::class.java)

    @CachedUsersService
    @Provides
    fun provideCachedUsersService(@CacheRetrofit retrofit: Retrofit): UsersService = retrofit.create(UsersService::class.java)

    @Provides
    fun provideWriterService(retrofit: Retrofit): WriterService = retrofit.create(WriterService::class.java)

    /**
     * PhotoService has only this binding, through the 10-second cache Retrofit.
     */
    @Provides
    fun providePhotoService(@CacheRetrofit retrofit: Retrofit): PhotoService = retrofit.create(PhotoService::class.java)

    companion object {
        /** The system property that points every server base URL at another origin. */
        const val SERVER_PROPERTY = "locari.server"

        /**
         * url with its scheme, host and port replaced by the origin that the system property
         * locari.server holds (e.g. -Dlocari.server=http://127.0.0.1:8080), path and query kept; url itself
         * when the property is unset.
         */
        fun serverUrl(url: String): String {
            val origin = System.getProperty(SERVER_PROPERTY)?.trimEnd('/') ?: return url
            // Raw path and query keep the percent-encoding they had in url, a null query adds no
            // question mark, any fragment is dropped, and a malformed url throws
            // URISyntaxException.
            return origin + java.net.URI(url).let { it.rawPath + (it.rawQuery?.let { query -> "?$query" } ?: "") }
        }
    }
}
