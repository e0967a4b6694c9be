/*
 * Fetches a result for a birthday from a fixed absolute URL that bypasses the Retrofit base URL; a
 * null cacheControl sends no Cache-Control header.
 */
package api

import com.telletix.locari.data.model.FortuneRoot
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FortuneApi {
    @GET("https://extapi.fortune.example/app/get_result")
    suspend fun getFortune(
        @Query("birthday") birthday: String,
        @Header("Cache-Control") cacheControl: String?
    ): Response<FortuneRoot>
}
