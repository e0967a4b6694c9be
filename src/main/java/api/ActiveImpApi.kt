/*
 * Posts request bodies to the imp and click endpoints and issues plain GETs to caller-given URLs;
 * every call returns Response, so error statuses come back as unsuccessful responses rather than
 * thrown.
 */
package api

import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.http.GET

interface ActiveImpApi {
    @POST("imp")
    suspend fun sendImp(@Body activeImp: ActiveImpSendRequest): Response<Unit>

    @GET
    suspend fun fetchUrl(@Url url: String): Response<Unit>

    @POST("click")
    suspend fun sendClick(@Body body: ActiveImp): Response<Unit>
}
