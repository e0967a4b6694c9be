/*
 * Drives each account screen through Robolectric as a user would, against a local API server that
 * the class rule keeps running for the whole class. Each test builds the screen's intent from its
 * caller's ActivityResultContract, types into the fields in order and taps a button found by its
 * label. It then reads the result code the screen finished with and checks the server's recorded
 * data and the stored preferences. Tests that need an existing account first create one with
 * signIn, and clear the stored user when the screen must start signed out. Each test uses an
 * address no other test uses.
 */
package com.telletix.locari.presentation.view.account

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import app.settings.ui.Screens.signIn
import app.settings.ui.Screens.tap
import app.settings.ui.Screens.texts
import app.settings.ui.Screens.typeAll
import com.telletix.locari.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiServer

/**
 * The account screens against the server stand-in, each started by the intent that its caller's
 * contract makes: sign up, log in, password reset, mail sent, account edit and deletion, with the
 * server's refusals (422 bad or taken address or short password, 401 wrong password, 404 unknown
 * reset address).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class AccountScreensTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * The Robolectric application, used for string lookups, for building intents and for the
     * preferences below.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads the preferences the screens write, so the tests can check the email and token a screen
     * saved.
     */
    private val preferences = AppPreferences(context)

    private fun string(id: Int) = context.getString(id)

    /**
     * The contract builds the intent exactly as the calling screen would, with the same extras.
     * Only the intent is used here, not the contract's Int output.
     */
    private fun <I> open(contract: ActivityResultContract<I, Int>, input: I): Activity =
        open(contract.createIntent(context, input))

    /**
     * The intent must name an explicit component, or the !! throws. setup() takes the activity
     * through create, start and resume, and settle() runs before the activity is returned.
     */
    private fun open(intent: Intent): Activity {
        // Class.forName gives Class<*>, so the cast to Class<Activity> is unchecked.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Waits until the activity is finishing before reading its result code, so a code set as the
     * screen closes is not missed.
     */
    private fun resultOf(activity: Activity): Int {
        settle { activity.isFinishing }
        return shadowOf(activity).resultCode
    }

    @Test
    fun signUpCreatesTheAccount() {
        val activity = open(CreateActivity.CreateContract(), null)
        // The address, then the same password twice.
        typeAll(activity, "new@example.com", "password1", "password1")
        tap(activity, string(R.string.create_view_registration))
        // On success the screen finishes with 258. The account must then exist on the server, and
        // the session must be stored locally under a token the server issued.
        assertEquals(258, resultOf(activity))
        assertTrue(ApiServer.data.users.any { it.email == "new@example.com" })
        assertEquals("new@example.com", preferences.email)
        assertTrue(preferences.token in ApiServer.data.tokens)
    }

    @Test
    fun signUpWithATakenAddressIsRefused() {
        // The account exists before the screen opens, so its address is taken. Clearing the local
        // user makes the sign-up screen start signed out.
        signIn(context, "taken@example.com")
        preferences.clearUser()
        val activity = open(CreateActivity.CreateContract(), null)
        typeAll(activity, "taken@example.com", "password1", "password1")
        // The lambda passed to tap checks whether the failure snackbar's text is among the
        // screen's texts.
        tap(activity, string(R.string.create_view_registration)) { string(R.string.snackbar_account_create_failed) in texts(activity) }
        // The message is the list of texts on screen, so a failure shows what appeared instead. A
        // refused sign-up must leave no token stored.
        assertTrue(texts(activity).toString(), string(R.string.snackbar_account_create_failed) in texts(activity))
        assertNull(preferences.token)
    }

    @Test
    fun logInStoresTheSession() {
        // signIn returns the server's user, and its password is typed below.
        val user = signIn(context, "login@example.com")
        preferences.clearUser()
        val activity = open(LoginActivity.LoginContract(), null)
        typeAll(activity, "login@example.com", user.password)
        tap(activity, string(R.string.common_login))
        assertEquals(257, resultOf(activity))
        // The stored token must map to this same user in the server's token table.
        assertEquals(user, ApiServer.data.tokens[preferences.token])
        assertEquals("login@example.com", preferences.email)
    }

    @Test
    fun logInWithAWrongPasswordShowsTheError() {
        signIn(context, "wrong@example.com")
        preferences.clearUser()
        val activity = open(LoginActivity.LoginContract(), null)
        typeAll(activity, "wrong@example.com", "not-the-password")
        tap(activity, string(R.string.common_login)) { string(R.string.snackbar_login_error) in texts(activity) }
        assertTrue(texts(activity).toString(), string(R.string.snackbar_login_error) in texts(activity))
        assertNull(preferences.token)
    }

    @Test
    fun passwordResetSendsTheMail() {
        signIn(context, "reset@example.com")
        // The address is the contract's input and no field is typed, so only the send button is
        // tapped.
        val activity = open(ForgetPasswordActivity.ForgetPasswordContract(), "reset@example.com")
        tap(activity, string(R.string.forget_view_button_text))
        assertEquals(261, resultOf(activity))
        // The filter keeps only this address's entries, so exactly one reset must be recorded for
        // it, whatever other addresses were reset.
        assertEquals(listOf("reset@example.com"), ApiServer.data.passwordResets.filter { it == "reset@example.com" })
    }

    @Test
    fun passwordResetForAnUnknownAddressShowsTheError() {
        val activity = open(ForgetPasswordActivity.ForgetPasswordContract(), "nobody@example.com")
        tap(activity, string(R.string.forget_view_button_text)) { string(R.string.snackbar_reset_mail_send_error) in texts(activity) }
        assertTrue(texts(activity).toString(), string(R.string.snackbar_reset_mail_send_error) in texts(activity))
        // A 404 for an unknown address must leave no reset recorded for it.
        assertTrue("nobody@example.com" !in ApiServer.data.passwordResets)
    }

    @Test
    fun editingTheAddressOpensMailSent() {
        val user = signIn(context, "before@example.com")
        val activity = open(UserInformationActivity.ResultContract(), null)
        // Only the address field is filled. A changed address leads on to the mail-sent screen
        // instead of a checked result code.
        typeAll(activity, "after@example.com")
        tap(activity, string(R.string.user_information_view_change_button))
        // Waits for the edit screen to close. The server's user record must then carry the new
        // address.
        settle { activity.isFinishing }
        assertEquals("after@example.com", user.email)
        // Builds the screen the edit screen started next from its intent. It must show the new
        // address.
        val mailSent = open(shadowOf(activity).nextStartedActivity)
        assertTrue("after@example.com" in texts(mailSent))
        tap(mailSent, string(R.string.mail_sent_change_email))
        // The mail-sent screen's change-address button starts the edit screen again and closes
        // itself.
        assertEquals(UserInformationActivity::class.java.name, shadowOf(mailSent).nextStartedActivity.component!!.className)
        assertTrue(mailSent.isFinishing)
    }

    @Test
    fun editingThePasswordChangesTheAccount() {
        val user = signIn(context, "edit@example.com")
        val activity = open(UserInformationActivity.ResultContract(), null)
        typeAll(activity, "edit@example.com", "password2", "password2")
        tap(activity, string(R.string.user_information_view_change_button))
        assertEquals(259, resultOf(activity))
        // user is the server's own record, so the new password shows on it directly.
        assertEquals("password2", user.password)
    }

    @Test
    fun deletingTheAccountRemovesIt() {
        val user = signIn(context, "leave@example.com")
        val activity = open(UnsubscribeActivity.UnsubscribeContract(), null)
        // The confirmation check is tapped before the delete button.
        tap(activity, string(R.string.unsubscribe_check))
        tap(activity, string(R.string.unsubscribe_button))
        assertEquals(260, resultOf(activity))
        assertTrue(user !in ApiServer.data.users)
        // The token is cleared only after the result is set, so the test waits for it to go before
        // asserting.
        settle { preferences.token == null }
        assertNull(preferences.token)
    }
}
