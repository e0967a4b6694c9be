/*
 * Fetches a fortune and turns the HTTP response into either a FortuneWithDate or an exception. A
 * successful response must have a non-null body with non-null data; otherwise a Throwable is
 * thrown. A failed response's error body is read as JSON. Error code E4003 becomes an
 * IllegalArgumentException, and every other failure becomes an HttpException.
 */
package app.repository

import api.FortuneApi
import app.ui.ext.toLocalDateTime2
import com.telletix.locari.data.model.FortuneWithDate
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.HttpException

class FortuneRepositoryImpl @Inject constructor(private val fortuneService: FortuneApi) : FortuneRepository {

    override suspend fun getFortune(no: String, forceRefresh: Boolean): FortuneWithDate {
        // With forceRefresh true the call gets "max-age=0"; with false it gets null.
        val response = fortuneService.getFortune(no, if (forceRefresh) "max-age=0" else null)
        if (response.isSuccessful) {
            val fortuneRoot =
                response.body() ?: throw Throwable("data is null")
            val fortune = fortuneRoot.data ?: throw Throwable("data is null")
            // getDate returns null when the header is missing or cannot be parsed, so the date may
            // be null.
            val today = response.headers().getDate("date")?.toLocalDateTime2()
            return FortuneWithDate(fortune, today)
        } else {
            // Reading or parsing the error body falls back to an empty JSON object on any failure
            val json = runCatching {
                // An empty or null error body becomes "{}", so a missing body gives an empty
                // object rather than a parse attempt.
                val errorBody = response.errorBody()?.string()?.ifEmpty { "{}" } ?: "{}"
                JSONObject(errorBody)
            }.getOrDefault(JSONObject())
            if (json.has("error_code") && json.getString("error_code") == "E4003"
            ) {
                throw IllegalArgumentException(
                    if (json.has("error_msg")) json.getString("error_msg") else "Failed get fortune"
                )
            }
            throw HttpException(response)
        }
    }
}
