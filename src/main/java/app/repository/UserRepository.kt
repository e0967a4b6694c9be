/*
 * Declares suspend calls to update the device's user, returning the resulting User, and to
 * register an unregistered user.
 */
package app.repository

import com.telletix.locari.data.model.common.User

interface UserRepository {
    suspend fun updateDeviceUser(
        token: String?,
        regId: String?,
        imageId: String?,
        displayName: String?,
        publicEmail: Boolean?
    ): User

    suspend fun postUnregisteredUsers(uuid: String, regId: String?, adId: String?)
}
