package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON, which every service on this client answers with.
 */
class DefaultInterceptor : Interceptor {
    /**
     * header() replaces any Accept header set earlier.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
