package app.repository

import app.ui.ext.isUnauthorized
import app.ui.ext.isUnprocessable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/**
 * Accounts through UserDataRepository (sign-up, log-in, users/me, log-out, password reset) and
 * the device registration through UserDataRepository and UserRepositoryImpl; a refused call
 * becomes the HttpException that the screens' isUnauthorized / isUnprocessable read.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * Each test gets a fresh server, stopped after it.
     */
    private val server = LocalServer()
    private val users = server.users

    @After
    fun stop() = server.stop()

    @Test
    fun signUpThenLogInWithTheRightPasswordOnly() = runBlocking {
        // The can_send_email false passed at sign-up is stored as given.
        val (user, _) = users.createUser("aoi@example.com", "password1", false, null, null)
        assertFalse(user.can_send_email)
        // An address that differs only in case is refused as unprocessable.
        assertTrue(runCatching { users.createUser("AOI@example.com", "password2", true, null, null) }.exceptionOrNull().isUnprocessable)

        val token = users.getAuthToken("aoi@example.com", "password1", "reg-1")
        // The token from log-in reads back the same user.
        assertEquals(user, users.getUser(token))
        // A wrong password is refused as unauthorized.
        assertTrue(runCatching { users.getAuthToken("aoi@example.com", "password2", null) }.exceptionOrNull().isUnauthorized)
    }

    @Test
    fun usersMeUpdateLogOutResetAndDelete() = runBlocking {
        val token = server.signUp("aoi@example.com")
        // The response already carries the new email and flag.
        val updated = users.updateUser(token, null, "aoi.mori@example.com", null, false)
        assertEquals("aoi.mori@example.com" to false, updated.email to updated.can_send_email)

        // After unfollowUser this token is refused.
        users.unfollowUser(token)
        assertTrue(runCatching { users.getUser(token) }.exceptionOrNull().isUnauthorized)

        users.resetPassword("aoi.mori@example.com")
        // The reset is recorded by the new address.
        assertEquals(listOf("aoi.mori@example.com"), ApiServer.data.passwordResets)

        val again = users.getAuthToken("aoi.mori@example.com", "password1", null)
        // After blockUser the account can no longer log in.
        users.blockUser(again)
        assertTrue(runCatching { users.getAuthToken("aoi.mori@example.com", "password1", null) }.exceptionOrNull().isUnauthorized)
    }

    @Test
    fun deviceRegistrationAndBirthday() = runBlocking {
        val uuid = server.preferences.deviceUuid
        users.followUser(uuid)
        // The string passed to deleteUser ends up as the device's birthday.
        users.deleteUser("1995-4-2")
        server.devices.postUnregisteredUsers(uuid, "reg-2", "ad-2")
        // single(): exactly one unregistered device record must exist.
        val device = ApiServer.data.unregisteredUsers.single()
        assertEquals(listOf(uuid, "1995-4-2", "reg-2", "ad-2"), listOf(device.uuid, device.birthday, device.registrationId, device.adId))

        val token = server.signUp("aoi@example.com")
        // The registration id lands on the signed-up user's record.
        assertEquals("aoi@example.com", server.devices.updateDeviceUser(token, "reg-3", "", "", null).email)
        assertEquals("reg-3", ApiServer.data.users.single().registrationId)
    }
}
