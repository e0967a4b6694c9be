/*
 * Forwards each DeliveryRepository call unchanged to ActiveImpApi: sendActiveImp goes to sendImp,
 * deleteActiveImp goes to fetchUrl with the id, and reportActiveImp goes to sendClick.
 */
package app.repository

import api.ActiveImpApi
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest
import javax.inject.Inject

class DeliveryRepositoryImpl @Inject constructor(private val deliveryService: ActiveImpApi) : DeliveryRepository {
    override suspend fun sendActiveImp(activeImpSendRequest: ActiveImpSendRequest) {
        // Any exception thrown by the API call reaches the caller unchanged.
        deliveryService.sendImp(activeImpSendRequest)
    }

    override suspend fun deleteActiveImp(id: String) {
        deliveryService.fetchUrl(id)
    }

    override suspend fun reportActiveImp(activeImp: ActiveImp) {
        deliveryService.sendClick(activeImp)
    }
}
