package app.repository

import com.telletix.locari.data.model.common.User

interface UserRepository {
    /**
     * Sends the edited profile for this device and returns the user from the response.
     */
    suspend fun updateDeviceUser(
        udid: String,
        nickname: String,
        bio: String,
        username: String,
        notification: Boolean?
    ): User

    suspend fun postUnregisteredUsers(nickname: String, email: String, bio: String)
}
