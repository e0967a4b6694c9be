/*
 * Declares three suspend calls for sending, deleting and reporting active imps, none of which
 * return a value.
 */
package app.repository

import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest

interface DeliveryRepository {
    suspend fun sendActiveImp(activeImpSendRequest: ActiveImpSendRequest)
    suspend fun deleteActiveImp(id: String)
    suspend fun reportActiveImp(activeImp: ActiveImp)
}
