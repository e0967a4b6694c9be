/*
 * Declares a suspend fetch of a fortune and its date by number, with a forceRefresh flag.
 */
package app.repository

import com.telletix.locari.data.model.FortuneWithDate

interface FortuneRepository {
    suspend fun getFortune(no: String, forceRefresh: Boolean): FortuneWithDate
}
