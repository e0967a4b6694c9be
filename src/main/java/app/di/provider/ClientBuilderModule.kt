package app.di.provider

import okhttp3.OkHttpClient

/**
 * Returns a new Builder on every call, so settings one client provider applies never reach
 * another.
 */
class ClientBuilderModule {
    fun provideClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
