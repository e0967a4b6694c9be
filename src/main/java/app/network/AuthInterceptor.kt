package app.network

import android.content.Context
import app.image.AppNavigator
import app.preferences.PreferenceStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the device (X-Device-Uuid) on every request; on the clients that act for the signed-in
 * user (authenticated), also adds the stored auth_token to a request that carries none. A 503 reply
 * (the servers are down for maintenance) opens the maintenance screen.
 */
class AuthInterceptor(
    private val context: Context,
    private val userPreferences: PreferenceStore,
    private val authenticated: Boolean
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = userPreferences.token
        // An auth_token the caller set is kept; the stored token is added only when there is none.
        // Example: "?page=2" becomes "?page=2&auth_token=<token>".
        val url = if (authenticated && token != null && request.url.queryParameter("auth_token") == null) {
            request.url.newBuilder().addQueryParameter("auth_token", token).build()
        } else {
            request.url
        }
        // header() replaces any X-Device-Uuid already on the request.
        val response = chain.proceed(request.newBuilder().url(url).header("X-Device-Uuid", userPreferences.deviceUuid).build())
        // The response is still returned to the caller after the screen opens.
        if (response.code == 503) AppNavigator.openMaintenanceIfNeeded(context)
        return response
    }
}
