/*
 * Hosts a Compose login page and connects the view model's events to Android UI and stored sign-in
 * credentials. On start it asks for a stored credential, launches its prompt, and passes the
 * parsed credential (or null) to the view model's login. Progress events toggle a dialog. A failed
 * submit shows an error snackbar and deletes the stored credential for the email it reports. On
 * success it commits autofill, records analytics, tries to save the credential, then sets result
 * 257 and finishes. onCreate reads binding with !! after super.onCreate, so initBase must have set
 * it by then.
 */
package com.telletix.locari.presentation.view.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.autofill.AutofillManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent2
import app.analytics.EmbeddedElement
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInPassword
import app.databinding.ComposeToolbarBinding
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.dialog.ToggleCallback
import app.ui.ext.NavigationUtils
import app.ui.ext.observeEvent
import app.feed.Intention
import app.feed.isApiCallOfType
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.image.deleteCredential
import app.image.getActivityLifecycleOwner
import app.image.getCredential
import app.image.saveCredential

class LoginActivity : Hilt_LoginActivity() {

    /**
     * Starts this activity with no input and hands back only the raw result code, for example 257
     * after a finished login.
     */
    class LoginContract : ActivityResultContract<Void?, Int>() {

        override fun createIntent(context: Context, input: Void?): Intent {
            return LoginActivity.createIntent(context)
        }

        /**
         * The returned intent is ignored, so callers get no extras.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
    }

    @Inject
    lateinit var authRepository: PreferenceStore

    @Inject
    lateinit var progressDialogManager: ToggleCallback

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    /**
     * Set in initBase and cleared in onDestroy, so the !! reads below throw if they run outside
     * that window.
     */
    private var binding: ComposeToolbarBinding? = null

    /**
     * Any other code, such as a cancel, shows nothing.
     */
    private val passwordResetLauncher = registerForActivityResult(ForgetPasswordActivity.ForgetPasswordContract()) {
        // 261 is the result code reported once the reset mail was sent
        if (it != 261) return@registerForActivityResult

        snackbarManager.show(SnackbarMessage.RESET_MAIL_SENT)
    }

    /**
     * Also runs for cancelled prompts; handleCredentialResult then gives the view model a null
     * credential.
     */
    private val signInIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result -> handleCredentialResult(result) }

    /**
     * Logs once the save screen returns, whatever result it reports.
     */
    private val saveCredentialLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { logCredentialSaved() }

    private val viewModel: LoginViewModel by viewModels()

    override fun initBase() {
        binding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose)
        binding!!.lifecycleOwner = this
        binding!!.composeView.setContent {
            AppTheme {
                // The reset launcher's launch is handed to the page so it can open the
                // forgot-password screen.
                LoginPage(viewModel, passwordResetLauncher::launch)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val binding = binding!!
        binding.toolbar.setTitle(R.string.login_title)
        binding.toolbar.setNavigationOnClickListener {
            handleNavigationClick(it)
        }

        viewModel.stateLiveData.observeEvent(this, ::handleLoginFormEvent)
        viewModel.eventsLiveData.observeEvent(getActivityLifecycleOwner(), ::handleSubmitError)
        viewModel.loginResultLiveData.observeEvent(this, ::handleSignInSuccess)

        // If getCredential returns null, the !! throws, the catch logs it, and no prompt is shown.
        lifecycleScope.launch {
            try {
                val pendingIntent = getCredential(this@LoginActivity)!!
                signInIntentLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            } catch (e: Throwable) {
                Logger.log(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun handleCredentialResult(result: ActivityResult) {
        // runCatching turns any parse failure into null instead of letting it escape the result
        // callback.
        val credential = runCatching { Identity.getSignInClient(this).getSignInCredentialFromIntent(result.data) }
        viewModel.loginWithUser(credential.getOrNull())
    }

    private fun logCredentialSaved() {
        Logger.log("Success Credential Save")
    }

    private fun handleNavigationClick(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    private fun handleLoginFormEvent(event: Intention.Progress) {
        progressDialogManager.onToggle(event.inProgress)
    }

    private fun handleSubmitError(event: Intention.Error) {
        // Only errors from the "submit" call are handled here; other errors are ignored.
        if (event.isApiCallOfType("submit")) {
            snackbarManager.show(SnackbarMessage.LOGIN_ERROR)
            lifecycleScope.launch {
                // Deletion failures are swallowed. The email is null when the extra or its key is
                // missing.
                runCatching {
                    val email = event.extra?.getString("BUNDLE_NAME_EMAIL")
                    deleteCredential(this@LoginActivity, email)
                }
            }
        }
    }

    private fun handleSignInSuccess(optional: Optional<SignInPassword>) {
        val autofillManager = getSystemService(AutofillManager::class.java)
        // Tells the autofill framework that the form was submitted.
        autofillManager?.commit()
        AnalyticsTracker.sendEvent(this, AnalyticsEvent2.SING_IN, false)

        AnalyticsTracker2.getInstance(this).trackSignIn(this)

        // An empty Optional reaches saveCredential as null.
        lifecycleScope.launch {
            try {
                val signInRequest = saveCredential(this@LoginActivity, optional.orElse(null))!!
                saveCredentialLauncher.launch(IntentSenderRequest.Builder(signInRequest).build())
            } catch (e: Throwable) {
                // A failed credential save does not stop the login from finishing
            }

            // 257 is the result code that reports a finished login to the caller
            setResult(257)
            // The activity finishes whether or not the save prompt was launched.
            NavigationUtils.finishSafely(this@LoginActivity)
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
