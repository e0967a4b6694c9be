/*
 * Supplies an unscoped OkHttpClient.Builder, so each client provider receives its own fresh
 * builder.
 */
package app.di.provider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
class ClientBuilderModule {
    @Provides
    fun provideClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
