package app.repository

import app.service.DeliveryService
import com.telletix.locari.data.model.request.ActiveImp
import com.telletix.locari.data.model.request.ActiveImpSendRequest

class DeliveryRepositoryImpl(private val deliveryService: DeliveryService) : DeliveryRepository {
    /**
     * Each method forwards straight to the service without retry or wrapping. Any service
     * exception reaches the caller unchanged.
     */
    override suspend fun sendActiveImp(activeImpSendRequest: ActiveImpSendRequest) {
        deliveryService.sendActiveImp(activeImpSendRequest)
    }

    override suspend fun deleteActiveImp(id: String) {
        deliveryService.deleteActiveImp(id)
    }

    override suspend fun reportActiveImp(activeImp: ActiveImp) {
        deliveryService.reportActiveImp(activeImp)
    }
}
