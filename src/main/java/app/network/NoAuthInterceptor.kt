package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request without a user: an auth_token query parameter is taken off.
 */
class NoAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Every auth_token occurrence is removed; a URL without one passes through unchanged.
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().removeAllQueryParameters("auth_token").build()).build())
    }
}
