/*
 * Wraps UsersService: each method builds a request object from its arguments and sends it, and the
 * update call returns the user from its response.
 */
package app.repository

import api.UsersService
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.request.UnregisteredUsersRequest
import com.telletix.locari.data.model.request.UpdateUserRequest
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(private val usersService: UsersService) : UserRepository {

    override suspend fun updateDeviceUser(
        token: String?,
        regId: String?,
        imageId: String?,
        displayName: String?,
        publicEmail: Boolean?
    ): User {
        // The arguments go into UpdateUserRequest by position, so their order must match its
        // constructor; fields of the response other than user are dropped.
        val response = usersService.updateUser(
            UpdateUserRequest(token, regId, imageId, displayName, publicEmail)
        )
        return response.user
    }

    override suspend fun postUnregisteredUsers(uuid: String, regId: String?, adId: String?) {
        // Nothing from the service call is returned, and any failure reaches the caller.
        usersService.createUnregisteredUsers(UnregisteredUsersRequest(uuid, regId, adId))
    }
}
